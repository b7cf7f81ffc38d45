/*
 * Turns mouse clicks on a GeoComponent into scrolling or highlight changes, and resets the hover
 * cursor when the pointer leaves. A shift-click scrolls to the clamped click point, and other
 * clicks pick the nearest passing feature. A control-click toggles that feature and records in the
 * controller's selecting flag whether it was added. GeoDragListener reads that flag to continue
 * the same action while dragging.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.highlight.DataModel;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class GeoClickListener extends MouseAdapter {

    GeoClickListener(GeoMouseController handler, GeoComponent geoComponent, DataModel highlightModel, CursorModel selectionModel) {
        this.controller = handler;
        this.view = geoComponent;
        this.highlightModel = highlightModel;
        this.selectionModel = selectionModel;
    }

    public final void mouseClicked(MouseEvent e) {
        if (e.isShiftDown()) {
            // Clamping keeps the scroll target inside the component; a click at x = -3 on a
            // 300-wide view scrolls to x = 0.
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
            if (index >= 0) {
                if (e.isControlDown()) {
                    // An unhighlighted feature is added and selecting becomes true; a highlighted
                    // one is removed and selecting becomes false.
                    controller.selecting = !highlightModel.isHighlighted(index);
                    if (controller.selecting) {
                        highlightModel.highlight(this, index);
                    } else {
                        highlightModel.unhighlight(this, index);
                    }
                } else {
                    // A plain click makes the feature the sole highlight; clicking the feature
                    // that is already the only highlight changes nothing.
                    if (!highlightModel.isHighlighted(index) || highlightModel.getHighlightedCount() > 1) {
                        highlightModel.clear();
                        highlightModel.highlight(this, index);
                        controller.selecting = highlightModel.isHighlighted(index);
                    }
                }
            } else {
                // Clicking where no passing feature exists clears the highlight set.
                highlightModel.clear();
            }
        }
    }

    public final void mouseExited(MouseEvent e) {
        // -1 means no hovered feature, the same value findNearest returns when it finds none.
        selectionModel.setIndex(this, -1);
    }

    private GeoMouseController controller;

    private GeoComponent view;

    private DataModel highlightModel;

    private CursorModel selectionModel;
}
