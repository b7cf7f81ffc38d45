/*
 * Prepares a tree map view for export and undoes part of that afterwards. When the model's
 * settings fix a dimension, configure builds a second Swing view of that size, sharing the model
 * and rendering hints, and returns its native component instead of the given one. In either case
 * it records the settings' progressive mode and turns progressive rendering off on the view.
 * restore writes the recorded mode back into the settings, so it must follow configure on the same
 * instance.
 */
package com.daltevex.application.treemap.action.export;

import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treemap.TreeMapSettings;
import com.daltevex.treemap.TreeMapView;
import com.daltevex.treemap.v4.view.SwingMTreeMapView;
import com.daltevex.util.swing.export.ComponentCustomizer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JComponent;

/**
 * Tree map component customizer configures an export such that it uses
 * best settings: progressive rendering is disabled and, for a fixed
 * dimension, a separate view of that size is exported.
 */
public class TreeMapComponentCustomizer implements ComponentCustomizer {

    /**
     * Progressive mode saved by configure for restore; null until configure has seen a
     * TreeMapView.
     */
    TreeMapView.Progressive progressive = null;

    @Override
    public Component configure(Component component) {
        if (component instanceof TreeMapView) {
            TreeMapView<JComponent, ?, ?, ?, Color, Font> treeMapView = (TreeMapView<JComponent, ?, ?, ?, Color, Font>) component;
            TreeMapModel treeMapModel = treeMapView.getModel();
            TreeMapSettings settings = treeMapModel.getSettings();

            if (settings.getDimensionFixed()) {
                treeMapView = new SwingMTreeMapView<>();
                treeMapView.setRenderingHints(((TreeMapView<JComponent, ?, ?, ?, Color, Font>) component).getRenderingHints());
                treeMapView.getNativeComponent().setSize(settings.getDimension());
                treeMapView.setModel(treeMapModel);

                component = treeMapView.getNativeComponent();
            }

            progressive = settings.getProgressive();
            treeMapView.setProgressive(TreeMapView.Progressive.Disabled);
        }


        return component;
    }

    @Override
    public void restore(Component component) {
        if (component instanceof TreeMapView) {
            TreeMapView<JComponent, ?, ?, ?, Color, Font> treeMapView = (TreeMapView<JComponent, ?, ?, ?, Color, Font>) component;
            TreeMapModel treeMapModel = treeMapView.getModel();
            TreeMapSettings settings = treeMapModel.getSettings();

            settings.setProgressive(progressive);
        }
    }
}
