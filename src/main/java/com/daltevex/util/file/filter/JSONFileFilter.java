/*
 * Offers JSON files; json is the extension a save under this filter appends when missing.
 */
package com.daltevex.util.file.filter;

/**
 * Accepts JSON files (*.json).
 */
public class JSONFileFilter extends AbstractFileFilter {

    public JSONFileFilter() {
    }

    public JSONFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "json";
    }

    public String getName() {
        return "JSON";
    }
}
