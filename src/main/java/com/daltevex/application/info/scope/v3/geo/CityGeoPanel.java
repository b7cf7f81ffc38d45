/*
 * Builds a panel whose only child is a GeoPlotView, stretched in a vertical strip layout and wired
 * to the dataset's geo view, zoom, selection, filter, order, colors, highlight and properties.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.model.ScopeContext;
import com.daltevex.layout.Stretch;
import com.daltevex.layout.VerticalStripLayout;
import com.daltevex.util.java2d.RenderingHintsModel;

public class CityGeoPanel extends GeoPanelBase {


    public CityGeoPanel(ScopeContext datasetModel,RenderingHintsModel settings) {


        geoComponent = new GeoPlotView(datasetModel.getGeoView(), datasetModel.getZoomModel(), datasetModel.getRowSelection(), datasetModel.getRowFilter(), datasetModel.getRowOrder(),datasetModel.getRowColors(), datasetModel.getRowHighlight(),datasetModel.getProperties(), settings);


        // The dataset's row highlight is passed as the hover model; the hit tester's constructor
        // installs its mouse listeners, so the instance is not stored.
        new GeoHitTester(datasetModel.getGeoView(), geoComponent, datasetModel.getRowSelection(), datasetModel.getRowFilter(), datasetModel.getRowHighlight());




        setLayout(new VerticalStripLayout());

        add(geoComponent, new Stretch());

    }

    @Override
    public GeoComponent getGeoComponent() {
        return geoComponent;
    }

    GeoComponent geoComponent;
}
