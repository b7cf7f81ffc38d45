/*
 * One shared instance, reached through getInstance, for CartoPlot files ending in .mcp in any
 * letter case.
 */
package com.daltevex.common.file;

public final class CartoPlotFileType extends FileType {
    private static final CartoPlotFileType INSTANCE = new CartoPlotFileType();

    private CartoPlotFileType() {
        super("CartoPlot", "mcp");
    }

    public static CartoPlotFileType getInstance() {
        return INSTANCE;
    }
}
