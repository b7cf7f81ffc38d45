/*
 * Prepares a tree map component for export and afterwards puts one setting back. When the settings
 * fix a dimension, configure swaps in a fresh view of that size, and it turns off progressive
 * drawing on the view being exported. restore writes the saved progressive value back to the model
 * settings. Both calls use the progressive field, so configure must run before restore on the same
 * instance.
 */
package com.daltevex.application.treemap.document.swing.export;

import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treemap.TreeMapSettings;
import com.daltevex.treemap.TreeMapView;
import com.daltevex.treemap.swing.SwingTreeMapView;
import com.daltevex.util.swing.export.ComponentCustomizer;

import java.awt.Component;

public class TreeMapComponentCustomizer implements ComponentCustomizer {
    /**
     * The progressive value that configure read from the settings, kept for restore. It stays null
     * until configure sees a tree map component.
     */
    TreeMapView.Progressive progressive = null;

    @Override
    public Component configure(Component component) {
        if (component instanceof SwingTreeMapView.NativeComponent) {
            SwingTreeMapView treeMapView = ((SwingTreeMapView.NativeComponent) component).getTreeMapView();
            TreeMapModel treeMapModel = treeMapView.getModel();
            TreeMapSettings settings = treeMapModel.getSettings();

            if (settings.getDimensionFixed()) {
                // The new view shares the model and rendering hints but takes the fixed size, so
                // the export does not depend on the on-screen size. The caller receives the new
                // native component instead of the original.
                treeMapView = new SwingTreeMapView();
                treeMapView.setRenderingHints(((SwingTreeMapView.NativeComponent)component).getTreeMapView().getRenderingHints());
                treeMapView.setSize(settings.getDimension());
                treeMapView.setModel(treeMapModel);
                component = treeMapView.getNativeComponent();
            }

            // disable progression
            progressive = settings.getProgressive();
            treeMapView.setProgressive(TreeMapView.Progressive.Disabled);
        }
        return component;
    }

    @Override
    public void restore(Component component) {
        if (component instanceof SwingTreeMapView.NativeComponent) {
            TreeMapView treeMapView = ((SwingTreeMapView.NativeComponent) component).getTreeMapView();
            TreeMapModel treeMapModel = treeMapView.getModel();
            TreeMapSettings settings = treeMapModel.getSettings();

            // restore progression setting
            settings.setProgressive(progressive);
        }
    }
}
