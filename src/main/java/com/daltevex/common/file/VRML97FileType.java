/*
 * Single shared instance, created once with this type's name and one extension.
 */
package com.daltevex.common.file;

public final class VRML97FileType extends FileType {
    private static final VRML97FileType INSTANCE = new VRML97FileType();

    private VRML97FileType() {
        super("VRML97", "wrl");
    }

    public static VRML97FileType getInstance() {
        return INSTANCE;
    }
}
