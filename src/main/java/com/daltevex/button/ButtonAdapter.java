/*
 * Empty ButtonListener methods, so subclasses override only the events they need.
 */
package com.daltevex.button;

public abstract class ButtonAdapter implements ButtonListener {

    public void buttonSelected(ButtonEvent event) {
    }

    public void buttonEnabledChanged(ButtonEvent event) {
    }

    public void buttonStateChanged(ButtonEvent event) {
    }
}
