/*
 * JButton with a Rotation, whose UI is looked up as "JYButtonUI" through LookAndFeelAddons, and
 * whose addons are contributed at class init. The rotation is stored here and published only as a
 * "rotation" property change.
 */
package de.javasoft.swing;

import de.javasoft.swing.plaf.JYButtonUI;
import de.javasoft.swing.plaf.addons.RotatableButtonAddons;
import de.javasoft.synthetica.addons.SyntheticaAddons;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * A button which supports several rotations.
 *
 */
public class RotatableButton extends JButton implements Rotatable {

    private Rotation rotation = Rotation.NONE;

    static {
        SyntheticaAddons.contribute(new RotatableButtonAddons());
    }

    public RotatableButton() {
        this(null, null);
    }

    public RotatableButton(Action a) {
        this();
        // Setting the action after plain construction lets the button take its text, icon and
        // enabled state from the action, as JButton does.
        setAction(a);
    }

    private RotatableButton(String text, Icon icon) {
        super(null, null);
    }

    @Override
    public String getUIClassID() {
        return "JYButtonUI";
    }

    @Override
    public void updateUI() {
        setUI(LookAndFeelAddons.getUI(this, JYButtonUI.class));
    }

    @Override
    public final void setRotation(Rotation rotation) {
        Rotation oldValue = this.rotation;
        this.rotation = rotation;
        // No event fires when the same rotation is set again, since PropertyChangeSupport skips
        // equal non-null values.
        firePropertyChange("rotation", oldValue, rotation);
    }

}
