/*
 * Offers PowerPoint files under pptx and ppt.
 */
package com.daltevex.util.file.filter;

/**
 * Accepts Microsoft PowerPoint files (*.pptx, *.ppt).
 */
public class MicrosoftPowerpointFileFilter extends AbstractFileFilter {

    public MicrosoftPowerpointFileFilter() {
    }

    public MicrosoftPowerpointFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    /**
     * Its first entry, pptx, is the default extension, so a save appends pptx rather than ppt.
     */
    private static final String[] extensions = {"pptx", "ppt"};

    public String getDefaultExtension() {
        return extensions[0];
    }

    public String[] getExtensions() {
        return extensions;
    }

    public String getName() {
        return "Microsoft PowerPoint";
    }
}
