/*
 * Offers PDF output; pdf is appended to a name saved with this filter selected.
 */
package com.daltevex.util.file.filter;

/**
 * Accepts PDF files (*.pdf).
 */
public class PdfFileFilter extends AbstractFileFilter {

    public PdfFileFilter() {
    }

    public PdfFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "pdf";
    }

    public String getName() {
        return "PDF";
    }
}
