/*
 * Keeps one Boolean highlight flag per row, sized to the source when the model is built, along
 * with a count of the flags set to true. When a flag actually changes, it updates the count and
 * asks the refresh listeners to redraw.
 */
package com.daltevex.application.info.scope.v3.list;

import java.util.ArrayList;
import java.util.List;

public final class BooleanSelectionModel2 extends ChangeBroadcaster {
    private final ListSource source;

    private int selectedCount;

    private List selected;

    public BooleanSelectionModel2(ListSource facetListController) {
        this.source = facetListController;

        this.selectedCount = 0;

        selected = new ArrayList(source.size());
        for (int i = 0; i < source.size(); i++) {
            selected.add(Boolean.FALSE);
        }

        facetListController.addListener(new SelectionModelListener(this));
    }

    @Override
    public final boolean isHighlighted(int i) {
        return (Boolean) selected.get(i);
    }

    @Override
    public final void setHighlighted(Object source, int index, boolean value) {
        // An unchanged value fires nothing and leaves the count alone, so selectedCount always
        // equals the number of true flags.
        if (isHighlighted(index) != value) {
            selected.set(index, value);
            if (value) {
                selectedCount++;
            } else {
                selectedCount--;
            }
            fireEvent(new ChangeEvent2(source, this, index, value));
        }
    }

}
