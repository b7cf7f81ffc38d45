/*
 * Offers Lipper files by the zip extension, which a save under this filter appends.
 */
package com.daltevex.util.file.filter;

/**
 * Accepts Lipper files (*.zip).
 */
public class LipperFileFilter extends AbstractFileFilter {

    public LipperFileFilter() {
    }

    public LipperFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "zip";
    }

    public String getName() {
        return "Lipper";
    }
}
