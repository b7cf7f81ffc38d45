/*
 * Stand-in for the button UI of the commercial Synthetica Addons (de.javasoft, not served on Maven
 * Central). Written from its caller, RotatableButton: a basic button UI that paints the pressed
 * state, icon, text and focus turned by the button's rotation (see RotationSupport).
 */
package de.javasoft.swing.plaf;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

public class JYButtonUI extends BasicButtonUI {

    private final PropertyChangeListener rotationListener = RotationSupport::rotationChanged;

    public static ComponentUI createUI(JComponent c) {
        return new JYButtonUI();
    }

    @Override
    protected void installListeners(AbstractButton b) {
        super.installListeners(b);
        b.addPropertyChangeListener("rotation", rotationListener);
    }

    @Override
    protected void uninstallListeners(AbstractButton b) {
        b.removePropertyChangeListener("rotation", rotationListener);
        super.uninstallListeners(b);
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {
        return RotationSupport.rotate(c, super.getPreferredSize(c));
    }

    @Override
    public Dimension getMinimumSize(JComponent c) {
        return RotationSupport.rotate(c, super.getMinimumSize(c));
    }

    @Override
    public Dimension getMaximumSize(JComponent c) {
        return RotationSupport.rotate(c, super.getMaximumSize(c));
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        if (RotationSupport.get(c) == de.javasoft.swing.Rotation.NONE) {
            super.paint(g, c);
            return;
        }
        AbstractButton b = (AbstractButton) c;
        ButtonModel model = b.getModel();
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            Rectangle view = RotationSupport.turn(c, g2);
            Rectangle iconR = new Rectangle(), textR = new Rectangle();
            FontMetrics fm = b.getFontMetrics(b.getFont());
            String text = SwingUtilities.layoutCompoundLabel(b, fm, b.getText(), b.getIcon(), b.getVerticalAlignment(),
                    b.getHorizontalAlignment(), b.getVerticalTextPosition(), b.getHorizontalTextPosition(), view, iconR,
                    textR, b.getText() == null ? 0 : b.getIconTextGap());
            if (model.isArmed() && model.isPressed()) {
                paintButtonPressed(g2, b);
            }
            Icon icon = b.getIcon();
            if (icon != null) {
                paintIcon(g2, b, iconR);
            }
            if (text != null && !text.isEmpty()) {
                g2.setFont(b.getFont());
                paintText(g2, b, textR, text);
            }
            if (b.isFocusPainted() && b.hasFocus()) {
                paintFocus(g2, b, view, textR, iconR);
            }
        } finally {
            g2.dispose();
        }
    }
}
