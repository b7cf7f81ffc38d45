/*
 * Stand-in for the add-on registry of the commercial Synthetica Addons (de.javasoft, not served on
 * Maven Central). Written from its callers, the components of the tree that contribute their UI
 * defaults in a static block: it hands each contribution on to SwingX's LookAndFeelAddons, which
 * puts the defaults into the UI defaults of the installed look and feel.
 */
package de.javasoft.synthetica.addons;

import org.jdesktop.swingx.plaf.ComponentAddon;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public final class SyntheticaAddons {

    private SyntheticaAddons() {
    }

    public static void contribute(ComponentAddon addon) {
        LookAndFeelAddons.contribute(addon);
    }
}
