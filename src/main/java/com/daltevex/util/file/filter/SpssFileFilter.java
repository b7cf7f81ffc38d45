/*
 * Describes SPSS data files to the shared filter base through the default extension "sav" and
 * display name "SPSS".
 */
package com.daltevex.util.file.filter;

/**
 * Accepts SPSS files (*.sav).
 */
public class SpssFileFilter extends AbstractFileFilter {

    public SpssFileFilter() {
    }

    public SpssFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "sav";
    }

    public String getName() {
        return "SPSS";
    }
}
