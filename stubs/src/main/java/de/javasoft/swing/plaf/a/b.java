/*
 * Stand-in for the obfuscated look-and-feel addon "b" of the commercial Synthetica docking components
 * (de.javasoft, not served on Maven Central). Written from its caller, which contributes it to the
 * SwingX LookAndFeelAddons: it puts the basic docking defaults that the painters read.
 */
package de.javasoft.swing.plaf.a;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.InsetsUIResource;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class b extends AbstractComponentAddon {

    public b() {
        super("JYDocking");
    }

    @Override
    protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList defaults) {
        super.addBasicDefaults(addon, defaults);
        defaults.add("JYDocking.contentPane.border.color", new ColorUIResource(Color.GRAY));
        defaults.add("JYDocking.titlebar.insets", new InsetsUIResource(3, 4, 1, 4));
    }
}
