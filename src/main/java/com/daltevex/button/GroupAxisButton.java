package com.daltevex.button;

import com.daltevex.data.properties.PropertyStore;

/**
 * The title button of an axis in a group, coloured by the colour stored for its group's name.
 */
public class GroupAxisButton extends AxisButton {

    public GroupAxisButton(ButtonModel model, String group, String label, PropertyStore properties, boolean clickable) {
        // All arguments are passed to AxisButton unchanged, with the group second.
        super(model, group, label, properties, clickable);
    }
}
