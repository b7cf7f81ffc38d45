/*
 * On each scroll state change, recomputes the view's thumb and then repaints, so painting uses the
 * new thumb.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

final class LayoutListener implements ScrollListener {

	final ZoomScrollbar view;
	
	LayoutListener(ZoomScrollbar view) {
        this.view = view;
    }

    public void stateChanged(ScrollEvent evt) {
        view.updateThumb();
        view.repaint();
    }

}
