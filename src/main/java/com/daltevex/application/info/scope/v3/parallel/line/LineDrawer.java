/*
 * Rasterizes a segment with integer-only Bresenham stepping, passing every pixel from start to end
 * inclusive to the sink in order; a zero-length segment yields one pixel.
 */
package com.daltevex.application.info.scope.v3.parallel.line;

/**
 * Implementation uses Bresenham algorithm for fast line drawing.
 */
public final class LineDrawer implements LineRasterizer {

  public void rasterize(int startX, int startY, int endX, int endY, int zoomFactorX, int zoomFactorY, final PixelSink pixelSink) {

    int deltaX = endX - startX;
    int deltaY = endY - startY;

    int absDeltaX = deltaX;
    int absDeltaY = deltaY;

    int stepX, stepY;

    if (absDeltaY < 0) { absDeltaY = -absDeltaY; stepY = -1; } else { stepY = 1; }
    if (absDeltaX < 0) { absDeltaX = -absDeltaX; stepX = -1; } else { stepX = 1; }

    absDeltaY <<= 1;
    absDeltaX <<= 1;

    pixelSink.plot(startX, startY);

    int x = startX;
    int y = startY;

    // The longer axis steps on every pass and the other axis steps when the error reaches zero or
    // more; equal deltas take the second loop. E.g. (0,0) to (4,2): doubled deltas 8 and 4 give
    // (1,1), (2,1), (3,2), (4,2).
    if (absDeltaX > absDeltaY) {
      for (int error = absDeltaY - (absDeltaX>>1); x != endX; error += absDeltaY) {
        if (error >= 0) {
          y += stepY;
          error -= absDeltaX;
        }
        x += stepX;
        pixelSink.plot(x, y);
      }
    } else {
      for (int error = absDeltaX - (absDeltaY>>1); y != endY; error += absDeltaX) {
        if (error >= 0) {
          x += stepX;
          error -= absDeltaY;
        }
        y += stepY;
        pixelSink.plot(x, y);
      }
    }
  }
}
