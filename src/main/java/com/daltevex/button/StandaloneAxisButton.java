package com.daltevex.button;

import com.daltevex.data.properties.PropertyStore;

/**
 * The title button of an axis that stands alone, coloured by the colour stored for its class.
 */
public class StandaloneAxisButton extends AxisButton {

    public StandaloneAxisButton(ButtonModel model, String label, PropertyStore properties, boolean clickable) {
        // The second superclass argument is always null for a standalone axis button.
        super(model, null, label, properties, clickable);
    }
}
