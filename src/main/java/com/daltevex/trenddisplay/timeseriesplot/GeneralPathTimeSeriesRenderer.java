/*
 * Draws one time series as a single vector line path plus a path of square markers, then strokes
 * each path once: the line in the line colour, the markers in the marker colour. Keys are walked
 * in series order and each time and value is mapped to screen pixels. A null value drops the
 * column state, so the next valid point starts a new subpath with moveTo and the line breaks
 * there. Points that fall in the same screen column are merged by PathColumnState, which keeps the
 * lowest, highest and last y. When x moves on, that column's spread is emitted as a vertical band
 * before the path goes on to the new point.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.geom.GeneralPath;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.molap.series.TimeSeries;
import com.daltevex.transform.twod.TwoDScreenTransform;

public class GeneralPathTimeSeriesRenderer implements TimeSeriesPlotRenderer {

  @Override
  public void draw(TimeSeries timeSeries, TwoDScreenTransform screenTransform, IGraphics g2, TimeSeries.TimeMode mode, TimeSeriesPlotConfiguration configuration, boolean probed, boolean selected) {
    if (timeSeries != null) {
      final GeneralPath markerPath = new GeneralPath();
      final GeneralPath linePath = new GeneralPath();
      PathColumnState currState = null;
      for (Object key : timeSeries.keys()) {
        final int x = screenTransform.xWorldToScreen(timeSeries.getTime(mode, key));
        final Object value = timeSeries.get(key);
        if (value != null) {
          final int y = screenTransform.yWorldToScreen(((Number)value).doubleValue());

          if (currState != null) {
            // The previous column is finished only when the new point lands in another pixel
            // column, so each column adds its band and its connecting segment once, however many
            // samples it holds.
            if (x != currState.column) {

              // Draw process band
              if (currState.minY != currState.maxY) {
                // The band goes to min, then max, then back to the last y, so the outgoing segment
                // starts from where the column's data ended.
                if (configuration.getLineType() != TimeSeriesPlotConfiguration.LineType.None) {
                  linePath.lineTo(currState.column, currState.minY);
                  linePath.lineTo(currState.column, currState.maxY);
                  linePath.lineTo(currState.column, currState.lastY);
                }
              }

              if (configuration.getLineType() != TimeSeriesPlotConfiguration.LineType.None) {
                // Step mode draws a horizontal run at the old last y to the new x, then the
                // vertical rise below, e.g. (10,50) to (14,30) becomes (14,50) then (14,30).
                if (configuration.getLineType() == TimeSeriesPlotConfiguration.LineType.Step) {
                  float xx = x;
                  float yy = currState.lastY;
                  linePath.lineTo(xx, yy);
                }
                float xx = x;
                float yy = y;
                linePath.lineTo(xx, yy);
              }
            }

            // addPoint resets min, max and last when x differs from the stored column, so the
            // state always describes only the current column.
            currState.addPoint(x, y);
          } else {
            currState = new PathColumnState();
            // A fresh state has column 0, so for a point at x 0 addPoint takes the same-column
            // branch; presetting min and max to y keeps that comparison correct.
            currState.minY = currState.maxY = y;
            currState.addPoint(x, y);

            float xx = x;
            float yy = y;
            linePath.moveTo(xx, yy);
            // The zero-length lineTo gives the new subpath a segment even if no later point joins
            // it.
            linePath.lineTo(xx, yy);
          }

          if (configuration.getMarkerType() != TimeSeriesPlotConfiguration.MarkerType.None) {
            float size = configuration.getMarkerSize();
            final float offsetX = size / 2f;
            final float offsetY = size / 2f;
            // The square is centred on the point: size 4 at (10,20) covers 8 to 12 in x and 18 to
            // 22 in y.
            markerPath.append(new Rectangle2D.Double(x - offsetX, y - offsetY, size, size).getPathIterator(), false);
          }
        } else {
          currState = null;
        }
      }

      g2.setColor(configuration.getLineColor());
      g2.pickDraw(linePath, null, null, null);
      g2.setColor(configuration.getMarkerColor());
      g2.pickDraw(markerPath, null, null, null);
    }
  }

  private final class PathColumnState {
    public int column;
    public int lastY;
    public int minY;
    public int maxY;

    private PathColumnState() {
    }

    /**
     * A same-column point widens the min and max range and replaces last; a new column replaces
     * all four fields.
     */
    final void addPoint(int x, int y) {
      if (column == x) {
        if (y < minY) {
          minY = y;
        }
        if (y > maxY) {
          maxY = y;
        }
        lastY = y;
      } else {
        column = x;
        lastY = y;
        minY = y;
        maxY = y;
      }
    }
  }
}
