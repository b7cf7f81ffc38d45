package com.daltevex.colormap.editor;

import com.daltevex.colormap.MutableColorMap;
import com.daltevex.common.selection.SingleSelectionListener;

/**
 * Base of the colour map panels: keeps the model and the map shown, and brings the panel up to
 * date when the model's selected field changes.
 */
public abstract class AbstractColorMapPanel<T, Component, Color> implements ColorMapPanel<T, Component, Color> {

    protected ColorMapPanelModel<T, Color> model;

    protected MutableColorMap<Color> colorMap;

    /**
     * Kept in a field so that the same instance can later be removed from a model.
     */
    private final SingleSelectionListener<T> selectionListener = e -> {
        updateSelectedVariable();
        updateColorMap();
    };

    @SuppressWarnings("unchecked")
    public void setModel(ColorMapPanelModel<T, ?> model) {
        // Detaching first stops the old model's selection from still updating this panel.
        if (this.model != null) {
            this.model.getColorSelection().removeSingleSelectionListener(selectionListener);
        }
        this.model = (ColorMapPanelModel<T, Color>) model;
        if (model != null) {
            model.getColorSelection().addSingleSelectionListener(selectionListener);
        }
        // Both updates run even when the new model is null, so subclasses must allow a null model.
        updateSelectedVariable();
        updateColorMap();
    }

    public ColorMapPanelModel<T, Color> getModel() {
        return model;
    }

    /**
     * The map the panel shows and saves.
     */
    protected void setColorMap(MutableColorMap<Color> colorMap) {
        this.colorMap = colorMap;
    }

    /**
     * Chooses the kind of map that fits the selected field.
     */
    protected abstract void updateSelectedVariable();

    /**
     * Shows the selected field's map of the chosen kind.
     */
    protected abstract void updateColorMap();
}
