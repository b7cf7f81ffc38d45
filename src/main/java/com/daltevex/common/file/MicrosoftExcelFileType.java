/*
 * One shared instance for Microsoft Excel files, accepting .xlsx and .xls endings, with .xlsx
 * listed first.
 */
package com.daltevex.common.file;

public final class MicrosoftExcelFileType extends FileType {
    private static final MicrosoftExcelFileType INSTANCE = new MicrosoftExcelFileType();

    private MicrosoftExcelFileType() {
        super("Microsoft Excel", "xlsx", "xls");
    }

    public static MicrosoftExcelFileType getInstance() {
        return INSTANCE;
    }
}
