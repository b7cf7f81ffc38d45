/*
 * Offers High-D settings files; mhs is appended to names saved under this filter that do not end
 * in it.
 */
package com.daltevex.util.file.filter;

/**
 * Accepts High-D settings files (*.mhs).
 */
public class DaltevexHighDSettingsFileFilter extends AbstractFileFilter {

    public DaltevexHighDSettingsFileFilter() {
    }

    public DaltevexHighDSettingsFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "mhs";
    }

    public String getName() {
        return "High-D Settings";
    }
}
