/*
 * Offers color map settings files; a name chosen while this filter is selected gets .mcm unless it
 * already ends in it.
 */
package com.daltevex.util.file.filter;

/**
 * Accepts color map settings files (*.mcm).
 */
public class DaltevexColorMapSettingsFileFilter extends AbstractFileFilter {

    public DaltevexColorMapSettingsFileFilter() {
    }

    public DaltevexColorMapSettingsFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "mcm";
    }

    public String getName() {
        return "Color Map";
    }
}
