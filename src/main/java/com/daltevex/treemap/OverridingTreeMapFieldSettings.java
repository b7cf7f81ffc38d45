package com.daltevex.treemap;

import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings of one field: they follow the default field settings until a value of their own is
 * set (which turns on override defaults), and follow them again when override defaults is turned
 * off.
 */
public class OverridingTreeMapFieldSettings<Color, Font> extends AbstractTreeMapFieldSettings<Color, Font> {
    private final TreeMapFieldSettings<Color, Font> defaultSettings;
    /**
     * True while values are copied from the defaults, so that the copy is not taken as a value of
     * this field's own.
     */
    private boolean mirroring;
    /**
     * Properties that belong to the field alone (its color map and format): never copied from
     * the defaults, and setting them does not override the defaults.
     */
    private static final java.util.Set<String> OWN = new java.util.HashSet<>(java.util.Arrays.asList("colorMap", "format"));

    public OverridingTreeMapFieldSettings(TreeMapFieldSettings<Color, Font> defaultSettings) {
        this.defaultSettings = defaultSettings;
        Map<String, Object> values = new HashMap<>();
        for (String name : NAMES) {
            // Own properties start empty; the others start from the defaults' current values.
            values.put(name, OWN.contains(name) ? null : defaultSettings.getProperties().getValue(name));
        }
        // Added before any listener is attached, so these starting values do not turn override
        // defaults on.
        addProperties(values);
        borderThickness.setStart(defaultSettings.getBorderThickness());
        for (final String name : NAMES) {
            if (OWN.contains(name)) {
                continue;
            }
            // Changes to a default are copied here only while override defaults is off.
            defaultSettings.getProperties().getProperty(name).addPropertyListener(new PropertyListener() {
                public void propertyChanged(PropertyEvent event) {
                    if (!getOverrideDefaultsProperty().getValue()) {
                        mirror(name);
                    }
                }
            });
            // Any change not made by mirror turns override defaults on, so a user edit stops
            // following the defaults. The mirroring flag keeps mirror's own copies from doing
            // this.
            properties.getProperty(name).addPropertyListener(new PropertyListener() {
                public void propertyChanged(PropertyEvent event) {
                    if (!mirroring) {
                        getOverrideDefaultsProperty().setValue(true);
                    }
                }
            });
        }
        getOverrideDefaultsProperty().addPropertyListener(new PropertyListener<Boolean>() {
            public void propertyChanged(PropertyEvent<Boolean> event) {
                // Turning override off copies every default back; turning it on keeps the current
                // values.
                if (!event.getNewValue()) {
                    for (String name : NAMES) {
                        mirror(name);
                    }
                }
            }
        });
    }

    private void mirror(String name) {
        if (OWN.contains(name)) {
            return;
        }
        // The finally clears the flag even if setValue throws. Otherwise every later edit would
        // fail to turn override defaults on.
        mirroring = true;
        try {
            properties.setValue(name, defaultSettings.getProperties().getValue(name));
        } finally {
            mirroring = false;
        }
    }

    /**
     * Only the field's own color map and format, and every value while override defaults is on.
     */
    @Override
    public Object getPropertyOverride(String name) {
        // While override is off, shared properties report no override of their own.
        return OWN.contains(name) || getOverrideDefaultsProperty().getValue() ? super.getPropertyOverride(name) : null;
    }

    @Override
    protected Object value(String name) {
        return properties.getValue(name);
    }

    @Override
    public double getBorderThickness() {
        // Border thickness is read from the defaults while override is off, not copied into this
        // object.
        return getOverrideDefaultsProperty().getValue() ? super.getBorderThickness() : defaultSettings.getBorderThickness();
    }

    @Override
    public void setBorderThickness(double thickness) {
        super.setBorderThickness(thickness);
        // Set after the value, so the new thickness is what gets read once override is on.
        getOverrideDefaultsProperty().setValue(true);
    }

    public void reset() {
        // Turning override off mirrors through the listener. The loop mirrors again, so the values
        // match the defaults even if override was already off.
        getOverrideDefaultsProperty().setValue(false);
        for (String name : NAMES) {
            mirror(name);
        }
    }
}
