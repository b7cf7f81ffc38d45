/*
 * Supplies the class names of the UI delegates for the docking view, its title bar and its content
 * pane to the SwingX addon defaults table. One set of names is chosen when the installed look and
 * feel is an ak and another set otherwise. The same table is then passed to N.a together with a
 * resource path.
 */
package com.daltevex.docking.plaf;

import de.javasoft.plaf.synthetica.ak;
import de.javasoft.swing.N;

import javax.swing.UIManager;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * Registers the docking UI delegates, choosing the Synthetica or the basic
 * implementations depending on the installed look and feel.
 */
public final class DockingLookAndFeel extends AbstractComponentAddon {

    public DockingLookAndFeel() {
        super("Docking");
    }

    @Override
    public final void uninitialize(LookAndFeelAddons laf) {
        super.uninitialize(laf);
    }

    @Override
    protected final void addBasicDefaults(LookAndFeelAddons laf, DefaultsList table) {
        super.addBasicDefaults(laf, table);
        // The look and feel is checked at the moment the defaults are built. Each of the three
        // keys gets exactly one class name, taken from whichever branch runs.
        if (UIManager.getLookAndFeel() instanceof ak) {
            table.add("DockingViewUI", "de.javasoft.swing.plaf.synthetica.SyntheticaDockingViewUI");
            table.add("DockingViewTitleBarUI", "com.daltevex.docking.plaf.synth.SyntheticaDockingViewTitleBarUI");
            table.add("DockingViewContentPaneUI", "com.daltevex.docking.plaf.synth.SyntheticaDockingViewContentPaneUI");
        } else {
            table.add("DockingViewUI", "de.javasoft.swing.plaf.basic.BasicDockingViewUI");
            table.add("DockingViewTitleBarUI", "com.daltevex.docking.plaf.basic.BasicDockingViewTitleBarUI");
            table.add("DockingViewContentPaneUI", "com.daltevex.docking.plaf.basic.BasicDockingViewContentPaneUI");
        }
        // This runs after either branch, so the same resource path is added whichever set of
        // delegates was chosen.
        N.a("de.javasoft.swing.plaf.resources.docking", table);
    }
}
