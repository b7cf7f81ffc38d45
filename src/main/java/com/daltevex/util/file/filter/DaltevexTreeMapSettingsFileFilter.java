/*
 * Offers TreeMap settings files, with mts as the extension appended to a saved name that lacks it.
 */
package com.daltevex.util.file.filter;

/**
 * Accepts TreeMap settings files (*.mts).
 */
public class DaltevexTreeMapSettingsFileFilter extends AbstractFileFilter {

    public DaltevexTreeMapSettingsFileFilter() {
    }

    public DaltevexTreeMapSettingsFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "mts";
    }

    public String getName() {
        return "TreeMap Settings";
    }
}
