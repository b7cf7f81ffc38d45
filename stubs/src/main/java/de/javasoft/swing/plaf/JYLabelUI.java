/*
 * Stand-in for the label UI of the commercial Synthetica Addons (de.javasoft, not served on Maven
 * Central). Written from its caller, the rotatable EditableLabel: a basic label UI that paints the
 * icon and text turned by the label's rotation (see RotationSupport).
 */
package de.javasoft.swing.plaf;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicLabelUI;

public class JYLabelUI extends BasicLabelUI {

    public static ComponentUI createUI(JComponent c) {
        return new JYLabelUI();
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        if ("rotation".equals(e.getPropertyName())) {
            RotationSupport.rotationChanged(e);
        } else {
            super.propertyChange(e);
        }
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
        JLabel label = (JLabel) c;
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            Rectangle view = RotationSupport.turn(c, g2);
            Rectangle iconR = new Rectangle(), textR = new Rectangle();
            Icon icon = label.isEnabled() ? label.getIcon() : label.getDisabledIcon();
            FontMetrics fm = label.getFontMetrics(label.getFont());
            String text = SwingUtilities.layoutCompoundLabel(label, fm, label.getText(), icon,
                    label.getVerticalAlignment(), label.getHorizontalAlignment(), label.getVerticalTextPosition(),
                    label.getHorizontalTextPosition(), view, iconR, textR, label.getIconTextGap());
            if (icon != null) {
                icon.paintIcon(c, g2, iconR.x, iconR.y);
            }
            if (text != null && !text.isEmpty()) {
                g2.setFont(label.getFont());
                int y = textR.y + fm.getAscent();
                if (label.isEnabled()) {
                    paintEnabledText(label, g2, text, textR.x, y);
                } else {
                    paintDisabledText(label, g2, text, textR.x, y);
                }
            }
        } finally {
            g2.dispose();
        }
    }
}
