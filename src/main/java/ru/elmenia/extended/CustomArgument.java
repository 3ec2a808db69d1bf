package ru.elmenia.extended;

/**
 * One named argument of a dictionary load (CustomParamsCollection.loadParams), sent as a
 * parameter of the search message, e.g. SEARCHTEXT.
 */
public class CustomArgument {
    public final String name;
    public final String value;

    public CustomArgument(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
