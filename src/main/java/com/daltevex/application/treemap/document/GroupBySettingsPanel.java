/*
 * Builds the inspector form for one group-by field, with every control bound to a property of that
 * field's TreeMapFieldSettings, so edits are written straight into those settings. It covers an
 * override switch with a reset button, the layout algorithm, nesting style, amount and background,
 * ordering and its direction, vanishing point, header labeling, alignment, font and colors, and
 * overflow handling. The form is built once in the constructor and handed out by getPanel.
 */
package com.daltevex.application.treemap.document;

import com.daltevex.common.command.Command;
import com.daltevex.crossplatform.CPButton;
import com.daltevex.crossplatform.CPComboBox;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.CPFormPanel;
import com.daltevex.crossplatform.CPSwitch;
import com.daltevex.labeling.EnhancedLabel;
import com.daltevex.selection.implementation.PropertySingleSelection;
import com.daltevex.treemap.AlgorithmFactory;
import com.daltevex.treemap.LabelingFactory;
import com.daltevex.treemap.NestingFactory;
import com.daltevex.treemap.Ordering;
import com.daltevex.treemap.OrderingFactory;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapFieldSettings;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.utils.Iterables;

import javax.swing.SwingConstants;

public class GroupBySettingsPanel<Component, Color, Font> {

    /**
     * Settings of the one field this form edits, looked up for that field in the model's settings.
     */
    private final TreeMapFieldSettings settings;

    private final CPFormPanel<Component> layout;

    public GroupBySettingsPanel(TreeMapModel treeMapModel, TreeMapField field, CPFactory<Component, Font, ?, Color> factory, AlgorithmFactory algorithmFactory) {
        settings = treeMapModel.getSettings().getFieldSettings(field);
        layout = factory.createFormPanel();

        // The switch is bound to whether this field's values override the defaults; Reset calls
        // reset() on the same settings object all the controls are bound to.
        CPSwitch<Component> overrideCommonSettings = factory.createSwitch(settings.getOverrideDefaultsProperty());
        CPButton<Component> reset = factory.createButton("Reset");
        reset.setCommand(new Command() {
            @Override
            public void execute() {
                settings.reset();
            }
        });
        layout.add(factory.createLabel("Override Defaults:"),
                factory.createGridPanel(1, 2, overrideCommonSettings, reset)
        );

        // Layout
        layout.add(factory.createLabel("Layout:"), factory.createComboBox(new PropertySingleSelection<>(settings.getAlgorithmProperty()), algorithmFactory.getAlgorithms()));
        
        // Nesting
        layout.add(factory.createLabel("Nesting:"),
                factory.createGridPanel(1, 3,
                    factory.createComboBox(new PropertySingleSelection<>(settings.getNestingProperty()), NestingFactory.getInstance().getNestings()),
                    factory.createDoubleSpinner(settings.getNestingAmountProperty()),
                    factory.createColorPicker(settings.getNestingBackgroundProperty())
                )
        );

        // Ordering
        CPComboBox<Component, Ordering> ordering = factory.createComboBox(new PropertySingleSelection<Ordering>(settings.getOrderingProperty()), OrderingFactory.getInstance().getOrderings());
        // Direction choices are all Ordering.SortOrder values, in declaration order.
        CPComboBox<Component, Ordering.SortOrder> orderingDirection = factory.createComboBox(new PropertySingleSelection<Ordering.SortOrder>(settings.getOrderingDirectionProperty()), Iterables.forArray(Ordering.SortOrder.values()));
        layout.add(factory.createLabel("Ordering:"),
                factory.createGridPanel(1, 2, ordering, orderingDirection)
        );

        // Vanishing point
        final CPComboBox<Component, Integer> horizontalVanishingPoint = factory.createComboBox(new PropertySingleSelection<Integer>(settings.getOrderingHorizontalVanishingPointProperty()), Iterables.forIntArray(SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.RIGHT));
        // The vanishing point is stored as SwingConstants int codes: LEFT, CENTER or RIGHT
        // horizontally and TOP, CENTER or BOTTOM vertically. The format sets how those codes are
        // shown in the combo box.
        horizontalVanishingPoint.setFormat(HorizontalAlignmentFormat.getInstance());
        final CPComboBox<Component, Integer> verticalVanishingPoint = factory.createComboBox(new PropertySingleSelection<Integer>(settings.getOrderingVerticalVanishingPointProperty()), Iterables.forIntArray(SwingConstants.TOP, SwingConstants.CENTER, SwingConstants.BOTTOM));
        verticalVanishingPoint.setFormat(VerticalAlignmentFormat.getInstance());
        layout.add(factory.createLabel("Vanishing Point:"),
                factory.createGridPanel(1, 2, horizontalVanishingPoint, verticalVanishingPoint)
        );

        // Headers Labeling
        layout.add(factory.createLabel("Header:"), factory.createComboBox(new PropertySingleSelection<>(settings.getLabelingProperty()), LabelingFactory.getInstance().getLabelings()));

        // Headers alignment
        final CPComboBox<Component, Integer> horizontalAlignment = factory.createComboBox(new PropertySingleSelection<Integer>(settings.getHeaderHorizontalAlignmentProperty()), Iterables.forIntArray(SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.RIGHT));
        // Header alignment uses the same int codes and formats as the vanishing point.
        horizontalAlignment.setFormat(HorizontalAlignmentFormat.getInstance());
        final CPComboBox<Component, Integer> verticalAlignment = factory.createComboBox(new PropertySingleSelection<Integer>(settings.getHeaderVerticalAlignmentProperty()), Iterables.forIntArray(SwingConstants.TOP, SwingConstants.CENTER, SwingConstants.BOTTOM));
        verticalAlignment.setFormat(VerticalAlignmentFormat.getInstance());
        layout.add(factory.createLabel("Alignment:"),
                factory.createGridPanel(1, 2, horizontalAlignment, verticalAlignment)
        );

        // Headers font
        layout.add(factory.createLabel("Font:"),
                factory.createGridPanel(1, 4,
                        factory.createFontPicker(settings.getHeaderFontProperty()),
                        factory.createColorPicker(settings.getHeaderForegroundProperty()),
                        factory.createColorPicker(settings.getHeaderEffectColorProperty()),
                        factory.createColorPicker(settings.getHeaderBackgroundProperty())
                )
        );

        // Headers overflow
        layout.add(factory.createLabel("Overflow:"),
                factory.createGridPanel(1, 2,
                        factory.createComboBox(new PropertySingleSelection<EnhancedLabel.Rendering>(settings.getHeaderRenderingProperty()), Iterables.forArray(EnhancedLabel.Rendering.values())),
                        factory.createIntegerSpinner(settings.getHeaderMinimumCharactersToDisplayProperty())
                )
        );
    }

    /**
     * Returns the form built in the constructor; each call returns the same instance.
     */
    public CPComponent<Component> getPanel() {
        return layout;
    }
}
