/*
 * Shows a borderless icon button that, on each click, opens its popup menu directly below itself
 * and records in a flag whether that menu is showing. The click handler is registered through a
 * WeakActionListeners wrapper bound to this button. Each click adds a fresh popup-menu listener
 * before the menu is shown. That listener sets the flag when the menu becomes visible and clears
 * it when the menu hides or is cancelled.
 */
package com.daltevex.high_d.filters.swing;

import com.daltevex.helper.WeakActionListeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class DropDownButton extends JButton {
    private JPopupMenu popup = new JPopupMenu();
    /**
     * Written only by the per-click popup listeners: true while the menu is showing, false
     * otherwise.
     */
    private boolean popupVisible = false;
    private final WeakActionListeners actionListeners = new WeakActionListeners();

    public DropDownButton() {
        // Loads the default arrow icon from a resource stored beside this class.
        this(new ImageIcon(DropDownButton.class.getResource("arrowDown.png")));
    }

    public DropDownButton(ImageIcon imageIcon) {
        super(imageIcon);
        setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        addActionListener(actionListeners.create(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                JPopupMenu popup = getPopupMenu();
                // Tracks the visibility of the popup; the listener removes itself once the popup closes
                popup.addPopupMenuListener(new PopupMenuListener() {
                    @Override
                    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                        popupVisible = true;
                    }
                    @Override
                    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                        popupVisible = false;
                        ((JPopupMenu) e.getSource()).removePopupMenuListener(this);
                    }
                    @Override
                    public void popupMenuCanceled(PopupMenuEvent e) {
                        popupVisible = false;
                    }
                });
                // Placing the menu at x 0 and y equal to the button's height lines its top-left
                // corner up with the button's bottom-left corner.
                popup.show(DropDownButton.this, 0, DropDownButton.this.getHeight());
            }
        }, this));
    }

    /**
     * Returns the same menu instance on every call, so items added here are the ones each click
     * shows.
     */
    public JPopupMenu getPopupMenu() {
        return popup;
    }
}
