/*
 * Stand-in for the UI defaults contribution of the EditableLabel of the commercial Synthetica Addons
 * (de.javasoft, not served on Maven Central). Written from its caller, EditableLabel: the UI class ID
 * "JYLabelUI" is mapped to the rotating JYLabelUI of this stand-in for every look and feel.
 */
package de.javasoft.swing.plaf.addons;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

import de.javasoft.swing.plaf.JYLabelUI;

public class EditableLabelAddons extends AbstractComponentAddon {

    public EditableLabelAddons() {
        super("EditableLabel");
    }

    @Override
    protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList defaults) {
        defaults.add("JYLabelUI", JYLabelUI.class.getName());
    }
}
