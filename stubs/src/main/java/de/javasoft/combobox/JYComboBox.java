/*
 * Stand-in for the extended combo box of the commercial Synthetica addons (de.javasoft, not served on
 * Maven Central). Written from its callers: a JComboBox whose popup can be a component of the
 * program's (a colour or font panel) in place of the list, and whose popup can be resized by the user
 * and keep that size.
 */
package de.javasoft.combobox;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.synth.SynthLookAndFeel;

import de.javasoft.combobox.ui.BasicJYComboBoxUI;
import de.javasoft.combobox.ui.SyntheticaJYComboBoxUI;

public class JYComboBox<E> extends JComboBox<E> {

    private JComponent popupComponent;

    private boolean popupResizable;

    private boolean popupSizeRestorable;

    public JYComboBox() {
        super();
    }

    @Override
    public void updateUI() {
        if (UIManager.getLookAndFeel() instanceof SynthLookAndFeel) {
            setUI(new SyntheticaJYComboBoxUI());
        } else {
            setUI(new BasicJYComboBoxUI());
        }
    }

    /** The component shown as popup in place of the list; null shows the list. */
    public void setPopupComponent(JComponent component) {
        popupComponent = component;
    }

    public JComponent getPopupComponent() {
        return popupComponent;
    }

    public void setPopupResizable(boolean resizable) {
        popupResizable = resizable;
    }

    public boolean isPopupResizable() {
        return popupResizable;
    }

    public void setPopupSizeRestorable(boolean restorable) {
        popupSizeRestorable = restorable;
    }

    public boolean isPopupSizeRestorable() {
        return popupSizeRestorable;
    }
}
