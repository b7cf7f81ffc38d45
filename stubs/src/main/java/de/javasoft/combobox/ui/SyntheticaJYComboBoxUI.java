/*
 * Stand-in for the Synth UI of the extended combo box of the commercial Synthetica addons
 * (de.javasoft, not served on Maven Central): the Synth combo box UI with the popup of
 * BasicJYComboBoxUI.
 */
package de.javasoft.combobox.ui;

import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.synth.SynthComboBoxUI;

public class SyntheticaJYComboBoxUI extends SynthComboBoxUI {

    @Override
    protected ComboPopup createPopup() {
        return BasicJYComboBoxUI.createJYPopup(comboBox);
    }
}
