/*
 * Repaints the view when the filter's addListener callback fires with a selection event; the
 * removeListener callback has an empty body, so only add events cause a repaint.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

import com.daltevex.application.info.scope.v3.list.FilterListener;
import com.daltevex.application.info.scope.v3.list.SelectionEvent;

final class SelectionRepaintListener implements FilterListener {
	
	final ZoomScrollbar view;

	SelectionRepaintListener(ZoomScrollbar view) {
        this.view = view;
    }

	public void addListener(SelectionEvent event) {
		view.repaint();
		}

	
	public void removeListener(SelectionEvent event) {
		
	}

}
