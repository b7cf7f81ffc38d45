package com.daltevex.colormap.editor;

import com.daltevex.crossplatform.CPComponent;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A panel that chooses and edits the colour map of the field its model selects.
 *
 * @param <T> the type of the fields
 */
public interface ColorMapPanel<T, Component, Color> extends CPComponent<Component> {

    /**
     * The kinds of colour map the panel edits.
     */
    enum Type {
        Categorical,
        Custom,
        Predefined
    }

    /**
     * The model the panel edits; its colour type is the platform's.
     */
    void setModel(ColorMapPanelModel<T, ?> model);

    ColorMapPanelModel<T, Color> getModel();

    /**
     * Shows the editor of that kind of map and makes its map the field's current one.
     */
    void setType(Type type);

    void saveColorMap(OutputStream os);

    void loadColorMap(InputStream is);
}
