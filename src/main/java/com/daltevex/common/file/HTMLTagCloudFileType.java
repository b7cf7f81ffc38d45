/*
 * One shared instance for HTML tag cloud files; it accepts names ending in .html but not .htm,
 * ignoring case.
 */
package com.daltevex.common.file;

public final class HTMLTagCloudFileType extends FileType {
    private static final HTMLTagCloudFileType INSTANCE = new HTMLTagCloudFileType();

    private HTMLTagCloudFileType() {
        super("HTML Tag Cloud", "html");
    }

    public static HTMLTagCloudFileType getInstance() {
        return INSTANCE;
    }
}
