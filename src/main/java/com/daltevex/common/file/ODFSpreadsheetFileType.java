/*
 * One shared instance for OpenDocument spreadsheets, accepting names ending in .ods in any letter
 * case.
 */
package com.daltevex.common.file;

public final class ODFSpreadsheetFileType extends FileType {
    private static final ODFSpreadsheetFileType INSTANCE = new ODFSpreadsheetFileType();

    private ODFSpreadsheetFileType() {
        super("OpenDocument Spreadsheet", "ods");
    }

    public static ODFSpreadsheetFileType getInstance() {
        return INSTANCE;
    }
}
