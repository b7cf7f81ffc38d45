/*
 * Re-checks CopyAction's enabled state whenever the row selection it listens to changes, so
 * copying follows whether any rows are selected.
 */
package com.daltevex.application.info.actions;

import com.daltevex.application.info.scope.v3.selection.SelectionEvent;
import com.daltevex.application.info.scope.v3.selection.SelectionListener;

final class CopySelectionListener implements SelectionListener {
	final CopyAction owner;
	CopySelectionListener(final CopyAction x0) {
		super();
		this.owner = x0;
	}
	public void onSelectionChanged(final SelectionEvent event) {
		this.owner.updateEnabled();
	}
}
