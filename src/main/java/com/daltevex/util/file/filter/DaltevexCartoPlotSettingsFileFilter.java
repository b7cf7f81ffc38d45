/*
 * Offers CartoPlot settings files; mcs is the default extension, which the save controller appends
 * when a chosen name lacks it.
 */
package com.daltevex.util.file.filter;

/**
 * Accepts CartoPlot settings files (*.mcs).
 */
public class DaltevexCartoPlotSettingsFileFilter extends AbstractFileFilter {

    public DaltevexCartoPlotSettingsFileFilter() {
    }

    public DaltevexCartoPlotSettingsFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "mcs";
    }

    public String getName() {
        return "CartoPlot Settings";
    }
}
