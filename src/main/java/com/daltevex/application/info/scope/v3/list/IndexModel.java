/*
 * Holds a single index into a data source, starting at 0. addFilter clamps the requested index to
 * the source's range and, when the value changes, notifies SelectionListener objects with a
 * VisibilityEvent; removeFilter clamps and stores the value the same way but notifies no one.
 */
package com.daltevex.application.info.scope.v3.list;

import java.util.Enumeration;

public class IndexModel extends AbstractIndexSource {

    private int index;
    private final ListDataSource dataSource;

    public IndexModel(ListDataSource dataSource) {
        this.dataSource = dataSource;
        initialize();
        dataSource.addListener(new ModelListener(this, dataSource));
    }

    public int getCount() {
        return index;
    }

    public void addFilter(Object source, int index) {
        if (index < 0) {
            index = 0;
        }
        // Clamping to the range 0 to size-1: with 10 items, 12 becomes 9 and -3 becomes 0; on an
        // empty source the upper clamp gives -1.
        if (index >= dataSource.getSize()) {
            index = dataSource.getSize() - 1;
        }
        if (index != this.index) {
            this.index = index;
            fireChange(new VisibilityEvent(source, this, index));
        }
    }

    public void removeFilter(Object source, int index) {
        if (index < 0) {
            index = 0;
        }
        if (index >= dataSource.getSize()) {
            index = dataSource.getSize() - 1;
        }
        if (index != this.index) {
            this.index = index;
        }
    }

    private void fireChange(VisibilityEvent e) {
        for (Enumeration i = listeners.elements(); i.hasMoreElements();) {
            ((SelectionListener) i.nextElement()).onSelection(e);
        }
    }

    private void initialize() {
        index = 0;
    }
}
