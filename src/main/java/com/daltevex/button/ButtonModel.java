/*
 * Button state shared by a button's view and controller: an enabled flag, an on/off state and
 * selection, with each change taking the object that caused it.
 */
package com.daltevex.button;

public interface ButtonModel
{
    public void setSelected(Object source);
    public void doSelect(Object source, boolean isSelect);

    public void setEnabled(Object source, boolean isEnabled);
    public boolean isEnabled();

    public void setStateOn(Object source, boolean isStateOn);
    public boolean isStateOn();

    public void addButtonListener(ButtonListener buttonListener);
    public void removeButtonListener(ButtonListener buttonListener);

    /** Repaints the component whenever this model changes. */
    public void attach(java.awt.Component component);
}
