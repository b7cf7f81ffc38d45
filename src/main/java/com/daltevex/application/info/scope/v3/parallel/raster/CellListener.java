package com.daltevex.application.info.scope.v3.parallel.raster;

/**
 * Receives each cell (pixel) that a line drawer rasterizes.
 */
public interface CellListener {
    /**
     * x and y are the column and row of one rasterized pixel.
     */
    void onCell(int x, int y);
}
