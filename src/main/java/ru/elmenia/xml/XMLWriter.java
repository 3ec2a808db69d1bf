/*
 * Serializes the tree under root depth-first through Android's XmlSerializer, declaring the given
 * charset and flushing at the end.
 */
package ru.elmenia.xml;

import java.io.IOException;
import java.io.OutputStream;

import org.xmlpull.v1.XmlSerializer;

import android.util.Xml;

/**
 * Writes the tree under root as an XML document with a declaration.
 */
public class XMLWriter {
    public XMLItem root = null;

    public void writeData(OutputStream out, String charset) throws IOException {
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(out, charset);
        serializer.startDocument(charset, null);
        writeItem(serializer, root);
        serializer.endDocument();
        serializer.flush();
    }

    private void writeItem(XmlSerializer serializer, XMLItem item) throws IOException {
        // An optional item is skipped together with all of its children.
        if (item.optional) return;
        serializer.startTag(null, item.name);
        for (XMLAttribute attr : item.attributes) serializer.attribute(null, attr.name, attr.value);
        // An empty value writes no text, so the element stays empty; any text comes before the
        // children.
        if (!item.value.isEmpty()) serializer.text(item.value);
        for (XMLItem child : item.items) writeItem(serializer, child);
        serializer.endTag(null, item.name);
    }
}
