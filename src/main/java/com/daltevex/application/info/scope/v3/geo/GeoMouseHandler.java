/*
 * Attaches a click selector and a drag selector to a map component. Both receive this handler,
 * which turns a pixel into a row index through the geo model's regions and the item model.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.geo.region.Region2;
import com.daltevex.application.info.scope.v3.model.ItemModel;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;

public class GeoMouseHandler {

    final GeoModel2 model;

    final ItemModel selection;

    public GeoMouseHandler(final GeoModel2 model, final GeoComponent component, final ItemModel selection, final SelectionModel selectionModel, final RowFilter rowFilter, final ValueModel labelProvider) {
        this.model = model;
        this.selection = selection;

        component.addMouseListener(new GeoClickSelector(this, component, model, selection, selectionModel));
        component.addMouseMotionListener(new GeoDragSelector(this, component, labelProvider, model, selection, selectionModel));
    }

    /**
     * Returns the first member row of the item whose name matches the region under (x, y). It
     * returns -1 when there is no region there, the region is highlighted, no item has that name,
     * or the item has no members.
     */
    final int indexAt(final int x, final int y) {
        final Region2 region2 = model.getPalette().getRegionAt(x, y);
        if (region2 != null && !region2.isHighlighted() && selection.indexOf(region2.getName()) >= 0) {
            final int index = selection.indexOf(region2.getName());
            if (selection.getMemberCount(index) > 0) {
                return selection.getMember(index, 0);
            }
        }
        return -1;
    }

    boolean dragging = false;
}
