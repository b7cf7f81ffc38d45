package com.daltevex.application.cartoplot.view;

import gov.nasa.worldwind.layers.Layer;
import gov.nasa.worldwind.layers.LayerList;

/**
 * The globe view of a theme map: the theme's rows are drawn by one layer on top of the model's
 * other layers; a new theme map replaces the layer of the previous one. Further theme maps each
 * get a layer of their own, named after their model.
 */
public class DefaultThemeMapView extends ThemeMapView {

    private Layer themeMapLayer;

    public void setModel(ThemeMapModel themeMapModel) {
        // getModel() here is the WorldWind model, so one must already be set on the panel.
        final LayerList layers = getModel().getLayers();
        // Only the layer from the previous call is removed; layers added through addLayer stay on
        // the globe.
        if (themeMapLayer != null) {
            layers.remove(themeMapLayer);
        }
        // Appended last, so it draws over the layers already in the model.
        themeMapLayer = new CachingThemeMapLayer(themeMapModel, this);
        themeMapLayer.setName("Theme Map");
        layers.add(themeMapLayer);
        redraw();
    }

    public void addLayer(ThemeMapModel themeMapModel) {
        final Layer layer = new CachingThemeMapLayer(themeMapModel, this);
        layer.setName(themeMapModel instanceof DefaultThemeMapModel ? ((DefaultThemeMapModel) themeMapModel).getName() : "Theme Map");
        getModel().getLayers().add(layer);
        redraw();
    }
}
