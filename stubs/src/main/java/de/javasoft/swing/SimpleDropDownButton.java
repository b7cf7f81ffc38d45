/*
 * Stand-in for the drop-down button of the commercial Synthetica addons (de.javasoft, not served on
 * Maven Central). Written from its callers: a button with a small arrow that opens its popup menu
 * below itself when pressed; the callers fill the menu (a subclass may make it: createPopupMenu);
 * the arrow can be hidden when the icon already shows one.
 */
package de.javasoft.swing;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

public class SimpleDropDownButton extends JButton {

    private JPopupMenu popupMenu;

    private boolean arrowVisible = true;

    /** Room kept at the right for the arrow, in pixels, besides its own width. */
    private int arrowIconSpace = 4;

    private static final int ARROW_WIDTH = 7;

    public SimpleDropDownButton() {
        addActionListener(e -> showPopup());
    }

    public JPopupMenu getPopupMenu() {
        if (popupMenu == null) {
            popupMenu = createPopupMenu();
        }
        return popupMenu;
    }

    protected JPopupMenu createPopupMenu() {
        return new JPopupMenu();
    }

    public void setArrowVisible(boolean visible) {
        arrowVisible = visible;
        revalidate();
        repaint();
    }

    public void setArrowIconSpace(int space) {
        arrowIconSpace = space;
        revalidate();
        repaint();
    }

    protected void showPopup() {
        JPopupMenu popupMenu = getPopupMenu();
        if (popupMenu.getComponentCount() > 0 || popupMenu.getPopupMenuListeners().length > 0) {
            popupMenu.show(this, 0, getHeight());
        }
    }

    @Override
    public Insets getInsets() {
        Insets i = super.getInsets();
        if (!arrowVisible) {
            return i;
        }
        return new Insets(i.top, i.left, i.bottom, i.right + ARROW_WIDTH + arrowIconSpace);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (!arrowVisible) {
            return;
        }
        Insets i = super.getInsets();
        int x = getWidth() - i.right - ARROW_WIDTH;
        int y = getHeight() / 2 - 2;
        g.setColor(isEnabled() ? getForeground() : UIManager.getColor("Button.disabledText"));
        for (int row = 0; row < 4; row++) {
            g.drawLine(x + row, y + row, x + ARROW_WIDTH - 1 - row, y + row);
        }
    }
}
