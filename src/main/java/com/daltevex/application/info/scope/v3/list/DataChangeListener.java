/*
 * Keeps a FilterList in step with its PropertyStore: on any data change it reapplies the store's
 * properties to the list and then repaints it.
 */
package com.daltevex.application.info.scope.v3.list;

import com.daltevex.data.properties.DataEvent;
import com.daltevex.data.properties.DataListener;
import com.daltevex.data.properties.PropertyStore;

final class DataChangeListener implements DataListener {
	final FilterList filterList;
	private final PropertyStore properties;

	DataChangeListener(FilterList filterList, PropertyStore properties) {
		this.filterList = filterList;
		this.properties = properties;
	}

	/**
	 * Properties are re-read before the repaint so that the redraw sees the new values.
	 */
	public void onChange(DataEvent e) {
		filterList.initProperties(properties);
		filterList.repaint();
	}
}
