/*
 * Single shared instance, made once from a name and one extension passed upward.
 */
package com.daltevex.common.file;

public final class SPSSFileType extends FileType {
    private static final SPSSFileType INSTANCE = new SPSSFileType();

    private SPSSFileType() {
        super("SPSS", "sav");
    }

    public static SPSSFileType getInstance() {
        return INSTANCE;
    }
}
