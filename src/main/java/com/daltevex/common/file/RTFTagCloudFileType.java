/*
 * Single shared instance of this file type, made once by the private constructor with a name and
 * one extension.
 */
package com.daltevex.common.file;

public final class RTFTagCloudFileType extends FileType {
    private static final RTFTagCloudFileType INSTANCE = new RTFTagCloudFileType();

    private RTFTagCloudFileType() {
        super("RTF Tag Cloud", "rtf");
    }

    public static RTFTagCloudFileType getInstance() {
        return INSTANCE;
    }
}
