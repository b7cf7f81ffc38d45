/*
 * Paints a time series as full-height vertical colour strips instead of a line, with the palette
 * chosen by state: red when selected, else blue when probed, else grey. Each time the screen x
 * moves to a new column, the strip from the previous column to the new x is filled with a palette
 * colour taken from screen y. HeatmapColumnState holds the current column and its largest y.
 * Unlike the path renderer, a null value leaves that state in place, so later points keep filling
 * from the last valid column. The first point gets only a one-pixel vertical line, coloured from
 * its own y.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.igraphics.IGraphics;
import com.daltevex.molap.series.TimeSeries;
import com.daltevex.palette.Palette;
import com.daltevex.palette.PaletteFactory;
import com.daltevex.transform.twod.TwoDScreenTransform;

public class HeatmapTimeSeriesRenderer implements TimeSeriesPlotRenderer {
  private final Palette greyPalette;
  private final Palette bluePalette;
  private final Palette redPalette;

  /**
   * The three palettes are looked up by name once, so the choice made on each draw is a plain
   * field read.
   */
  public HeatmapTimeSeriesRenderer(final PaletteFactory paletteFactory) {
    greyPalette = paletteFactory.get("lingrey").getPalette();
    bluePalette = paletteFactory.get("Blues").getPalette();
    redPalette = paletteFactory.get("linred").getPalette();
  }

  @Override
  public void draw(TimeSeries timeSeries, TwoDScreenTransform screenTransform, IGraphics g2, TimeSeries.TimeMode mode, TimeSeriesPlotConfiguration configuration, boolean probed, boolean selected) {
    g2.setColor(configuration.getLineColor());

    Palette palette;
    // Selection takes priority over probing when both flags are set.
    if (selected) {
      palette = redPalette;
    } else {
      if (probed) {
        palette = bluePalette;
      } else {
        palette = greyPalette;
      }
    }


    if (timeSeries != null) {
      HeatmapColumnState currState = null;
      for (Object key : timeSeries.keys()) {
        final int x = screenTransform.xWorldToScreen(timeSeries.getTime(mode, key));
        final Object value = timeSeries.get(key);
        if (value != null) {
          final int y = screenTransform.yWorldToScreen(((Number)value).doubleValue());

          if (currState != null) {

            // Draw process band

            if (x != currState.column) {
              if (configuration.getLineType() != TimeSeriesPlotConfiguration.LineType.None) {
                // The palette index scales the larger of the screen y and the column's max, as a
                // fraction of the screen height, by colour count minus one, then is clamped into range.
                int index = (int) ((palette.getColorCount() - 1) * Math.max(y, currState.maxValue) / screenTransform.getScreenHeight());
                // The clamp keeps y values above or below the screen inside the palette.
                if (index < 0) {
                  index = 0;
                }
                if (index >= palette.getColorCount()) {
                  index = palette.getColorCount() - 1;
                }
                g2.setColor(palette.getColor(index));
                // The strip runs from the previous column up to, but not into, the new x, and
                // covers the full screen height.
                g2.fillRectangle(currState.column, 0, x - currState.column, screenTransform.getScreenHeight());
              }
            }

            // addValue starts a fresh min and max when x differs, so maxValue only covers the
            // current column.
            currState.addValue(x, y);
          } else {
            currState = new HeatmapColumnState();
            currState.addValue(x, y);

            // The same y-to-index mapping, clamped in one expression: y 200 of height 200 with 9
            // colours gives index 8.
            g2.setColor(palette.getColor(Math.max(0, Math.min(palette.getColorCount() - 1,
                (int) ((palette.getColorCount() - 1) * (double) y / screenTransform.getScreenHeight())))));
            g2.drawLine(x, 0, x, screenTransform.getScreenHeight());
          }

          if (configuration.getMarkerType() != TimeSeriesPlotConfiguration.MarkerType.None) {
            float size = configuration.getMarkerSize();
            final float offsetX = size / 2f;

            // The marker is a full-height vertical line at x, drawn in whatever palette colour was
            // set last.
            g2.drawLine(x, 0, x, screenTransform.getScreenHeight());
          }
        }
      }
    }
  }

  private final class HeatmapColumnState {
    public int column;
    private double lastValue;
    private double minValue;
    public double maxValue;

    private HeatmapColumnState() {
    }

    /**
     * Values in the same column widen the range; a new column resets column, last, min and max to
     * this value.
     */
    final void addValue(int x, double value) {
      if (column == x) {
        if (value < minValue) {
          minValue = value;
        }
        if (value > maxValue) {
          maxValue = value;
        }
        lastValue = value;
      } else {
        column = x;
        lastValue = value;
        minValue = value;
        maxValue = value;
      }
    }
  }
}
