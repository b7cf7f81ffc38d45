/*
 * Creates in-memory DefaultElement nodes and plain Attribute values, keeping no state of its own
 * between calls.
 */
package com.daltevex.persistence;

/**
 * Makes elements held in memory.
 */
public class DefaultElementFactory implements ElementFactory {

    @Override
    public Element newElement(String name) {
        return new DefaultElement(name);
    }

    @Override
    public Attribute newAttribute(String name, String value) {
        return new Attribute(name, value);
    }
}
