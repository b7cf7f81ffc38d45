/*
 * One shared instance, created once with this type's name and one extension.
 */
package com.daltevex.common.file;

public final class TreeMLFileType extends FileType {
    private static final TreeMLFileType INSTANCE = new TreeMLFileType();

    private TreeMLFileType() {
        super("TreeML", "xml");
    }

    public static TreeMLFileType getInstance() {
        return INSTANCE;
    }
}
