/*
 * Handles mouse motion over a GeoComponent. A shift-drag scrolls the view to the pointer, clamped
 * inside the component. Any other drag, and every plain move, finds the nearest passing feature,
 * moves the hover cursor to it and updates the highlight set. The selecting flag is shared with
 * GeoClickListener through the controller, so a control-drag keeps adding or removing features as
 * the click that started it chose.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.highlight.DataModel;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class GeoDragListener extends MouseMotionAdapter {

    GeoDragListener(GeoMouseController controller, GeoComponent view, CursorModel focusModel, DataModel highlightModel) {
        this.controller = controller;
        this.view = view;
        this.hoverModel = focusModel;
        this.highlightModel = highlightModel;
    }

    public void mouseDragged(MouseEvent e) {
        if (e.isShiftDown()) {
            // The point is clamped into [0, width-1] and [0, height-1]; on a 200x100 view, a drag
            // at (250, -5) scrolls to (199, 0).
            final Dimension dim = view.getSize();
            int px = e.getX();
            if (px < 0) {
                px = 0;
            }
            if (px >= dim.width) {
                px = dim.width - 1;
            }
            int py = e.getY();
            if (py < 0) {
                py = 0;
            }
            if (py >= dim.height) {
                py = dim.height - 1;
            }
            view.scrollTo(px, py);
        } else {
            final int index = GeoMouseController.findNearest(controller, view.toScreenX(e.getX()), view.toScreenY(e.getY()));
            hoverModel.setIndex(this, index);
            if (index >= 0) {
                if (e.isControlDown()) {
                    // The last control-click set selecting, so a drag carries that click's add or
                    // remove across every feature it passes.
                    if (controller.selecting) {
                        highlightModel.highlight(this, index);
                    } else {
                        highlightModel.unhighlight(this, index);
                    }
                } else {
                    // Without control, the nearest feature becomes the only highlight; the test
                    // skips the work when it already is the sole highlighted one.
                    if (!highlightModel.isHighlighted(index) || highlightModel.getHighlightedCount() > 1) {
                        highlightModel.clear();
                        highlightModel.highlight(this, index);
                    }
                }
            } else {
                // Dragging where no passing feature exists clears all highlights.
                highlightModel.clear();
            }
        }
    }

    public void mouseMoved(MouseEvent e) {
        final int index = GeoMouseController.findNearest(controller, view.toScreenX(e.getX()), view.toScreenY(e.getY()));
        hoverModel.setIndex(this, index);
    }

    private GeoMouseController controller;

    private GeoComponent view;

    private CursorModel hoverModel;

    private DataModel highlightModel;

}
