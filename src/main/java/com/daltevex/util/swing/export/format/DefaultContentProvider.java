/*
 * Holds one content object fixed at construction and returns that same object on every call.
 */
package com.daltevex.util.swing.export.format;

public class DefaultContentProvider<Type> implements ContentProvider<Type> {

    private final Type component;

    public DefaultContentProvider(Type component) {
        this.component = component;
    }

    public Type getContent() {
        return component;
    }

}
