/*
 * Stand-in for the UI defaults contribution of the tabbed pane of the commercial Synthetica Addons
 * (de.javasoft, not served on Maven Central). Written from its caller, ExtendedTabbedPane: its UI
 * class ID "JYTabbedPaneUI" is mapped to the tree's BasicJYTabbedPaneUI for every look and feel, and
 * the one theme value the UI reads without a fallback, the insets of a tab's close button, is given.
 */
package de.javasoft.swing.plaf.addon;

import javax.swing.plaf.InsetsUIResource;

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
        defaults.add("JYTabbedPane.tab.closeButton.insets", new InsetsUIResource(1, 1, 1, 1));
    }
}
