/*
 * Single shared instance, created once with a name and one extension.
 */
package com.daltevex.common.file;

public final class X3DFileType extends FileType {
    private static final X3DFileType INSTANCE = new X3DFileType();

    private X3DFileType() {
        super("X3D", "x3d");
    }

    public static X3DFileType getInstance() {
        return INSTANCE;
    }
}
