/*
 * Single shared instance, created once with a name and one extension.
 */
package com.daltevex.common.file;

public final class ZipFileType extends FileType {
    private static final ZipFileType INSTANCE = new ZipFileType();

    private ZipFileType() {
        super("Zip", "zip");
    }

    public static ZipFileType getInstance() {
        return INSTANCE;
    }
}
