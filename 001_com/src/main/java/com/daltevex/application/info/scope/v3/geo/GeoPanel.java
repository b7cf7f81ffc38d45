/*
 * Map panel that builds a GeoCanvas from the parts of the info model, attaches a
 * GeoMouseController to it, and fills the panel with the canvas stretched to fit.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.view.InfoModel;
import com.daltevex.layout.Stretch;
import com.daltevex.layout.VerticalStripLayout;
import com.daltevex.util.rendering.HintsModel;

public final class GeoPanel extends GeoPanel2 {

	private GeoComponent canvas;

	public GeoPanel(InfoModel infoModel, HintsModel hints) {
		canvas = new GeoCanvas(infoModel.getGeoModel(), infoModel.getZoomSelection(), infoModel.getPlotModel(), infoModel.getScopeDataModel(), infoModel.getHistogramModel(), infoModel.getAxisModel(), infoModel.getStatistics(), infoModel.getProperties(), hints);
		// Created for its effect; no reference to the controller is kept.
		new GeoMouseController(infoModel.getGeoModel(), canvas, infoModel.getPlotModel(), infoModel.getScopeDataModel(), infoModel.getStatistics());

		setLayout(new VerticalStripLayout());
		add(canvas, new Stretch());
	}

	@Override
	public final GeoComponent getMap() {
		return canvas;
	}

}
