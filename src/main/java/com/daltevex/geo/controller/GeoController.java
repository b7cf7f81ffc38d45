/*
 * Translates mouse input on a GeoView into changes to its interactive model and its view ranges.
 * Pressing selects the row under the cursor, and entering or moving probes it. Dragging does both,
 * leaving clears the probe, and the wheel zooms both axes around the world point under the cursor.
 * setView moves the single listener instance from the old view to the new one, so the controller
 * serves one view at a time.
 */
package com.daltevex.geo.controller;

import com.daltevex.data.table.Row;
import com.daltevex.geo.view.GeoView;
import com.daltevex.util.range.MBoundedRangeModel;
import com.daltevex.util.swing.mouse.MMouseAdapter;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

public class GeoController {

    public static enum Mode {
        Selection, Zooming, Panning
    }

    private GeoView view;

    private Mode mode = Mode.Selection;

    /**
     * One adapter instance is registered as the mouse, motion and wheel listener, which lets
     * setView detach it from the old view by the same reference. As a field initializer it exists
     * before the constructor calls setView.
     */
    private final MMouseAdapter mouseListener = new MMouseAdapter() {

        public void mousePressed(final MouseEvent e) {
            if (view.getInteractiveModel() != null) {
                final Row row = view.getRow(e.getPoint());
                view.getInteractiveModel().getSelection().setSelected(row);
            }
        }

        public void mouseEntered(final MouseEvent e) {
            if (view.getInteractiveModel() != null) {
                final Row row = view.getRow(e.getPoint());
                view.getInteractiveModel().getProbing().setSelected(row);
            }
        }

        public void mouseMoved(final MouseEvent e) {
            if (view.getInteractiveModel() != null) {
                final Row row = view.getRow(e.getPoint());
                view.getInteractiveModel().getProbing().setSelected(row);
            }
        }

        public void mouseDragged(final MouseEvent e) {
            if (view.getInteractiveModel() != null) {
                final Row row = view.getRow(e.getPoint());
                view.getInteractiveModel().getProbing().setSelected(row);
                view.getInteractiveModel().getSelection().setSelected(row);
            }
        }

        public void mouseExited(final MouseEvent e) {
            if (view.getInteractiveModel() != null) {
                view.getInteractiveModel().getProbing().clearSelection();
            }
        }

        // Each notch changes the visible extent by a twentieth: a rotation of 1 gives amount 0.05,
        // widening both ranges by 5%, and a rotation of -1 narrows them by 5%.
        public void mouseWheelMoved(MouseWheelEvent e) {
            final int amount = e.getWheelRotation();
            final Point p = e.getPoint();
            zoom(amount/20.0, view.getXCoordinateAxis().screenToWorld(p.x), view.getYCoordinateAxis().screenToWorld(p.y));

        }
    };

    public GeoController(GeoView view) {
        setView(view);
    }

    public void setView(GeoView view) {
        if (this.view != view) {
            if (this.view != null) {
                this.view.removeMouseListener(mouseListener);
                this.view.removeMouseMotionListener(mouseListener);
                this.view.removeMouseWheelListener(mouseListener);
            }

            this.view = view;

            if (this.view != null) {
                view.setFocusable(true);

                view.addMouseListener(mouseListener);
                view.addMouseMotionListener(mouseListener);
                view.addMouseWheelListener(mouseListener);
            }
        }
    }

    private void zoom(final double amount, Double xCenter, Double yCenter) {
        final MBoundedRangeModel xRangeModel = view.getXRangeModel();
        final MBoundedRangeModel yRangeModel = view.getYRangeModel();

        final Range xRange = new Range(amount, xCenter, xRangeModel).invoke();

        double xMin = xRange.getMin();

        double xMax = xRange.getMax();

        final Range yRange = new Range(amount, yCenter, yRangeModel).invoke();

        double yMin = yRange.getMin();

        double yMax = yRange.getMax();

        // The view is zoomed only if both axes still span a positive width after shifting and
        // clamping; otherwise the wheel event has no effect.
        if ((xMin < xMax) && (yMin < yMax)) {
            view.zoom(false, xMin, xMax, yMin, yMax);
        }
    }

    /**
     * Computes one axis's new bounds from a range model. Call invoke before reading min and max,
     * which stay 0 until then.
     */
    private class Range {
        private final double amount;
        private final Double center;
        private final MBoundedRangeModel rangeModel;
        private double min;
        private double max;

        public Range(final double amount, final Double center, final MBoundedRangeModel rangeModel) {
            this.amount = amount;
            this.center = center;
            this.rangeModel = rangeModel;
        }

        public double getMin() {
            return min;
        }

        public double getMax() {
            return max;
        }

        // Scales the extent around the center and shifts the result back within the model bounds
        public Range invoke() {
            // Example with value 0, extent 100, bounds 0 to 100, center 25 and amount 0.05: the
            // new extent of 105 gives -1.25 to 103.75. The shift up makes 0 to 105, the shift down
            // makes -5 to 100, and the final clamp gives 0 to 100.
            final double yRange = rangeModel.getExtent();
            final double newYRange = yRange + yRange*amount;

            if (center != null) {
                // The center keeps its fractional position: it lies the same share of the way
                // along the new range as it did along the old one.
                min = center - newYRange*((center-rangeModel.getValue())/yRange);
                max = center + newYRange*((rangeModel.getValue()+rangeModel.getExtent()-center)/yRange);
            } else {
                // Without a center, the range grows or shrinks from its current start.
                min = rangeModel.getValue();
                max = rangeModel.getValue()+newYRange;
            }
            if (min < rangeModel.getMinimum()) {
                max += rangeModel.getMinimum()-min;
                min = rangeModel.getMinimum();
            }
            if (max > rangeModel.getMaximum()) {
                min -= max-rangeModel.getMaximum();
                max = rangeModel.getMaximum();
            }

            // Shifting can push the other end past a bound when the new extent exceeds the whole
            // range, so both ends are clamped last.
            min = Math.max(rangeModel.getMinimum(), min);
            max = Math.min(rangeModel.getMaximum(), max);
            return this;
        }
    }
}
