/*
 * Stand-in for the UI defaults contribution of the docking view of the commercial Synthetica docking
 * framework (de.javasoft, not served on Maven Central). Written from its caller, DockingView: the UI
 * class ID "JYDockingViewUI" is mapped to DockingViewUI for every look and feel.
 */
package de.javasoft.swing.plaf.addons;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

import de.javasoft.swing.plaf.DockingViewUI;

public class DockingViewAddons extends AbstractComponentAddon {

    public DockingViewAddons() {
        super("DockingView");
    }

    @Override
    protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList defaults) {
        defaults.add("JYDockingViewUI", DockingViewUI.class.getName());
    }
}
