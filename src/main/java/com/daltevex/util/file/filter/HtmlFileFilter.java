/*
 * Offers HTML files under two extensions, html and htm.
 */
package com.daltevex.util.file.filter;

/**
 * Accepts HTML files (*.html, *.htm).
 */
public class HtmlFileFilter extends AbstractFileFilter {

    public HtmlFileFilter() {
    }

    public HtmlFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    /**
     * The first entry is the default extension, the one the save controller appends; its check
     * looks only at that entry.
     */
    private static final String[] extensions = {"html", "htm"};

    public String getDefaultExtension() {
        return extensions[0];
    }

    public String[] getExtensions() {
        return extensions;
    }

    public String getName() {
        return "HTML";
    }
}
