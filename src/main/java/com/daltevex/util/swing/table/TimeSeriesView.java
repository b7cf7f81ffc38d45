/*
 * Panel that plots a TimeSeries against time, filling the panel. setTimeSeries sets the x world
 * range to the series' minimum and maximum time and, for a NumericalTimeSeries whose value bounds
 * are both known, the y range to those bounds. paintComponent feeds the current width and height
 * to the axes, then draws numeric series as a polyline and other series as 4-pixel squares on the
 * vertical middle at each item's time. Items whose times share one pixel column are merged by
 * RangePoint into a single vertical stroke.
 */
package com.daltevex.util.swing.table;

import com.daltevex.data.type.timeseries.NumericalTimeSeries;
import com.daltevex.data.type.timeseries.TimeSeries;
import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;
import com.daltevex.soom.lens.coordinate.OptimizedCoordinateAxisModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

public class TimeSeriesView extends JPanel {

    private TimeSeries timeSeries;
    private CoordinateAxisModel xCoordinateAxis = new OptimizedCoordinateAxisModel(0.0, 1.0);
    /**
     * Default world range is 0 to 1 on both axes until setTimeSeries changes it; the constructor
     * marks only y as inverted.
     */
    private CoordinateAxisModel yCoordinateAxis = new OptimizedCoordinateAxisModel(0.0, 1.0);

    public TimeSeriesView() {
        yCoordinateAxis.setWorldCoordinatesInverted(true);
    }

    public void setTimeSeries(TimeSeries timeSeries) {
        this.timeSeries = timeSeries;

        if (timeSeries != null) {
            xCoordinateAxis.setWorldMin(timeSeries.getMinTime());
            xCoordinateAxis.setWorldMax(timeSeries.getMaxTime());

            if (timeSeries instanceof NumericalTimeSeries) {
                NumericalTimeSeries numericalTimeSeries = (NumericalTimeSeries) timeSeries;

                Number min = numericalTimeSeries.getMinValue();
                Number max = numericalTimeSeries.getMaxValue();
                // If either bound is null the y range is left as it was.
                if (min != null && max != null) {
                    yCoordinateAxis.setWorldMin(min.doubleValue());
                    yCoordinateAxis.setWorldMax(max.doubleValue());
                }
            }
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        if (timeSeries != null) {
            Graphics2D g2 = (Graphics2D) g;
            Dimension d = getSize();
            // Axis screen sizes follow the panel size at each paint, so resizing needs no extra
            // call.
            xCoordinateAxis.setScreenSize(d.width);
            yCoordinateAxis.setScreenSize(d.height);

            final GeneralPath markerPath = new GeneralPath();

            RangePoint previous = null;
            if (timeSeries instanceof NumericalTimeSeries) {
                final NumericalTimeSeries<Number> numericalTimeSeries = (NumericalTimeSeries) timeSeries;

                final GeneralPath linePath = new GeneralPath();
                for (int i = 0; i < timeSeries.getItemCount(); i++) {
                    int x = xCoordinateAxis.worldToScreen(timeSeries.getTime(i));
                    int y = yCoordinateAxis.worldToScreen(numericalTimeSeries.getValue(i).doubleValue());

                    if (previous != null) {
                        // Segments are added only when the pixel column changes: columns
                        // 10,10,10,11 with y 50,40,60,45 add nothing for the middle two, then
                        // lines through (10,40), (10,60), (10,60) and on to (11,45).
                        if (x != previous.x) {
                            if (previous.yMin != previous.yMax) {
                                linePath.lineTo(previous.x, previous.yMin);
                                linePath.lineTo(previous.x, previous.yMax);
                                linePath.lineTo(previous.x, previous.y);
                            }
                            linePath.lineTo(x, y);
                        }
                        previous.setValue(x, y);
                    } else {
                        previous = new RangePoint();
                        // start the range at the first point
                        previous.x = x;
                        previous.yMin = y;
                        previous.yMax = y;
                        previous.setValue(x, y);
                        // The zero-length lineTo gives a one-item series a segment to draw.
                        linePath.moveTo(x, y);
                        linePath.lineTo(x, y);
                    }
                }

                g2.setColor(Color.darkGray);
                g2.draw(linePath);

            } else {
                for (int i = 0; i < timeSeries.getItemCount(); i++) {
                    int x = xCoordinateAxis.worldToScreen(timeSeries.getTime(i));
                    // Only the time axis places these markers; non-numeric items have no y value.
                    int y = d.height / 2;
                    final int size = 4;
                    final float halfSize = ((float) size) / 2.0f;
                    final Shape shape = new Rectangle2D.Float(x - halfSize, y - halfSize, size, size);
                    markerPath.append(shape, false);
                }
            }

            g2.setColor(Color.darkGray);
            g2.draw(markerPath);
        }
    }

    private class RangePoint {

        public int x;
        public int y;
        public int yMin;
        public int yMax;

        /**
         * Same column widens yMin/yMax and keeps the latest y; a new column restarts the range at
         * that point.
         */
        void setValue(int x, int y) {
            if (this.x == x) {
                if (y < yMin) {
                    yMin = y;
                }
                if (y > yMax) {
                    yMax = y;
                }
                this.y = y;
            } else {
                this.x = x;
                this.y = y;
                this.yMin = y;
                this.yMax = y;
            }
        }
    }
}
