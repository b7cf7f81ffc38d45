/*
 * Sets its background from a stored ColorModel. It tries a prefix-qualified preference first, then
 * a class-wide key, and otherwise keeps the inherited background. The panel is always opaque.
 */
package com.daltevex.component;

import com.daltevex.color.ColorModel;
import com.daltevex.n.settings.PreferenceStore;

import java.awt.Color;

public class ColoredPanel extends PanelBase {

    private Color backgroundColor;

    public ColoredPanel(String prefix, PreferenceStore preferences) {
        if (preferences.hasQualifiedValue(getClass(), prefix, "backgroundColor")) {
            backgroundColor = ((ColorModel) preferences.getQualifiedValue(getClass(), prefix, "backgroundColor")).getColor();
        } else if (preferences.containsKey(getClass().getName() + ".backgroundColor")) {
            backgroundColor = ((ColorModel) preferences.getValueOf(getClass(), "backgroundColor")).getColor();
        } else {
            backgroundColor = null;
        }

        if (backgroundColor != null) {
            setBackground(backgroundColor);
        }

        // Opaque tells Swing that this panel fills its own bounds.
        setOpaque(true);
    }
}
