/*
 * Single shared instance, given a name and three extensions, one of them shared with the text tag
 * cloud type.
 */
package com.daltevex.common.file;

public final class TabDelimitedFileType extends FileType {
    private static final TabDelimitedFileType INSTANCE = new TabDelimitedFileType();

    private TabDelimitedFileType() {
        super("Tab Delimited", "txt", "tsv", "tab");
    }

    public static TabDelimitedFileType getInstance() {
        return INSTANCE;
    }
}
