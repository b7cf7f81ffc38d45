/*
 * Per-item boolean states, one for each data-source item and all false at start, read back through
 * isFiltered.
 */
package com.daltevex.application.info.scope.v3.list;

import java.util.Vector;

public class ProbeState extends FilterSupport {

    private Vector states;
    private int count;
    private final ListDataSource dataSource;

    public ProbeState(ListDataSource dataSource) {
	this.dataSource = dataSource;
	initialize();
	dataSource.addListener(new HighlightRelay(this));
    }

    public boolean isFiltered(int index) {
	// The index must lie between 0 and the source's size at construction minus 1, or elementAt
	// throws.
	return (Boolean) states.elementAt(index);
    }

    private void initialize() {
	count = 0;
	// The Vector is sized from the data source once, at construction.
	states = new Vector(dataSource.getSize());
	for (int i = 0; i < dataSource.getSize(); i++) {
	    states.addElement(new Boolean(false));
	}
    }
}
