/*
 * Single shared instance, made once from a name and one extension passed upward.
 */
package com.daltevex.common.file;

public final class TreeMapFileType extends FileType {
    private static final TreeMapFileType INSTANCE = new TreeMapFileType();

    private TreeMapFileType() {
        super("TreeMap", "mtm");
    }

    public static TreeMapFileType getInstance() {
        return INSTANCE;
    }
}
