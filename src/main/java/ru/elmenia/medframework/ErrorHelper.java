package ru.elmenia.medframework;

/**
 * Holds the text that a failed job reports when its exception carries no message of its own.
 */
public class ErrorHelper {

    private static final ErrorHelper errorHelper = new ErrorHelper();

    private String exceptionText = "Сервис временно недоступен";

    public static ErrorHelper getErrorHelper() {
        return errorHelper;
    }

    public void setException(String msg) {
        exceptionText = msg;
    }

    /** The exception's own message, or the default text when it has none. */
    public String getErrorText(Exception e) {
        return e.getMessage() != null ? e.getMessage() : exceptionText;
    }
}
