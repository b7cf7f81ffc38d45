/*
 * Handles mouse motion over the map. A move with no button held only sets the hover cursor to the
 * feature under the pointer. A drag acts only while MapClickListener's press has set dragging.
 * With Shift it clamps the point and moves the zoom focus. Otherwise it sets the cursor and
 * selects, never deselects, the rows of the indexed region under the pointer. Without Ctrl the
 * selection is cleared first, so a plain drag keeps only the current region while a Ctrl drag adds
 * regions.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.index.Index;
import com.daltevex.application.info.scope.v3.geo.shapes.Region2;
import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.data.DataModel;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class MapDragListener extends MouseMotionAdapter {

    private GeoModel geoModel;
    private GeoComponent panel;
    private CursorModel hoverModel;
    private GeoMouseHandler mouseState;
    private DataModel selection;
    private Index featureIndex;

    MapDragListener(GeoMouseHandler mouseState, GeoComponent m, CursorModel hover, GeoModel geoModel, Index i, DataModel selection) {
        this.mouseState = mouseState;
        this.panel = m;
        this.hoverModel = hover;
        this.geoModel = geoModel;
        this.featureIndex = i;
        this.selection = selection;
    }

    @Override
    public final void mouseDragged(MouseEvent e) {
        // Drags are ignored unless the press flag is set.
        if (mouseState.dragging) {
            if (e.isShiftDown()) {
                // move the zoom focus to the mouse position, clamped to the panel
                Dimension size = panel.getSize();
                int x = e.getX();
                // The clamping matches MapClickListener: coordinates outside the panel are pulled
                // to 0 or to size minus 1.
                if (x < 0) x = 0;
                if (x >= size.width) x = size.width - 1;
                int y = e.getY();
                if (y < 0) y = 0;
                if (y >= size.height) y = size.height - 1;
                panel.scrollTo(x, y);
                return;
            }
            // The cursor is set before the selection changes, and the region lookup converts the
            // same point to map coordinates again.
            int i = GeoMouseHandler.featureAt(mouseState, panel.toScreenX(e.getX()), panel.toScreenY(e.getY()));
            hoverModel.setCursor(this, i);
            Region2 r = geoModel.getMapData().regionAt(panel.toScreenX(e.getX()), panel.toScreenY(e.getY()));
            if (r != null && featureIndex.indexOf((Object) r.getId()) >= 0) {
                int feature = featureIndex.indexOf((Object) r.getId());
                if (!e.isControlDown()) {
                    selection.clearSelection();
                }
                // A filtered region adds no rows, but without Ctrl the selection is still cleared.
                if (!r.isFiltered()) {
                    // Unlike a click, a drag only selects; each drag event over the same region
                    // selects the same rows again.
                    for (int j = 0; j < featureIndex.getGroupSize(feature); j++) {
                        selection.select(this, featureIndex.getRow(feature, j));
                    }
                }
            }
            else {
                // Dragging over empty space or an unindexed region clears the selection unless
                // Ctrl is held.
                if (!e.isControlDown()) {
                    selection.clearSelection();
                }
            }
        }
    }

    @Override
    public final void mouseMoved(MouseEvent e) {
        // A plain move changes only the cursor, never the selection.
        int i = GeoMouseHandler.featureAt(mouseState, panel.toScreenX(e.getX()), panel.toScreenY(e.getY()));
        hoverModel.setCursor(this, i);
    }

}
