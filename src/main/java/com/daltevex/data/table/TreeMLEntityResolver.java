/*
 * Used as a SAX entity resolver: the wrapped resolver is asked first, and a null result from both
 * steps lets the parser resolve the entity itself.
 */
package com.daltevex.data.table;

import java.io.IOException;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Falls back to the bundled TreeML DTD when the wrapped resolver does not resolve it.
 */
final class TreeMLEntityResolver implements EntityResolver {
    private EntityResolver delegate;

    /**
     * The model argument is not stored.
     */
    TreeMLEntityResolver(XmlTableModel model, EntityResolver resolver) {
        delegate = resolver;
    }

    @Override
    public final InputSource resolveEntity(String publicId, String systemId)
            throws IOException, SAXException {
        InputSource source = null;
        if (delegate != null)
            source = delegate.resolveEntity(publicId, systemId);
        if ((source == null) && (systemId.endsWith("treeml.dtd")))
            source = new InputSource(XmlTableModel.class.getResourceAsStream("treeml.dtd"));
        return source;
    }
}
