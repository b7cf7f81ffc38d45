/*
 * Calls resetPainted and then repaint on the map view for each feature info event, which GeoModel
 * fires from setEnabled.
 */
package com.daltevex.application.info.scope.v3.geo;

final class RepaintOnDoneListener implements FeatureInfoListener {

	final GeoMapView view;

	RepaintOnDoneListener(GeoMapView view) {
		this.view = view;
	}

	/** Listener notification for FeatureInfo */

	public void featureInfoChanged(FeatureInfo feature) {
        view.resetPainted();
		view.repaint();
	}
}
