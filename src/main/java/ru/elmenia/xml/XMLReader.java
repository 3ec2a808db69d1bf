/*
 * Builds the tree from a pull parser with a stack of open elements. A start tag makes a new item,
 * attaches it to the item on top of the stack and pushes it. Text events fill a shared buffer. An
 * end tag pops the top item and hands it the buffered text.
 */
package ru.elmenia.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import android.util.Xml;

/**
 * Reads an XML document into a tree of XMLItem under root (null for an empty document). Element
 * names are local names; an element without text has the value "".
 */
public class XMLReader {
    public XMLItem root = null;

    public void readData(InputStream in, String charset) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        // With namespace processing on, getName returns local names without prefixes.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, charset);
        ArrayDeque<XMLItem> open = new ArrayDeque<>();
        StringBuilder text = new StringBuilder();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                XMLItem item = new XMLItem(parser.getName());
                for (int i = 0; i < parser.getAttributeCount(); i++)
                    item.attributes.add(new XMLAttribute(parser.getAttributeName(i), parser.getAttributeValue(i)));
                // The first element becomes root; every later element is attached to the element
                // still open above it.
                if (open.isEmpty()) root = item;
                else open.peek().items.add(item);
                open.push(item);
                // Clears text seen before this child, so it never reaches the parent.
                text.setLength(0);
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG) {
                XMLItem item = open.pop();
                // Only leaf elements keep text. An element with children keeps "" even if text
                // appeared between them.
                if (item.items.isEmpty()) item.value = text.toString();
                text.setLength(0);
            }
        }
    }
}
