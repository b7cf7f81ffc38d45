package com.daltevex.application.info.scope.v3.parallel.line;

/**
 * Sink for raster pixels.
 */
public interface PixelSink {

  /**
   * Called once per raster cell, in line order, including both endpoints.
   */
  void plot(int x, int y);

}
