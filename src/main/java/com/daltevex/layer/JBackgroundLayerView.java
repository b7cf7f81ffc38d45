/*
 * Swing container layer whose background color comes from a constructor argument or a properties
 * model. Every constructor sets it opaque, so Swing fills that color behind its children.
 */
package com.daltevex.layer;

import com.daltevex.color.ColorModel;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Color;

public class JBackgroundLayerView extends JContainerLayerView {

    public JBackgroundLayerView(Color color) {
        this.color = color;
        if (color != null) {
            setBackground(color);
        }
        setOpaque(true);
    }

    /**
     * Ignores the model; the inherited background stays.
     */
    public JBackgroundLayerView(PropertiesModel propertiesModel) {
        setOpaque(true);
    }

    public JBackgroundLayerView(String name, PropertiesModel propertiesModel) {

        // The name-specific backgroundColor wins over the class-wide one; a null result keeps the
        // inherited background.
        if (propertiesModel.isAvailable(getClass(), name, "backgroundColor")) {
            color = ((ColorModel) propertiesModel.getValue(getClass(), name, "backgroundColor")).getColor();
        } else if (propertiesModel.isAvailable(getClass().getName() + "." + "backgroundColor")) {
            color = ((ColorModel) propertiesModel.getValue(getClass(), "backgroundColor")).getColor();
        } else {
            color = null;
        }

        if (color != null) {
            setBackground(color);
        }

        setOpaque(true);
    }

    private Color color;
}
