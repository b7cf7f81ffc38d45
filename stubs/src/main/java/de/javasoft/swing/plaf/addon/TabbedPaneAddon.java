/*
 * Stand-in for the UI defaults contribution of the tabbed pane of the commercial Synthetica Addons
 * (de.javasoft, not served on Maven Central). Written from its caller, ExtendedTabbedPane: its UI
 * class ID "JYTabbedPaneUI" is mapped to the tree's BasicJYTabbedPaneUI for every look and feel.
 */
package de.javasoft.swing.plaf.addon;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class TabbedPaneAddon extends AbstractComponentAddon {

    public TabbedPaneAddon() {
        super("JYTabbedPane");
    }

    @Override
    protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList defaults) {
        defaults.add("JYTabbedPaneUI", "de.javasoft.swing.plaf.basic.BasicJYTabbedPaneUI");
    }
}
