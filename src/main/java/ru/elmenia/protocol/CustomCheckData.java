package ru.elmenia.protocol;

/** The CHECKDATA block of a reply or of one of its entries. */
public class CustomCheckData {
    public String checkCode = "";
    public String checkText = "";
    public String checkLabel = "";
}
