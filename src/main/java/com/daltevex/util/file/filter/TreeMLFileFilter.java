/*
 * Describes TreeML files to the shared filter base through the default extension "xml" and the
 * display name "TreeML".
 */
package com.daltevex.util.file.filter;

/**
 * Accepts TreeML files (*.xml).
 */
public class TreeMLFileFilter extends AbstractFileFilter {

    public TreeMLFileFilter() {
    }

    public TreeMLFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "xml";
    }

    public String getName() {
        return "TreeML";
    }
}
