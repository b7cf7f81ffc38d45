/*
 * Layer container that paints a solid background color beneath its children, taking the color
 * either directly or from a properties model.
 */
package com.daltevex.layer;

import com.daltevex.color.ColorModel;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Color;
import java.awt.Graphics;

public class BackgroundLayerView extends ContainerLayerView {

    public BackgroundLayerView(Color color) {
        this.color = color;
    }

    /**
     * Leaves the color null, so painting clears to the component's background instead.
     */
    public BackgroundLayerView(PropertiesModel propertiesModel) {

    }

    /**
     * Looks up a name-specific backgroundColor first, then the class-wide one; if neither is
     * available, color stays null.
     */
    public BackgroundLayerView(String name, PropertiesModel propertiesModel) {
        if (propertiesModel.isAvailable(getClass(), name, "backgroundColor")) {
            color = ((ColorModel) propertiesModel.getValue(getClass().getName() + "." + name, "backgroundColor")).getColor();
        } else if (propertiesModel.isAvailable(getClass().getName() + "." + "backgroundColor")) {
            color = ((ColorModel) propertiesModel.getValue(getClass(), "backgroundColor")).getColor();
        } else {
            color = null;
        }
    }

    public void paint(Graphics g) {
        // The fill must come before super.paint so the children draw over it.
        if (color != null) {
            g.setColor(color);
            g.fillRect(0, 0, getSize().width, getSize().height);
        } else {
            g.clearRect(0, 0, getSize().width, getSize().height); // cleared with the background color
        }

        super.paint(g);
    }

    private Color color;
}
