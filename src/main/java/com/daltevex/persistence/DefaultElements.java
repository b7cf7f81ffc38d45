/*
 * Keeps child elements in an ArrayList in the order they are appended, and get casts each one back
 * to Element.
 */
package com.daltevex.persistence;

import java.util.ArrayList;

/**
 * Simple implementation of {@link Elements} that encapsulates a {@link java.util.ArrayList}.
 *
 */
public class DefaultElements implements Elements {

    private ArrayList elements;

    public DefaultElements() {
        this.elements = new ArrayList();
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public Element get(int i) {
        // An index outside 0 to size()-1 throws IndexOutOfBoundsException.
        return (Element) elements.get(i);
    }

    public void appendChild(Element entryElement) {
        elements.add(entryElement);
    }
}
