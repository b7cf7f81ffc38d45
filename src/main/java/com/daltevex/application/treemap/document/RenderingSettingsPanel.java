/*
 * Builds a form of model-wide rendering controls: progressive mode, depth, five lighting sliders,
 * border color and thickness, and the selection, probing and tooltip colors. Everything is bound
 * once to the model's TreeMapSettings at construction, and nothing is rebound later.
 */
package com.daltevex.application.treemap.document;

import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.CPFormPanel;
import com.daltevex.treemap.DepthFactory;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treemap.TreeMapSettings;
import com.daltevex.treemap.TreeMapView;
import com.daltevex.utils.Iterables;

public class RenderingSettingsPanel<Component, Color, Font> {
    private final TreeMapSettings settings;
    private final CPFormPanel<Component> layout;

    public RenderingSettingsPanel(TreeMapModel treeMapModel, CPFactory<Component, Font, ?, Color> factory) {
        settings = treeMapModel.getSettings();

        layout = factory.createFormPanel();

        // The progressive and depth selections are owned by the settings and passed in as they
        // are, rather than wrapped in a PropertySingleSelection as the field-level panels do.
        layout.add(factory.createLabel("Progressive:"), factory.createComboBox(settings.getProgressiveSelection(), Iterables.forArray(TreeMapView.Progressive.values())));
        layout.add(factory.createLabel("Depth:"), factory.createComboBox(settings.getDepthSelection(), DepthFactory.getInstance().getDepths()));

        // Each slider takes an interval object from the settings, which carries the value the
        // slider edits.
        layout.add(factory.createLabel("Ambient Light:"), factory.createSlider(settings.getLightSourceAmbientInterval()));
        layout.add(factory.createLabel("Light Height:"), factory.createSlider(settings.getLightSourceHeightInterval()));
        layout.add(factory.createLabel("Light Source X:"), factory.createSlider(settings.getLightSourceXInterval()));
        layout.add(factory.createLabel("Light Source Y:"), factory.createSlider(settings.getLightSourceYInterval()));
        layout.add(factory.createLabel("Light Source Z:"), factory.createSlider(settings.getLightSourceZInterval()));

        // Border color and thickness live on the default field settings, so they apply through the
        // defaults rather than to any one field.
        layout.add(factory.createLabel("Border:"), factory.createGridPanel(1, 2, factory.createColorPicker(settings.getDefaultFieldSettings().getBorderColorProperty()), factory.createDoubleSpinner(settings.getDefaultFieldSettings().getBorderThicknessInterval())));

        layout.add(factory.createLabel("Selection:"), factory.createColorPicker(settings.getSelectionColorProperty()));
        layout.add(factory.createLabel("Probing:"), factory.createColorPicker(settings.getProbingColorProperty()));

        layout.add(factory.createLabel("Tooltip Background:"), factory.createColorPicker(settings.getTooltipBackgroundProperty()));
    }

    public CPComponent<Component> getPanel() {
        return layout;
    }
}
