/*
 * Wraps each new, unattached XOM element in a XomElement; attributes stay plain Attribute values
 * until XomElement.addAttribute turns them into XOM attributes.
 */
package com.daltevex.persistence.xom;

import com.daltevex.persistence.Attribute;
import com.daltevex.persistence.Element;
import com.daltevex.persistence.ElementFactory;

/**
 * Makes elements of XOM documents.
 */
public class XomElementFactory implements ElementFactory {

    @Override
    public Element newElement(String name) {
        return new XomElement(new nu.xom.Element(name));
    }

    @Override
    public Attribute newAttribute(String name, String value) {
        return new Attribute(name, value);
    }
}
