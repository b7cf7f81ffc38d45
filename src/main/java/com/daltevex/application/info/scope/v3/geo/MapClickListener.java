/*
 * Turns mouse presses and releases into the shared dragging flag that MapDragListener reads, and
 * left clicks into a zoom-focus move or a change to the row selection. A shift click clamps the
 * point into the panel and calls scrollTo. Any other left click converts the point to map
 * coordinates, finds the region there, and maps its id through the index to a feature whose group
 * of rows is toggled in the data model; Ctrl keeps the earlier selection.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.index.Index;
import com.daltevex.application.info.scope.v3.geo.shapes.Region2;
import com.daltevex.application.info.scope.v3.data.DataModel;

import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MapClickListener extends MouseAdapter {

    private GeoComponent panel;
    private GeoModel geoModel;
    private DataModel selection;
    private Index featureIndex;
    private GeoMouseHandler mouseState;

    MapClickListener(GeoMouseHandler mouseState, GeoComponent panel, GeoModel geoModel, Index i, DataModel selection) {
        this.mouseState = mouseState;
        this.panel = panel;
        this.geoModel = geoModel;
        this.featureIndex = i;
        this.selection = selection;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        mouseState.dragging = true;
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        mouseState.dragging = false;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // Only clicks with the left button are handled; other buttons do nothing.
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
            if (e.isShiftDown()) {
                // move the zoom focus to the mouse position, clamped to the panel
                Dimension size = panel.getSize();
                int x = e.getX();
                // With a panel 400 pixels wide, x of -3 becomes 0 and x of 450 becomes 399.
                if (x < 0) x = 0;
                if (x >= size.width) x = size.width - 1;
                int y = e.getY();
                if (y < 0) y = 0;
                if (y >= size.height) y = size.height - 1;
                panel.scrollTo(x, y);
                return;
            }

            Region2 r = geoModel.getMapData().regionAt(panel.toScreenX(e.getX()), panel.toScreenY(e.getY()));
            // A region whose id is not in the index (indexOf below 0) is handled like a click on
            // empty space.
            if (r != null && featureIndex.indexOf((Object) r.getId()) >= 0) {
                int feature = featureIndex.indexOf((Object) r.getId());
                // The state is read before clearSelection, so the toggle follows what was selected
                // at click time: a selected region's rows are deselected, otherwise they are
                // selected.
                boolean isSelecting = r.isSelected();
                if (!e.isControlDown()) {
                    selection.clearSelection();
                }
                // A filtered region adds or removes no rows, but without Ctrl the selection is
                // still cleared.
                if (!r.isFiltered()) {
                    // A feature stands for a group of rows; with a group size of 3, rows
                    // getRow(feature, 0) to getRow(feature, 2) change.
                    for (int i = 0; i < featureIndex.getGroupSize(feature); i++) {
                        if (isSelecting) {
                            selection.deselect(this, featureIndex.getRow(feature, i));
                        }
                        else {
                            selection.select(this, featureIndex.getRow(feature, i));
                        }
                    }
                }
            }
            else {
                // Without Ctrl, a click outside any indexed region empties the selection.
                if (!e.isControlDown()) {
                    selection.clearSelection();
                }
            }
        }
    }
}
