/*
 * Single shared instance, given a name and one extension that the tab delimited type also lists.
 */
package com.daltevex.common.file;

public final class TextTagCloudFileType extends FileType {
    private static final TextTagCloudFileType INSTANCE = new TextTagCloudFileType();

    private TextTagCloudFileType() {
        super("Text Tag Cloud", "txt");
    }

    public static TextTagCloudFileType getInstance() {
        return INSTANCE;
    }
}
