/*
 * Re-checks the CopyAction's enabled state on each highlight change, so the action turns on and
 * off as rows are selected and deselected.
 */
package com.daltevex.application.info.actions;

import com.daltevex.application.info.scope.v3.highlight.HighlightEvent;
import com.daltevex.application.info.scope.v3.highlight.HighlightListener;

final class CopySelectionListener implements HighlightListener {
	private CopyAction owner;
	
	CopySelectionListener(CopyAction action) {
		this.owner = action;
	}

	@Override
	public final void onChange(HighlightEvent event) {
		this.owner.updateEnabled();
	}
}
