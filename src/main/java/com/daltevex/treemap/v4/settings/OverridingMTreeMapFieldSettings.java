/*
 * Per-field settings of the macro tree map that wrap the shared default settings passed in;
 * MTreeMapSettings creates one for each field, and setProperty only forwards to the superclass.
 */
package com.daltevex.treemap.v4.settings;

import com.daltevex.treemap.OverridingTreeMapFieldSettings;
import com.daltevex.treemap.TreeMapFieldSettings;

import java.awt.Color;
import java.awt.Font;

/**
 * Macro Treemap overriding field settings.
 *
 */
public class OverridingMTreeMapFieldSettings extends OverridingTreeMapFieldSettings<Color, Font> implements MTreeMapFieldSettings {
    public OverridingMTreeMapFieldSettings(TreeMapFieldSettings<Color, Font> defaultSettings) {
        super(defaultSettings);
    }

    @Override
    public void setProperty(String property, Object value) {
        super.setProperty(property, value);
    }
}
