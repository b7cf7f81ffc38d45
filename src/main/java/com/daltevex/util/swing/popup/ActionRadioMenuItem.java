package com.daltevex.util.swing.popup;

import com.daltevex.util.swing.actions.ToggleAction;

import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JRadioButtonMenuItem;

/**
 * A <code>JRadioButtonMenuItem</code> whose selected state follows the
 * associated <code>ToggleAction</code>.
 */
public final class ActionRadioMenuItem extends JRadioButtonMenuItem
{
    /** Listener created by the superclass; property changes are forwarded to it
     * before the selected state is synchronized.
     */
    PropertyChangeListener stateListener;

	/**
     * only ctor
     */
    public ActionRadioMenuItem(Action a)
    {
        super(a);
    }


    @Override
    protected final void configurePropertiesFromAction(Action a)
    {
        // Sets state
		super.configurePropertiesFromAction(a);
        // Casts to ToggleAction, so any non-null action passed here must be a ToggleAction; a null
        // action leaves the item unselected.
        super.setSelected(a != null  && ((ToggleAction) a).isSelected());
    }


    /**
     * Modified listener syncronizes the state
     */
    @Override
    protected final PropertyChangeListener createActionPropertyChangeListener(Action a)
    {
        // The superclass listener is kept so that the wrapper can forward every change to it
        // before syncing the selected state.
        stateListener = super.createActionPropertyChangeListener(a);
        // Must run after stateListener is assigned, since the returned listener dereferences it on
        // every event.
        return new StateSyncListener(this);
    }
}
