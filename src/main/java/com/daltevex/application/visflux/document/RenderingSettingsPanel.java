/*
 * Form for the document's High-D settings: antialiasing and show-filtered switches, a
 * parallel-coordinates geometry choice and an allow-scrolling switch. Each control writes straight
 * to the document's settings, some of which AbstractVisFluxView also passes to the map and the
 * tables.
 */
package com.daltevex.application.visflux.document;

import com.daltevex.common.collection.Iterables;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.CPFormPanel;
import com.daltevex.high_d.parallelcoordinates.geometry.Geometry;

public class RenderingSettingsPanel<Component, Color, Font> {
    private final CPFormPanel<Component> layout;

    /**
     * Everything is built here, and getPanel returns the same form on each call.
     */
    public RenderingSettingsPanel(CPFactory<Component, ?, ?, Color> factory, VisFluxDocument document) {
        layout = factory.createFormPanel();
        layout.add(factory.createLabel("Antialiasing"), factory.createSwitch(document.getHighDSettings().getAntialiasing()));
        layout.add(factory.createLabel("Show Filtered"), factory.createSwitch(document.getHighDSettings().getShowFiltered()));
        layout.add(factory.createLabel("Geometry"), factory.createComboBox(document.getHighDSettings().getGeometry(), Iterables.forArray(Geometry.values())));
        layout.add(factory.createLabel("Allow Scrolling"), factory.createSwitch(document.getHighDSettings().getAllowScrolling()));
    }

    public CPComponent<Component> getPanel() {
        return layout;
    }
}
