/*
 * Renders a two-state button whose pressed look follows a ButtonModel and whose hover highlight
 * follows the mouse. The constructor subscribes to the model and to mouse events. Those callbacks
 * only update the buttonDown and hasFocus flags, set the cursor and request a repaint. paint then
 * passes the flags to the subclass's drawButtonUp or drawButtonDown.
 */
package com.daltevex.button;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public abstract class AbstractButtonView extends ButtonView {


    /**
     * Creates a button and registers the model with the view.
     */
    public AbstractButtonView(ButtonModel buttonModel) {
        this.buttonModel = buttonModel;

        {

            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

            buttonModel.addButtonListener(
                    new ButtonAdapter() {
                        public void buttonStateChanged(ButtonEvent event) {

                            // The pressed look mirrors the model's on/off state. The hover
                            // highlight is dropped, so a just-toggled button draws without it
                            // until the mouse enters again.
                            if (buttonModel.isStateOn()) {
                                buttonDown = true;
                            } else {
                                buttonDown = false;
                            }
                            hasFocus = false;
                            repaint();
                        }

                        public void buttonEnabledChanged(ButtonEvent event) {

                            // A disabled button shows the default arrow cursor instead of the
                            // hand.
                            if (buttonModel.isEnabled()) {
                                setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                            } else {
                                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                            }
                            repaint();
                        }
                    }
            );
        }

        {
            addMouseListener(
                    new MouseAdapter() {

                        public void mouseEntered(MouseEvent event) {
                            // Hover is ignored while the model is disabled, so a disabled button
                            // never gains the highlight from mouse movement.
                            if (buttonModel.isEnabled()) {
                                hasFocus = true;
                                repaint();
                            }
                        }

                        public void mouseExited(MouseEvent event) {

                            if (buttonModel.isEnabled()) {
                                hasFocus = false;
                                repaint();
                            }
                        }
                    }
            );
        }
    }


    public void paint(Graphics g) {
        // Clears a highlight left from before the button was disabled, since mouseExited does
        // nothing while disabled.
        if (!buttonModel.isEnabled()) {
            hasFocus = false;
        }

        if (buttonDown) {
            drawButtonDown(g, hasFocus);
        } else {
            drawButtonUp(g, hasFocus);
        }
    }

    protected abstract void drawButtonUp(Graphics g, boolean hasFocus);

    protected abstract void drawButtonDown(Graphics g, boolean hasFocus);

    /**
     * Hover flag: set on mouse entry, cleared on exit, on a state change and when painted
     * disabled. It has nothing to do with keyboard focus.
     */
    private boolean hasFocus = false;
    private boolean buttonDown = false;
    private ButtonModel buttonModel;

}
