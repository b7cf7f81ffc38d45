/*
 * Stand-in for the UI property lookup of the commercial Synthetica look and feel (de.javasoft, not
 * served on Maven Central), another name of the style lookup. Written from its caller, the tab
 * component: a flag is true when the key holds true as a client property of the component or as a
 * UI default.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Component;

public class UIProperties extends StyleLookup {

    public static boolean isTrue(String key, Component c) {
        return getBoolean(key, c, false);
    }
}
