/*
 * Stand-in for the UI defaults contribution of the RotatableButton of the commercial Synthetica Addons
 * (de.javasoft, not served on Maven Central). Written from its caller, RotatableButton: the UI class ID
 * "JYButtonUI" is mapped to the rotating JYButtonUI of this stand-in for every look and feel.
 */
package de.javasoft.swing.plaf.addons;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

import de.javasoft.swing.plaf.JYButtonUI;

public class RotatableButtonAddons extends AbstractComponentAddon {

    public RotatableButtonAddons() {
        super("RotatableButton");
    }

    @Override
    protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList defaults) {
        defaults.add("JYButtonUI", JYButtonUI.class.getName());
    }
}
