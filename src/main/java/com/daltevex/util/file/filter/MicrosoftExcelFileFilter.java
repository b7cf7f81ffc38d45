/*
 * Recognises Excel workbooks by three extensions, any letter case, listed in the chooser
 * description as "(*.xls;*.xlsx;*.xlsm)".
 */
package com.daltevex.util.file.filter;

public class MicrosoftExcelFileFilter extends AbstractFileFilter {

    /**
     * The first entry is the default extension, so keep xls first.
     */
    private String[] extensions = {"xls", "xlsx", "xlsm"};

    public MicrosoftExcelFileFilter() {
    }

    public MicrosoftExcelFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return extensions[0];
    }

    @Override
    public String[] getExtensions() {
        return extensions;
    }

    public String getName() {
        return "Microsoft Excel Workbook";
    }
}
