/*
 * Stand-in for a UI helper of the commercial Synthetica Addons (de.javasoft, not served on Maven
 * Central). Written from its caller (the docking Dockbar): it hands on to Swing's own tree update.
 */
package de.javasoft.synthetica.addons;

import java.awt.Component;

import javax.swing.SwingUtilities;

public final class UIHelper {

    private UIHelper() {
    }

    /** Gives the component and all its children the UI of the current look and feel. */
    public static void updateComponentTreeUI(Component component) {
        SwingUtilities.updateComponentTreeUI(component);
    }
}
