package com.daltevex.util.swing.popup;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Wraps the superclass listener of an ActionRadioMenuItem and also mirrors the "STATE" property
 * onto the item's selection.
 */
final class StateSyncListener implements PropertyChangeListener
{
    /** The menu item whose state is kept in sync */
    private ActionRadioMenuItem radioItem;


    /** Only method, listener
     */
    @Override
    public final void propertyChange(PropertyChangeEvent e)
    {
        // Superclass listener updates the usual properties
        radioItem.stateListener.propertyChange(e);

        // Assumes every event carries a property name; a null name would throw here.
        if (e.getPropertyName().equals("STATE"))
        {
        	Boolean b = (Boolean) e.getNewValue();
        	// Compares identity with Boolean.TRUE, so only the canonical TRUE instance selects;
        	// null or any other Boolean instance deselects.
        	radioItem.setSelected(b == Boolean.TRUE);
        }
    }


    StateSyncListener(ActionRadioMenuItem m)
    {
        this.radioItem = m;
    }
}
