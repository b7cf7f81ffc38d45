package com.daltevex.application.info.scope.v3.parallel.line;

/**
 * Rasterize line between two points
 */
public interface LineRasterizer {

  /**
   * Rasterizes line and sets the pixels using the given pixel sink.
   *
   * @param startX starting point
   * @param startY starting point
   * @param endX ending point
   * @param endY ending point
   * @param zoomFactorX horizontal zoom factor
   * @param zoomFactorY vertical zoom factor
   * @param pixelSink sink for pixels of the rasterized line
   */
  void rasterize(int startX, int startY, int endX, int endY, int zoomFactorX, int zoomFactorY, PixelSink pixelSink);


}
