package ru.elmenia.extended;

/**
 * A protocol parameter; the session hands the selected one to the search screen
 * (SchedController.setSelectedParam).
 */
public abstract class CustomParam {
}
