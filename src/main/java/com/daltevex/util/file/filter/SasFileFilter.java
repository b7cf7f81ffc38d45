/*
 * Describes SAS data files to the shared filter base through the default extension "sas7bdat" and
 * display name "SAS".
 */
package com.daltevex.util.file.filter;

/**
 * Accepts SAS files (*.sas7bdat).
 */
public class SasFileFilter extends AbstractFileFilter {

    public SasFileFilter() {
    }

    public SasFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "sas7bdat";
    }

    public String getName() {
        return "SAS";
    }
}
