/*
 * Receives selection, enabled and on/off state changes from a ButtonModel.
 */
package com.daltevex.button;

public interface ButtonListener
{
    public void buttonSelected(ButtonEvent buttonEvent);
    public void buttonEnabledChanged(ButtonEvent buttonEvent);
    public void buttonStateChanged(ButtonEvent buttonEvent);
}
