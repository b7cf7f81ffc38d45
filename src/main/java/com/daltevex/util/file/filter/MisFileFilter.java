package com.daltevex.util.file.filter;

/**
 * Accepts InfoScope files (*.mis), which are Java archives.
 */
public class MisFileFilter extends JarFileFilter {

    public MisFileFilter() {
    }

    public MisFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    /**
     * Overrides jar yet stays a JarFileFilter, so DataFileFilter still drops this extension.
     */
    public String getDefaultExtension() {
        return "mis";
    }

    public String getName() {
        return "InfoScope";
    }
}
