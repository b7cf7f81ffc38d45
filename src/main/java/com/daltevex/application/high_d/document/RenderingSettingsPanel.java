/*
 * Builds a form of labelled controls bound directly to the document's settings properties: three
 * switches and one combo box. Edits go straight into the settings, which through the listener in
 * HighDDocument mark the document modified.
 */
package com.daltevex.application.high_d.document;

import com.daltevex.common.collection.Iterables;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.CPFormPanel;
import com.daltevex.high_d.parallelcoordinates.geometry.Geometry;

public class RenderingSettingsPanel<Component, Color, Font> { // TODO: Use form factory

    private final CPFormPanel<Component> layout;

    public RenderingSettingsPanel(final CPFactory<Component, ?, ?, Color> cpFactory, HighDDocument document) {
        layout = cpFactory.createFormPanel();

        layout.add(cpFactory.createLabel("Antialiasing"), cpFactory.createSwitch(document.getSettings().getAntialiasing()));
        layout.add(cpFactory.createLabel("Show Filtered"), cpFactory.createSwitch(document.getSettings().getShowFiltered()));

        // The combo box offers every Geometry constant, in the order values() returns them.
        layout.add(cpFactory.createLabel("Geometry"), cpFactory.createComboBox(document.getSettings().getGeometry(), Iterables.forArray(Geometry.values())));

        layout.add(cpFactory.createLabel("Allow Scrolling"), cpFactory.createSwitch(document.getSettings().getAllowScrolling()));
    }

    public CPComponent<Component> getPanel() {
        return layout;
    }

}
