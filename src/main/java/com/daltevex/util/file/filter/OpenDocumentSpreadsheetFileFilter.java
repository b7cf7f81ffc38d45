/*
 * Offers OpenDocument spreadsheets; ods is the extension appended to a name saved under this
 * filter.
 */
package com.daltevex.util.file.filter;

/**
 * Accepts OpenDocument Spreadsheet files (*.ods).
 */
public class OpenDocumentSpreadsheetFileFilter extends AbstractFileFilter {

    public OpenDocumentSpreadsheetFileFilter() {
    }

    public OpenDocumentSpreadsheetFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "ods";
    }

    public String getName() {
        return "OpenDocument Spreadsheet";
    }
}
