/*
 * Builds a form of controls bound to the tooltip-related field settings of a tree map model, and
 * returns it from getPanel. The constructor picks a settings object: the selected field's settings
 * while the selection is active, otherwise the model's default field settings. It then creates
 * each control and binds it to a property of that object. A listener on the selection calls
 * setTreeMapField on every change. That method recomputes the settings object the same way and
 * rebinds the existing controls instead of rebuilding the form, so the layout stays as built.
 */
package com.daltevex.application.treemap.document;

import com.daltevex.common.command.Command;
import com.daltevex.crossplatform.CPButton;
import com.daltevex.crossplatform.CPCheckBox;
import com.daltevex.crossplatform.CPColorPicker;
import com.daltevex.crossplatform.CPComboBox;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.CPFontPicker;
import com.daltevex.crossplatform.CPFormPanel;
import com.daltevex.crossplatform.CPLabel;
import com.daltevex.crossplatform.CPSwitch;
import com.daltevex.format.CPFormat;
import com.daltevex.labeling.EnhancedLabel;
import com.daltevex.selection.SingleSelection;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.PropertySingleSelection;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.treemap.Aggregation;
import com.daltevex.treemap.AggregationFactory;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapFieldSettings;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.utils.Iterables;

public class TooltipSettingsPanel<Component, Color, Font> {
    private final TreeMapModel treeMapModel;
    private final SingleSelection<TreeMapField> selection;

    /**
     * The settings object every control is currently bound to. setTreeMapField replaces it, and
     * the reset command reads it when clicked.
     */
    private TreeMapFieldSettings settings;

    private final CPFormPanel<Component> layout;

    private final CPLabel<Component, Font> overrideDefaults;
    private final CPSwitch<Component> overrideCommonSettings;
    private final CPButton<Component> reset;
    private final CPFontPicker tooltipFont;
    private final CPColorPicker tooltipBackground;
    private final CPComboBox<Component, EnhancedLabel.Rendering> tooltipRendering;
    private final CPComboBox<Component, Aggregation> aggregation;
    private final CPComboBox<Component, CPFormat> format;
    private final CPCheckBox showLabel;

    public TooltipSettingsPanel(final TreeMapModel treeMapModel, final SingleSelection<TreeMapField> selection,
            final CPFactory<Component, Font, ?, Color> factory) {
        this.treeMapModel = treeMapModel;
        this.selection = selection;
        // An active selection edits that field's own settings; with no active selection the shared
        // default field settings are edited.
        this.settings = selection.isActive() ?
                treeMapModel.getSettings().getFieldSettings(selection.getSelected()) :
                treeMapModel.getSettings().getDefaultFieldSettings();

        // Each selection change goes through setTreeMapField, which rebinds every control created
        // below.
        selection.addSingleSelectionListener(new SingleSelectionListener<TreeMapField>() {
            public void selectionChanged(SingleSelectionEvent<TreeMapField> event) {
                setTreeMapField(event.getCurrentSelection());
            }
        });

        layout = factory.createFormPanel();

        overrideCommonSettings = factory.createSwitch(settings != null ? settings.getOverrideDefaultsProperty() : null);
        reset = factory.createButton("Reset");
        // The command reads the settings field when it runs, so after a selection change it resets
        // the newly bound settings, not the ones present at construction.
        reset.setCommand(new Command() {
            public void execute() {
                settings.reset();
            }
        });

        overrideDefaults = factory.createLabel("Override Defaults:");
        layout.add(overrideDefaults, factory.createGridPanel(1, 2,
                overrideCommonSettings, reset));

        // The override controls are only shown when the settings offer an override property.
        overrideDefaults.setVisible(settings.getOverrideDefaultsProperty() != null);
        // The switch and reset button sit together in a single-row, two-column grid beside the
        // label, and all three share this visibility rule.
        overrideCommonSettings.setVisible(settings.getOverrideDefaultsProperty() != null);
        reset.setVisible(settings.getOverrideDefaultsProperty() != null);

        // Tooltip
        tooltipFont = factory.createFontPicker(settings.getTooltipFontProperty());
        tooltipBackground = factory.createColorPicker(settings.getTooltipForegroundProperty());

        layout.add(factory.createLabel("Font:"),
                factory.createGridPanel(1, 2, tooltipFont, tooltipBackground));

        // The combo's selection wraps the rendering property, so picking an entry writes the
        // property; the entries are every Rendering constant.
        tooltipRendering = factory.createComboBox(
                new PropertySingleSelection<EnhancedLabel.Rendering>(settings.getTooltipRenderingProperty()),
                Iterables.forArray(EnhancedLabel.Rendering.values()));
        layout.add(factory.createLabel("Overflow"), tooltipRendering);

        // Entries come from the shared AggregationFactory instance; the chosen one is written to
        // the settings' aggregation property.
        aggregation = factory.createComboBox(
                new PropertySingleSelection<Aggregation>(settings.getAggregationProperty()),
                AggregationFactory.getInstance().getAggregations());
        layout.add(factory.createLabel("Aggregation:"), aggregation);

        format = factory.createComboBox(
                new PropertySingleSelection<CPFormat>(settings.getFormatProperty()),
                Iterables.forArray(new CPFormat[0]));
        layout.add(factory.createLabel("Format:"), format);

        showLabel = factory.createCheckBox(settings.getShowLabelProperty());
        layout.add(factory.createLabel("Show variable name:"), showLabel);
    }

    public void setTreeMapField(TreeMapField treeMapField) {
        // The settings are derived from the selection's current state in the same way as the
        // constructor; the treeMapField argument is not used for the lookup.
        this.settings = selection.isActive() ?
                treeMapModel.getSettings().getFieldSettings(selection.getSelected()) :
                treeMapModel.getSettings().getDefaultFieldSettings();

        // Controls are rebound with setProperty or setModel rather than recreated, so the panel
        // returned by getPanel stays valid.
        overrideCommonSettings.setProperty(settings != null ? settings.getOverrideDefaultsProperty() : null);

        overrideDefaults.setVisible(settings.getOverrideDefaultsProperty() != null);
        overrideCommonSettings.setVisible(settings.getOverrideDefaultsProperty() != null);
        reset.setVisible(settings.getOverrideDefaultsProperty() != null);

        tooltipFont.setProperty(settings.getTooltipFontProperty());
        tooltipBackground.setProperty(settings.getTooltipForegroundProperty());
        // Each combo box gets a fresh PropertySingleSelection over the new settings' property,
        // with the same entry list as in the constructor.
        tooltipRendering.setModel(
                new PropertySingleSelection<>(settings.getTooltipRenderingProperty()),
                Iterables.forArray(EnhancedLabel.Rendering.values()));
        aggregation.setModel(
                new PropertySingleSelection<>(settings.getAggregationProperty()),
                AggregationFactory.getInstance().getAggregations());
        format.setModel(
                new PropertySingleSelection<>(settings.getFormatProperty()),
                Iterables.forArray(new CPFormat[0]));
        showLabel.setProperty(settings.getShowLabelProperty());
    }

    public CPComponent<Component> getPanel() {
        return layout;
    }
}
