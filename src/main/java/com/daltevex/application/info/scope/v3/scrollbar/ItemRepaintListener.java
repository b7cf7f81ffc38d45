/*
 * Repaints the view on every probe event; the event itself is never read, so each event leads to
 * one repaint request.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

import com.daltevex.application.info.scope.v3.list.ProbeEvent;
import com.daltevex.application.info.scope.v3.list.ProbeEventListener;

final class ItemRepaintListener implements ProbeEventListener {

	final ZoomScrollbar view;
	
	ItemRepaintListener(ZoomScrollbar view) {
        this.view = view;
    }

    public void onProbeEvent(ProbeEvent event) {
        view.repaint();
    }

}
