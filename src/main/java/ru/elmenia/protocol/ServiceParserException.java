package ru.elmenia.protocol;

/** The server's reply could not be read or reported a failed status. */
public class ServiceParserException extends Exception {
    public ServiceParserException(String message) {
        super(message);
    }
}
