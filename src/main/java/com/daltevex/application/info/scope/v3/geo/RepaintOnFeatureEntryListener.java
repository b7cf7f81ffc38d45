/*
 * Calls resetPainted and then repaint on the map view for each feature entry event, which GeoModel
 * fires from setSelected.
 */
package com.daltevex.application.info.scope.v3.geo;

final class RepaintOnFeatureEntryListener implements FeatureEntryListener {

	final GeoMapView view;

	RepaintOnFeatureEntryListener(GeoMapView view) {
		this.view = view;
	}

	/** Listener notification for FeatureEntry */

	public void featureEntryChanged(FeatureEntry event) {
        view.resetPainted();
		view.repaint();
	}
}
