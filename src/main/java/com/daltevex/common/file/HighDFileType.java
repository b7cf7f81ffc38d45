/*
 * One shared instance for High-D files, accepting names ending in .mhd in any letter case.
 */
package com.daltevex.common.file;

public final class HighDFileType extends FileType {
    private static final HighDFileType INSTANCE = new HighDFileType();

    private HighDFileType() {
        super("High-D", "mhd");
    }

    public static HighDFileType getInstance() {
        return INSTANCE;
    }
}
