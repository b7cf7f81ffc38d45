/*
 * Immutable value carrying the object that caused a button change and the button model concerned,
 * passed to each ButtonListener callback.
 */
package com.daltevex.button;

public final class ButtonEvent
{
    private final Object source;
    private final ButtonModel buttonModel;

    public ButtonEvent(Object source, ButtonModel buttonModel)
    {
        this.source = source;
        this.buttonModel = buttonModel;
    }

    public Object getSource()
    {
        return source;
    }

    public ButtonModel getButtonModel()
    {
        return buttonModel;
    }

    public String toString()
    {
        return getClass().getName()+"[source="+source+",buttonModel="+buttonModel+"]";
    }
}
