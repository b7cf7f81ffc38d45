/*
 * One shared instance for comma-delimited files, accepting names ending in .csv regardless of
 * letter case.
 */
package com.daltevex.common.file;

public final class CommaDelimitedFileType extends FileType {
    private static final CommaDelimitedFileType INSTANCE = new CommaDelimitedFileType();

    private CommaDelimitedFileType() {
        super("Comma Delimited", "csv");
    }

    public static CommaDelimitedFileType getInstance() {
        return INSTANCE;
    }
}
