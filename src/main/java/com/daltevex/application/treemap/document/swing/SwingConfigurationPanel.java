/*
 * Adapts the configuration panel class of the same simple name in the configuration package to the
 * ConfigurationPanel interface. It binds that panel to the document's tree map model once, at
 * construction, and exposes its docking panel and main panel.
 */
package com.daltevex.application.treemap.document.swing;

import com.daltevex.application.treemap.document.ConfigurationPanel;
import com.daltevex.application.treemap.document.TreeMapDocument;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.docking.DockingPanel;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.treemap.AlgorithmFactory;
import com.daltevex.util.swing.FileChooserFactory;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;

public class SwingConfigurationPanel implements ConfigurationPanel<JComponent, Color, Font> {

    /**
     * Written fully qualified because it shares this class's simple name.
     */
    com.daltevex.application.treemap.configuration.SwingConfigurationPanel mainComponent;

    public SwingConfigurationPanel(TreeMapDocument document, FileChooserFactory colorMapChooserFactory,
                                          AlgorithmFactory algorithmFactory,
                                          PropertiesModel propertiesModel) {
        mainComponent = new com.daltevex.application.treemap.configuration.SwingConfigurationPanel(colorMapChooserFactory,
                algorithmFactory, propertiesModel);
        // The panel is bound to whatever tree map model the document holds when this constructor
        // runs.
        mainComponent.setModel(document.getTreeMapModel());
    }

    public DockingPanel getDockingPanel() {
        return mainComponent.getDockingPanel();
    }

    public CPComponent<JComponent> getMainComponent() {
        // The main panel is wrapped through SwingFactory on every call rather than cached here.
        return SwingFactory.getInstance().createComponent(mainComponent.getMainPanel());
    }
}
