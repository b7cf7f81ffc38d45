package com.daltevex.button;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Keeps the on/off and enabled flags and notifies listeners; state-changed and enabled-changed
 * events fire only when the value actually changes.
 */
public abstract class AbstractButtonModel implements ButtonModel {

    public AbstractButtonModel() {
    }

    /**
     * Notifies the listeners that the button has been selected.
     *
     * @param source the source of the event
     */
    public void setSelected(Object source) {
        fireButtonSelected(new ButtonEvent(source, this));
    }


    /**
     * Executes the action.
     *
     * @param source the source of the event
     * @param state  the state of this selection
     */
    public void doSelect(Object source, boolean state) {
        // A repeated request with the current state is ignored, so no selected event fires twice
        // for one state.
        if (isStateOn != state) {
            // The state-changed event goes out before the selected event, so selection listeners
            // already see the new state.
            setStateOn(source, state);
            setSelected(source);
        }
    }

    /**
     * Set the state of the button on or off.
     *
     * @param source the source of the event
     */
    public void setStateOn(Object source, boolean state) {
        if (this.isStateOn != state) {
            this.isStateOn = state;
            fireButtonStateChanged(new ButtonEvent(source, this));
        }
    }

    /**
     * Returns the state of the button.
     *
     * @return returns <code>true </code> if the button has been selected.
     */
    public boolean isStateOn() {
        return isStateOn;
    }

    /**
     * Enables or disables the button.
     *
     * @param source    the source of the event
     * @param isEnabled <code>true</code> if the button is enabled.
     */
    public void setEnabled(Object source, boolean isEnabled) {
        if (this.isEnabled != isEnabled) {
            this.isEnabled = isEnabled;
            fireButtonEnabledChanged(new ButtonEvent(source, this));
        }
    }

    /**
     * Returns if the button is enabled.
     *
     * @return true if the button is enabled.
     */
    public boolean isEnabled() {
        return this.isEnabled;
    }

    /**
     * Add a ButtonListener.
     */
    public void addButtonListener(ButtonListener listener) {
        // Duplicates are not filtered; a listener added twice is notified twice.
        buttonListeners.addElement(listener);
    }

    /**
     * Remove a ButtonListener.
     */
    public void removeButtonListener(ButtonListener listener) {
        buttonListeners.removeElement(listener);
    }

    public void attach(final java.awt.Component component) {
        addButtonListener(new ButtonListener() {
            public void buttonSelected(ButtonEvent event) {
                component.repaint();
            }

            public void buttonEnabledChanged(ButtonEvent event) {
                component.repaint();
            }

            public void buttonStateChanged(ButtonEvent event) {
                component.repaint();
            }
        });
    }

    private void fireButtonSelected(ButtonEvent event) {
        // Vector.elements is not a snapshot; a listener that adds or removes listeners during the
        // loop can skip or repeat others.
        Enumeration enumeration = buttonListeners.elements();
        while (enumeration.hasMoreElements()) {
            ((ButtonListener) enumeration.nextElement()).buttonSelected(event);
        }
    }

    private void fireButtonStateChanged(ButtonEvent event) {
        Enumeration enumeration = buttonListeners.elements();
        while (enumeration.hasMoreElements()) {
            ((ButtonListener) enumeration.nextElement()).buttonStateChanged(event);
        }
    }

    private void fireButtonEnabledChanged(ButtonEvent event) {
        Enumeration enumeration = buttonListeners.elements();
        while (enumeration.hasMoreElements()) {
            ((ButtonListener) enumeration.nextElement()).buttonEnabledChanged(event);
        }
    }

    private boolean isStateOn = false;
    private boolean isEnabled = true;
    private Vector buttonListeners;

    {
        buttonListeners = new Vector();
    }
}
