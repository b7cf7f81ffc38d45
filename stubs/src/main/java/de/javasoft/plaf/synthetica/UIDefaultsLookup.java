/*
 * Stand-in for the UI defaults lookup of the commercial Synthetica look and feel (de.javasoft, not
 * served on Maven Central). Written from its caller, ScrollablePopupMenu: a value is the
 * component's client property, else the UI default, else the given default value.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Component;

public final class UIDefaultsLookup {

    private UIDefaultsLookup() {
    }

    public static Object get(String key, Component c, Object defaultValue) {
        return StyleLookup.getOrDefault(key, c, defaultValue);
    }
}
