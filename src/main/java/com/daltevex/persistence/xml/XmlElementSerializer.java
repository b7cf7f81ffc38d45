/*
 * Converts the element tree to XOM and writes it as one UTF-8 document indented two spaces,
 * flushing at the end.
 */
package com.daltevex.persistence.xml;

import com.daltevex.persistence.Element;
import com.daltevex.persistence.xom.XomElement;
import nu.xom.Document;
import nu.xom.Serializer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes an element, with its children, as an indented UTF-8 XML document.
 */
public class XmlElementSerializer {

    public void write(OutputStream out, Element root) throws IOException {
        nu.xom.Element element = XomElement.toXom(root);
        // A XOM element that has a parent cannot become a document root, so a copy is written and
        // the original tree stays where it is.
        if (element.getParent() != null) {
            element = element.copy();
        }
        final Serializer serializer = new Serializer(out, "UTF-8");
        serializer.setIndent(2);
        serializer.write(new Document(element));
        serializer.flush();
    }
}
