/*
 * Describes PostScript files to the shared filter base: extensions "ps" and "eps", default "ps",
 * display name "PostScript".
 */
package com.daltevex.util.file.filter;

/**
 * Accepts PostScript files (*.ps, *.eps).
 */
public class PostscriptFileFilter extends AbstractFileFilter {

    public PostscriptFileFilter() {
    }

    public PostscriptFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    private static final String[] extensions = {"ps", "eps"};

    /**
     * The default is the first array entry, so reordering the array changes it.
     */
    public String getDefaultExtension() {
        return extensions[0];
    }

    public String[] getExtensions() {
        return extensions;
    }

    public String getName() {
        return "PostScript";
    }
}
