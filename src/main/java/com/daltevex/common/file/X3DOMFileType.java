/*
 * One shared instance, made by the private constructor with a name and one extension.
 */
package com.daltevex.common.file;

public final class X3DOMFileType extends FileType {
    private static final X3DOMFileType INSTANCE = new X3DOMFileType();

    private X3DOMFileType() {
        super("X3DOM", "html");
    }

    public static X3DOMFileType getInstance() {
        return INSTANCE;
    }
}
