/*
 * Stand-in for the split drop-down button of the commercial Synthetica addons (de.javasoft, not
 * served on Maven Central). Written from its callers: a button for an action with an arrow at its
 * right; a press on the arrow opens the popup menu, a press elsewhere performs the action.
 */
package de.javasoft.syntheticaaddons;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;

public class DropDownButton extends de.javasoft.swing.SimpleDropDownButton {

    private boolean arrowPressed;

    public DropDownButton(Action action) {
        setAction(action);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                arrowPressed = e.getX() >= getWidth() - getInsets().right;
            }
        });
    }

    @Override
    protected void fireActionPerformed(ActionEvent event) {
        if (arrowPressed) {
            arrowPressed = false;
            showPopup();
        } else if (getAction() != null) {
            getAction().actionPerformed(event);
        }
    }
}
