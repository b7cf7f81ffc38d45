/*
 * Keeps one visibility flag per row, all false, sized to the source when the model is built.
 * Nothing in this class changes them, so isVisible is false for each of those rows.
 */
package com.daltevex.application.info.scope.v3.list;

import java.util.Vector;

public final class FixedSelectionModel extends ColumnEventBroadcaster {
    private Vector values;
    private final ListSource source;

    public FixedSelectionModel(ListSource listSource) {
        source = listSource;
        values = new Vector(source.size());
        for (int i = 0; i < source.size(); i++) {
            values.addElement(new Boolean(false));
        }

        listSource.addListener(new FixedSelectionModelListener(this));
    }

    @Override
    public final boolean isVisible(int i) {
        return (Boolean) values.elementAt(i);
    }

}
