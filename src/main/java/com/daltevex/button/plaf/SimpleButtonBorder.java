package com.daltevex.button.plaf;

import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.border.AbstractBorder;

/**
 * A one-pixel frame around the simple buttons, lighter on the top and left edges and darker on the
 * bottom and right ones, the other way round while the button is pressed or selected. The frame color
 * comes from "buttonui.borderColor" when the properties model holds it.
 */
public class SimpleButtonBorder extends AbstractBorder {

    private static final Color DEFAULT_COLOR = new Color(128, 128, 128);

    private final PropertiesModel propertiesModel;

    public SimpleButtonBorder() {
        this(null);
    }

    public SimpleButtonBorder(PropertiesModel propertiesModel) {
        this.propertiesModel = propertiesModel;
    }

    private Color getColor() {
        // Without a model, or without the key, the fixed mid grey is used.
        if (propertiesModel != null && propertiesModel.isAvailable("buttonui.borderColor")) {
            return propertiesModel.getColor("buttonui.borderColor");
        }
        return DEFAULT_COLOR;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        boolean pressed = false;
        if (c instanceof AbstractButton) {
            ButtonModel model = ((AbstractButton) c).getModel();
            // && binds tighter than ||, so selection alone counts as pressed.
            pressed = model.isPressed() && model.isArmed() || model.isSelected();
        }
        Color color = getColor();
        Color light = pressed ? color.darker() : color.brighter();
        Color dark = pressed ? color.brighter() : color.darker();
        g.setColor(light);
        // Lines include their end point, so the far edges sit at width - 1 and height - 1.
        g.drawLine(x, y, x + width - 1, y);
        g.drawLine(x, y, x, y + height - 1);
        g.setColor(dark);
        g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
        g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
    }

    public Insets getBorderInsets(Component c) {
        return new Insets(2, 4, 2, 4);
    }

    public Insets getBorderInsets(Component c, Insets insets) {
        // Fills the caller's Insets instead of allocating, with the same values as the
        // one-argument form.
        insets.set(2, 4, 2, 4);
        return insets;
    }
}
