/*
 * On any data event, passes the store given at construction to the view's observeData and then
 * repaints, so the view reads the store before it paints.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

import com.daltevex.data.properties.DataEvent;
import com.daltevex.data.properties.DataListener;
import com.daltevex.data.properties.PropertyStore;

final class DataRepaintListener implements DataListener {

	final ZoomScrollbar view;
	private final PropertyStore data;
	
	
	DataRepaintListener(ZoomScrollbar view, PropertyStore data) {
        this.view = view;
        this.data = data;
    }

    public void onChange(DataEvent evt) {
        view.observeData(data);
        view.repaint();
    }

}
