package ru.elmenia.medframework;

/**
 * The manager that MedFrameworkManager.extendedSharedManager() hands out; it holds its own
 * controller and application params.
 */
public class ExtendedFrameworkManager extends MedFrameworkManager {
}
