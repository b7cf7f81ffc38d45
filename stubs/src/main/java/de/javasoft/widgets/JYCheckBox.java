/*
 * Stand-in for the three-state check box of the commercial Synthetica addons (de.javasoft, not served
 * on Maven Central). Written from its callers: besides selected and deselected it shows a half
 * selected state, which the program sets for a mixed selection. A click toggles between selected and
 * deselected; with the state interactive, a click on a selected box
 * makes it half selected, and the next one deselected.
 */
package de.javasoft.widgets;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.UIManager;

public class JYCheckBox extends JCheckBox {

    public enum State {
        SELECTED, DESELECTED, HALF_SELECTED
    }

    private boolean half;

    private boolean stateInteractive = true;

    public JYCheckBox() {
        addActionListener(e -> {
            if (half) {
                setState(State.DESELECTED);
            } else if (stateInteractive && !isSelected()) {
                setState(State.HALF_SELECTED);
            }
        });
        setIcon(new HalfIcon());
    }

    public State getState() {
        return half ? State.HALF_SELECTED : isSelected() ? State.SELECTED : State.DESELECTED;
    }

    public void setState(State state) {
        setSelected(state == State.SELECTED);
        half = state == State.HALF_SELECTED;
        repaint();
    }

    public void setStateInteractive(boolean interactive) {
        stateInteractive = interactive;
    }

    /** The check box icon of the look and feel, with a bar over it in the half selected state. */
    private final class HalfIcon implements Icon {

        private Icon base() {
            Icon icon = UIManager.getIcon("CheckBox.icon");
            return icon != null ? icon : new javax.swing.plaf.metal.MetalCheckBoxIcon();
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            base().paintIcon(c, g, x, y);
            if (half) {
                int w = getIconWidth();
                int h = getIconHeight();
                g.setColor(isEnabled() ? getForeground() : UIManager.getColor("CheckBox.disabledText"));
                g.fillRect(x + w / 4, y + h / 2 - 1, w / 2, 2);
            }
        }

        @Override
        public int getIconWidth() {
            return base().getIconWidth();
        }

        @Override
        public int getIconHeight() {
            return base().getIconHeight();
        }
    }
}
