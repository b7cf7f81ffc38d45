/*
 * Builds a form of label-styling controls for one tree-map field: an override switch with Reset, a
 * font picker and two color pickers, contrast enhancement, horizontal and vertical alignment,
 * scale, overflow rendering with a minimum character count, and shrink and expand checkboxes. The
 * settings come from the field chosen in the given selection when that selection is active, and
 * from the model's default field settings otherwise. On each selection change, setTreeMapField
 * keeps every widget but points it at the matching property of the newly looked-up settings. The
 * override row is shown only when the current settings expose an override-defaults property.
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
import com.daltevex.crossplatform.CPSpinner;
import com.daltevex.crossplatform.CPSwitch;
import com.daltevex.labeling.EnhancedLabel;
import com.daltevex.selection.SingleSelection;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.PropertySingleSelection;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.treemap.Scale;
import com.daltevex.treemap.ScaleFactory;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapFieldSettings;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.utils.Iterables;

import javax.swing.SwingConstants;

/**
 * Component, Color and Font are the toolkit's own types; they are only passed through to CPFactory
 * and the CP widgets.
 */
class LabelsSettingsPanel<Component, Color, Font> {

    private final TreeMapModel treeMapModel;
    private final SingleSelection<TreeMapField> selection;
    /**
     * Not final because setTreeMapField replaces it on every selection change. The Reset command
     * reads this field when it runs, so it always resets whichever settings are bound at that
     * moment.
     */
    private TreeMapFieldSettings settings;
    private final CPFormPanel<Component> layout;
    private final CPLabel<Component, Font> overrideDefaults;
    private final CPSwitch<Component> overrideCommonSettings;
    private final CPButton<Component> reset;
    private final CPFontPicker labelingFont;
    private final CPColorPicker labelingForeground;
    private final CPColorPicker labelingEffect;
    private final CPComboBox<Component, EnhancedLabel.ContrastEnhancement> labelingContrastEnhancement;

    private final CPComboBox<Component, Integer> horizontalAlignment;
    private final CPComboBox<Component, Integer> verticalAlignment;

    private final CPComboBox<Component, Scale> scale;

    private final CPComboBox<Component, EnhancedLabel.Rendering> labelingRendering;
    private final CPSpinner labelingMinimumCharactersToDisplay;
    private final CPCheckBox labelingShrinkTextToFitShape;
    private final CPCheckBox labelingResizeTextToFitShape;

    public LabelsSettingsPanel(TreeMapModel treeMapModel, SingleSelection<TreeMapField> selection, CPFactory<Component, Font, ?, Color> factory) {
        this.treeMapModel = treeMapModel;
        this.selection = selection;
        // An active selection yields that field's own settings. An inactive one falls back to the
        // default settings object from the model.
        this.settings = selection.isActive() ? treeMapModel.getSettings().getFieldSettings(selection.getSelected()) : treeMapModel.getSettings().getDefaultFieldSettings();
        // The listener forwards the new selection to setTreeMapField, which rebinds all controls
        // in place instead of rebuilding the form.
        selection.addSingleSelectionListener(new SingleSelectionListener<TreeMapField>() {
            @Override
            public void selectionChanged(SingleSelectionEvent<TreeMapField> event) {
                setTreeMapField(event.getCurrentSelection());
            }
        });

        layout = factory.createFormPanel();

        // The switch is bound to the override-defaults property, or to null when no settings
        // object was found.
        overrideCommonSettings = factory.createSwitch(settings != null ? settings.getOverrideDefaultsProperty() : null);
        reset = factory.createButton("Reset");
        // The command reads the settings field when clicked rather than capturing it now, so
        // rebinding needs no new command.
        reset.setCommand(new Command() {
            @Override
            public void execute() {
                settings.reset();
            }
        });

        overrideDefaults = factory.createLabel("Override Defaults:");
        layout.add(overrideDefaults, factory.createGridPanel(1, 2, overrideCommonSettings, reset));
        // The label, switch and Reset button share one visibility test: all three are hidden
        // whenever the settings return no override-defaults property.
        overrideDefaults.setVisible(settings.getOverrideDefaultsProperty() != null);
        overrideCommonSettings.setVisible(settings.getOverrideDefaultsProperty() != null);
        reset.setVisible(settings.getOverrideDefaultsProperty() != null);

        labelingFont = factory.createFontPicker(settings.getLabelingFontProperty());
        labelingForeground = factory.createColorPicker(settings.getLabelingForegroundProperty());
        labelingEffect = factory.createColorPicker(settings.getLabelingEffectColorProperty());
        layout.add(factory.createLabel("Font:"), factory.createGridPanel(1, 3, labelingFont, labelingForeground, labelingEffect));
        // Each combo box wraps its property in a PropertySingleSelection, so choosing an item
        // writes the property. The offered items here are every ContrastEnhancement constant.
        labelingContrastEnhancement = factory.createComboBox(new PropertySingleSelection<EnhancedLabel.ContrastEnhancement>(settings.getLabelingContrastEnhancementProperty()), Iterables.forArray(EnhancedLabel.ContrastEnhancement.values()));
        layout.add(factory.createLabel("Contrast Enhancement:"), labelingContrastEnhancement);

        // The items are the SwingConstants codes LEFT, CENTER and RIGHT. The format object turns
        // each code into its display text.
        horizontalAlignment = factory.createComboBox(new PropertySingleSelection<Integer>(settings.getLabelingHorizontalAlignmentProperty()), Iterables.forIntArray(new int[]{SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.RIGHT}));
        horizontalAlignment.setFormat(HorizontalAlignmentFormat.getInstance());
        verticalAlignment = factory.createComboBox(new PropertySingleSelection<Integer>(settings.getLabelingVerticalAlignmentProperty()), Iterables.forIntArray(new int[]{SwingConstants.TOP, SwingConstants.CENTER, SwingConstants.BOTTOM}));
        verticalAlignment.setFormat(VerticalAlignmentFormat.getInstance());
        layout.add(factory.createLabel("Alignment:"), factory.createGridPanel(1, 2, horizontalAlignment, verticalAlignment));

        // The scale choices come from the shared ScaleFactory list, the same source
        // SizeSettingsPanel uses.
        scale = factory.createComboBox(new PropertySingleSelection<Scale>(settings.getScaleProperty()), ScaleFactory.getInstance().getScales());
        layout.add(factory.createLabel("Scale:"), scale);

        labelingRendering = factory.createComboBox(new PropertySingleSelection<EnhancedLabel.Rendering>(settings.getLabelingRenderingProperty()), Iterables.forArray(EnhancedLabel.Rendering.values()));
        // An integer spinner bound directly to the minimum-characters property, shown beside the
        // rendering choice in the Overflow row.
        labelingMinimumCharactersToDisplay = factory.createIntegerSpinner(settings.getLabelingMinimumCharactersToDisplayProperty());
        layout.add(factory.createLabel("Overflow:"), factory.createGridPanel(1, 2, labelingRendering, labelingMinimumCharactersToDisplay));

        labelingShrinkTextToFitShape = factory.createCheckBox(settings.getLabelingShrinkTextToFitShapeProperty());
        layout.add(factory.createLabel("Shrink text to fit shape:"), labelingShrinkTextToFitShape);

        labelingResizeTextToFitShape = factory.createCheckBox(settings.getLabelingResizeTextToFitShapeProperty());
        layout.add(factory.createLabel("Expand text to fit shape:"), labelingResizeTextToFitShape);

    }

