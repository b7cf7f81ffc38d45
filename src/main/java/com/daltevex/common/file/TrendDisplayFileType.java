/*
 * One shared instance of this file type; the private constructor passes its name and single
 * extension.
 */
package com.daltevex.common.file;

public final class TrendDisplayFileType extends FileType {
    private static final TrendDisplayFileType INSTANCE = new TrendDisplayFileType();

    private TrendDisplayFileType() {
        super("TrendDisplay", "mtd");
    }

    public static TrendDisplayFileType getInstance() {
        return INSTANCE;
    }
}
