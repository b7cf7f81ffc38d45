package com.daltevex.panel;

import com.daltevex.color.ColorModel;
import com.daltevex.component.PanelBase;
import com.daltevex.data.properties.PropertyStore;

/**
 * An opaque panel whose background colour is read once, when it is made, from the property
 * store: the colour stored for this class and the panel's style name
 * ("com.daltevex.panel.StyledPanel.&lt;style&gt;.backgroundColor"), else the one stored for the
 * class alone; with neither, the look and feel's background stays.
 */
public class StyledPanel extends PanelBase {

    public StyledPanel(String style, PropertyStore properties) {
        // The style key is tried first, with the class-wide value as its default, itself null when
        // absent. getClass() is the runtime class, so a subclass reads keys under its own name.
        ColorModel background = properties.getProperty(getClass().getName() + "." + style + ".backgroundColor",
                properties.getProperty(getClass(), "backgroundColor", (ColorModel) null));
        if (background != null) {
            setBackground(background.getColor());
        }
        setOpaque(true);
    }
}