    /**
     * The field argument is not read. The settings are looked up again from the selection, using
     * the same active-or-default rule as the constructor, and then each control is given its new
     * property.
     */
    public void setTreeMapField(TreeMapField field) {
        settings = selection.isActive() ? treeMapModel.getSettings().getFieldSettings(selection.getSelected()) : treeMapModel.getSettings().getDefaultFieldSettings();
        overrideCommonSettings.setProperty(settings != null ? settings.getOverrideDefaultsProperty() : null);
        overrideDefaults.setVisible(settings.getOverrideDefaultsProperty() != null);
        overrideCommonSettings.setVisible(settings.getOverrideDefaultsProperty() != null);
        reset.setVisible(settings.getOverrideDefaultsProperty() != null);
        labelingFont.setProperty(settings.getLabelingFontProperty());
        labelingForeground.setProperty(settings.getLabelingForegroundProperty());
        labelingEffect.setProperty(settings.getLabelingEffectColorProperty());
        // Combo boxes get a fresh PropertySingleSelection plus their item list, because their
        // model pairs the selection with the choices. Other widgets only swap their property.
        labelingContrastEnhancement.setModel(new PropertySingleSelection<EnhancedLabel.ContrastEnhancement>(settings.getLabelingContrastEnhancementProperty()), Iterables.forArray(EnhancedLabel.ContrastEnhancement.values()));
        horizontalAlignment.setModel(new PropertySingleSelection<Integer>(settings.getLabelingHorizontalAlignmentProperty()), Iterables.forIntArray(new int[]{SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.RIGHT}));
        verticalAlignment.setModel(new PropertySingleSelection<Integer>(settings.getLabelingVerticalAlignmentProperty()), Iterables.forIntArray(new int[]{SwingConstants.TOP, SwingConstants.CENTER, SwingConstants.BOTTOM}));
        scale.setModel(new PropertySingleSelection<Scale>(settings.getScaleProperty()), ScaleFactory.getInstance().getScales());
        labelingRendering.setModel(new PropertySingleSelection<EnhancedLabel.Rendering>(settings.getLabelingRenderingProperty()), Iterables.forArray(EnhancedLabel.Rendering.values()));
        labelingMinimumCharactersToDisplay.setProperty(settings.getLabelingMinimumCharactersToDisplayProperty());
        labelingShrinkTextToFitShape.setProperty(settings.getLabelingShrinkTextToFitShapeProperty());
        labelingResizeTextToFitShape.setProperty(settings.getLabelingResizeTextToFitShapeProperty());
    }

    /**
     * Returns the same form panel on every call; rebinding never replaces it.
     */
    public CPComponent<Component> getPanel() {
        return layout;
    }
}
