/*
 * Tracks a selected flag for each data-source item, all true at start, and a running count of the
 * true flags.
 */
package com.daltevex.application.info.scope.v3.list;

import java.util.Vector;

public class SelectionStates extends ChangeBroadcaster {

    private Vector states;
    private int selectedCount;
    private final ListDataSource dataSource;

    public SelectionStates(ListDataSource dataSource) {
        this.dataSource = dataSource;
        initialize();
        dataSource.addListener(new FilterAdapter(this));
    }

    public boolean isSelected2(int index) {
        return (Boolean) states.elementAt(index);
    }

    public void setSelected2(Object source, int index, boolean b) {
        // Setting a flag to its current value changes nothing and fires nothing, which keeps
        // selectedCount equal to the number of true flags.
        if (isSelected2(index) != b) {
            states.setElementAt(new Boolean(b), index);
            if (b) {
                selectedCount++;
            } else {
                selectedCount--;
            }
            // Listeners get the event only after the flag and the count are updated.
            fireChange(new FilterEvent(source, this, index, b));
        }
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    private void initialize() {
        selectedCount = 0;
        states = new Vector(dataSource.getSize());
        for (int i = 0; i < dataSource.getSize(); i++) {
            // Every item starts selected, so the count starts at the source's size.
            states.addElement(new Boolean(true));
            selectedCount++;
        }
    }
}
