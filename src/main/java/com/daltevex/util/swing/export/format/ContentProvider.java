/*
 * Supplies the content an export works on, typed by the caller.
 */
package com.daltevex.util.swing.export.format;

public interface ContentProvider<Type> {

    public Type getContent();

}
