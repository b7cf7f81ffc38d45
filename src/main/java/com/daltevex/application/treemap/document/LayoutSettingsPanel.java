/*
 * Builds a form that edits the ordering, ordering direction and vanishing point of the model's
 * default field settings, plus the tree map's background color. All controls are bound once in the
 * constructor and never rebound, so the panel keeps editing the objects it got at construction.
 */
package com.daltevex.application.treemap.document;

import com.daltevex.crossplatform.CPComboBox;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.CPFormPanel;
import com.daltevex.selection.implementation.PropertySingleSelection;
import com.daltevex.treemap.Ordering;
import com.daltevex.treemap.OrderingFactory;
import com.daltevex.treemap.TreeMapFieldSettings;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.utils.Iterables;

import javax.swing.SwingConstants;

public class LayoutSettingsPanel<Component, Color, Font> {
    private final TreeMapFieldSettings settings;
    private final CPFormPanel<Component> layout;


    public LayoutSettingsPanel(TreeMapModel treeMapModel, CPFactory<Component, Font, ?, Color> factory) {
        // Always the default field settings; no per-field selection is consulted here.
        settings = treeMapModel.getSettings().getDefaultFieldSettings();
        layout = factory.createFormPanel();

        // Orderings come from the shared OrderingFactory list. The direction offers every
        // SortOrder constant.
        final CPComboBox<Component, Ordering> ordering = factory.createComboBox(new PropertySingleSelection<Ordering>(settings.getOrderingProperty()), OrderingFactory.getInstance().getOrderings());
        final CPComboBox<Component, Ordering.SortOrder> orderingDirection = factory.createComboBox(new PropertySingleSelection<Ordering.SortOrder>(settings.getOrderingDirectionProperty()), Iterables.forArray(Ordering.SortOrder.values()));
        layout.add(factory.createLabel("Ordering:"), factory.createGridPanel(1, 2, ordering, orderingDirection));

        // The vanishing point reuses the SwingConstants codes and the same formats as label
        // alignment, so both panels show identical names.
        final CPComboBox<Component, Integer> horizontalVanishingPoint = factory.createComboBox(new PropertySingleSelection<Integer>(settings.getOrderingHorizontalVanishingPointProperty()), Iterables.forIntArray(new int[]{SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.RIGHT}));
        horizontalVanishingPoint.setFormat(HorizontalAlignmentFormat.getInstance());
        final CPComboBox<Component, Integer> verticalVanishingPoint = factory.createComboBox(new PropertySingleSelection<Integer>(settings.getOrderingVerticalVanishingPointProperty()), Iterables.forIntArray(new int[]{SwingConstants.TOP, SwingConstants.CENTER, SwingConstants.BOTTOM}));
        verticalVanishingPoint.setFormat(VerticalAlignmentFormat.getInstance());
        layout.add(factory.createLabel("Vanishing Point:"), factory.createGridPanel(1, 2, horizontalVanishingPoint, verticalVanishingPoint));

        // Background is bound to the model-wide settings rather than to the field settings used
        // above.
        layout.add(factory.createLabel("Background:"), factory.createColorPicker(treeMapModel.getSettings().getBackgroundProperty()));
    }

    public CPComponent<Component> getPanel() {
        return layout;
    }
}
