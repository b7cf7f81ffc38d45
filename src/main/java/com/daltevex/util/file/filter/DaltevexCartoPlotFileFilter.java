/*
 * Offers CartoPlot files by the mcp extension; saving as plot under this filter yields plot.mcp,
 * while plot.MCP is left unchanged.
 */
package com.daltevex.util.file.filter;

/**
 * Accepts CartoPlot files (*.mcp).
 */
public class DaltevexCartoPlotFileFilter extends AbstractFileFilter {

    public DaltevexCartoPlotFileFilter() {
    }

    public DaltevexCartoPlotFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "mcp";
    }

    public String getName() {
        return "CartoPlot";
    }
}
