package ru.elmenia.xml;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * One XML element: its name, attributes, text value and child elements. A value passed as null
 * is written as an empty element; with the optional flag set a null value leaves the element out
 * of the written document.
 */
public class XMLItem {
    public String name;
    public String value = "";
    public boolean optional = false;
    public ArrayList<XMLAttribute> attributes = new ArrayList<>();
    public ArrayList<XMLItem> items = new ArrayList<>();

    public XMLItem(String name) {
        this.name = name;
    }

    public XMLItem(String name, XMLAttribute... attrs) {
        this(name);
        for (XMLAttribute attr : attrs) attributes.add(attr);
    }

    public XMLItem(String name, XMLItem... children) {
        this(name);
        addItems(children);
    }

    public XMLItem(String name, String value, boolean optional) {
        this(name);
        this.optional = optional && (value == null);
        this.value = value == null ? "" : value;
    }

    public XMLItem(String name, String value) {
        this(name, value, false);
    }

    public XMLItem(String name, Integer value, boolean optional) {
        this(name, value == null ? null : value.toString(), optional);
    }

    public XMLItem(String name, Integer value) {
        this(name, value, false);
    }

    public XMLItem(String name, Boolean value, boolean optional) {
        this(name, value == null ? null : (value ? "1" : "0"), optional);
    }

    public XMLItem(String name, Double value, boolean optional) {
        this(name, value == null ? null : value.toString(), optional);
    }

    public XMLItem(String name, Date value, SimpleDateFormat format, boolean optional) {
        this(name, value == null ? null : format.format(value), optional);
    }

    public void addItems(XMLItem... children) {
        for (XMLItem child : children) items.add(child);
    }

    /** The first direct child of that name, or null. */
    public XMLItem findItem(String tag) {
        for (XMLItem item : items) {
            if (item.name.equals(tag)) return item;
        }
        return null;
    }

    /** Every direct child of that name, in document order; empty when there is none. */
    public ArrayList<XMLItem> findItemList(String tag) {
        ArrayList<XMLItem> list = new ArrayList<>();
        for (XMLItem item : items) {
            if (item.name.equals(tag)) list.add(item);
        }
        return list;
    }
}
