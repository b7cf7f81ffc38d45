/*
 * Paints a histogram as filled bars with a stepped outline. The bars grow rightward from the left
 * edge with values along the vertical axis, or upward from the bottom with values along the
 * horizontal axis. A coordinate axis maps bin boundaries to pixels: setHistogram sets its world
 * range from the histogram's minimum and maximum, and each paint sets its screen size from the
 * current height or width. When a range interval is set, bars for bins it excludes get a lighter
 * outline. Nothing is painted while no histogram is set.
 */
package com.daltevex.application.treemap.presentation.implementation;

import com.daltevex.interval.Interval;
import com.daltevex.math.stat.Histogram;
import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;
import com.daltevex.soom.lens.coordinate.OptimizedCoordinateAxisModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public class HistogramView extends JPanel {
    private final Color lineColor = Color.lightGray;
    private final Color outlineColor = Color.black;
    /**
     * The fill and the filtered outline share one colour, so excluded bars lose their visible
     * edge.
     */
    private final Color fillColor = Color.lightGray;
    private final Color filteredOutlineColor = Color.lightGray;
    private final Orientation orientation;
    private Histogram histogram;
    private Interval rangeModel;
    private final CoordinateAxisModel coordinateAxis;

    public enum Orientation {VERTICAL, HORIZONTAL}

    public HistogramView(Orientation orientation) {
        super();
        this.orientation = orientation;
        // The world range stays 0..1 until a histogram is supplied.
        coordinateAxis = new OptimizedCoordinateAxisModel(0d, 1d);
        coordinateAxis.setWorldCoordinatesInverted(orientation.equals(Orientation.VERTICAL));
    }

    /**
     * A null histogram leaves the axis unchanged and stops painting. No repaint is requested here.
     */
    public void setHistogram(Histogram histogram) {
        this.histogram = histogram;
        if (this.histogram != null) {
            coordinateAxis.setWorldMin(histogram.getMinValue());
            coordinateAxis.setWorldMax(histogram.getMaxValue());
        }
    }

    public void setRangeModel(Interval rangeModel) {
        this.rangeModel = rangeModel;
    }

    protected void paintComponent(Graphics g) {
        if (histogram != null) {
            final Graphics2D g2 = (Graphics2D) g;
            final Dimension d = getSize();

            switch (orientation) {
                case VERTICAL:
                    // The screen size is set on every paint so that resizing takes effect.
                    coordinateAxis.setScreenSize(d.height);
                    final int x1 = 0;
                    final int x2 = d.width;
                    g.setColor(lineColor);
                    g.drawLine(-1, 0, -1, coordinateAxis.getScreenSize() - 1);

                    final int max_width = x2 - x1 + 1;
                    final int max_count = histogram.getMaxCount();
                    int y1, x_prev = 0;

                    for (int j = 0; j < histogram.getNumberOfBins(); ++j) {
                        if (histogram.getCountAtBin(j) > 0) {
                            // Bar length is proportional to the count, using integer division.
                            // With count 5, maximum count 20 and width 200 (max_width 201), 1005 /
                            // 20 gives 50 pixels.
                            final int width = histogram.getCountAtBin(j) * max_width / max_count;
                            final double binMinValue = histogram.getBinMinValue(j);
                            final double binMaxValue = histogram.getBinMaxValue(j);
                            y1 = coordinateAxis.worldToScreen(binMinValue);
                            final int y2 = coordinateAxis.worldToScreen(binMaxValue);

                            final boolean filtered;
                            // For a normal range, a bin is filtered if any part falls outside it:
                            // with start 10 and end 50, bin 40..60 is filtered because 50 < 60.
                            // For an inverted range with start 50 and end 10, bin 20..30 is
                            // filtered (50 > 20 and 10 < 30), while bin 60..70 is not.
                            if (rangeModel == null || !rangeModel.isInverted()) {
                                filtered = (rangeModel != null) && ((rangeModel.getStart() > binMinValue) ||
                                        (rangeModel.getEnd() < binMaxValue));
                            } else {
                                filtered = (rangeModel != null) && ((rangeModel.getStart() > binMinValue) &&
                                        (rangeModel.getEnd() < binMaxValue));
                            }

                            g.setColor(fillColor);
                            g.fillRect(x1, y2, x1 + width, y1 - y2);

                            if (filtered) {
                                g.setColor(filteredOutlineColor);
                            } else {
                                g.setColor(outlineColor);
                            }

                            // Neighbouring bars share one outline. Each bar draws its low edge
                            // from the previous bar's length out to its own length, then its far
                            // side. The closing edge back to the axis is drawn only at the last
                            // bin or before an empty bin, and x_prev then resets to the axis.
                            g.drawLine(x_prev, y1, x1 + width, y1);
                            g.drawLine(x1 + width, y1, x1 + width, y2);
                            if ((j == histogram.getNumberOfBins() - 1) ||
                                    (histogram.getCountAtBin(j + 1) == 0)) {
                                g.drawLine(x1 + width, y2, x1, y2);
                                x_prev = x1;
                            } else {
                                x_prev = x1 + width;
                            }
                        }
                    }
                    break;
                case HORIZONTAL:
                    coordinateAxis.setScreenSize(d.width);
                    final int y1_ = 0;
                    final int y2_ = d.height;
                    g.setColor(lineColor);
                    g.drawLine(0, y2_ - 1, coordinateAxis.getScreenSize() - 1, y2_ - 1);

                    final int max_height = y2_ - y1_ - 1;
                    final int max_count_ = histogram.getMaxCount();
                    int x_1, x_2, x_prev_ = 0;

                    for (int j = 0; j < histogram.getNumberOfBins(); ++j) {
                        if (histogram.getCountAtBin(j) > 0) {
                            // With count 5, maximum count 20 and height 101 (max_height 100), 500
                            // / 20 gives 25 pixels.
                            final int height = histogram.getCountAtBin(j) * max_height / max_count_;
                            final double binMinValue = histogram.getBinMinValue(j);
                            final double binMaxValue = histogram.getBinMaxValue(j);
                            x_1 = coordinateAxis.worldToScreen(binMinValue);
                            x_2 = coordinateAxis.worldToScreen(binMaxValue);

                            final boolean filtered;
                            if (rangeModel == null || !rangeModel.isInverted()) {
                                filtered = (rangeModel != null) && ((rangeModel.getStart() > binMinValue) ||
                                        (rangeModel.getEnd() < binMaxValue));
                            } else {
                                filtered = (rangeModel != null) && ((rangeModel.getStart() > binMinValue) &&
                                        (rangeModel.getEnd() < binMaxValue));
                            }

                            g.setColor(fillColor);
                            g.fillRect(x_1, d.height - height, x_2 - x_1, height);

                            if (filtered) {
                                g.setColor(filteredOutlineColor);
                            } else {
                                g.setColor(outlineColor);
                            }

                            // x_prev_ holds the previous bar's height, so this side rises from the
                            // neighbour's top to this bar's top.
                            g.drawLine(x_1, d.height - x_prev_, x_1, d.height - (y1_ + height) - 1);
                            g.drawLine(x_1, d.height - (y1_ + height) - 1, x_2, d.height - (y1_ + height) - 1);
                            // As in the vertical case, the right side is closed down to the
                            // baseline only at the last bin or before an empty one, and the next
                            // bar then starts from height zero.
                            if ((j == histogram.getNumberOfBins() - 1) ||
                                    (histogram.getCountAtBin(j + 1) == 0)) {
                                g.drawLine(x_2, d.height - (y1_ + height) - 1, x_2, d.height - y1_);
                                x_prev_ = y1_;
                            } else {
                                x_prev_ = y1_ + height;
                            }
                        }
                    }
            }
        }
    }
}
