/*
 * Offers Microsoft Project files by mpp, the extension appended on save when missing.
 */
package com.daltevex.util.file.filter;

/**
 * Accepts Microsoft Project files (*.mpp).
 */
public class MicrosoftProjectFileFilter extends AbstractFileFilter {

    public MicrosoftProjectFileFilter() {
    }

    public MicrosoftProjectFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "mpp";
    }

    public String getName() {
        return "Microsoft Project";
    }
}
