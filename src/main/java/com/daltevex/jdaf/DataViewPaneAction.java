/*
 * Forwards execution to the action stored under delegateActionKey in the action map of the front
 * DataViewPane, so one menu or toolbar action drives whichever view is in front. The delegate is
 * looked up again at construction and each time a data view is activated. setDelegateAction moves
 * a property-change listener from the old delegate to the new one, and that listener copies the
 * delegate's enabled state onto this action. While no delegate is found, this action is disabled.
 */
package com.daltevex.jdaf;

import com.jidesoft.app.framework.gui.DataViewEvent;
import com.jidesoft.app.framework.gui.DataViewPane;
import com.jidesoft.app.framework.gui.actions.ActiveStateAction;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

public class DataViewPaneAction extends ActiveStateAction {
    private String delegateActionKey;
    private Action delegateAction;
    /**
     * Reacts to every property change of the delegate, not only to "enabled", by recomputing this
     * action's enabled state.
     */
    private PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            updateEnabled();
        }
    };

    public DataViewPaneAction(String delegateActionKey) {
        this.delegateActionKey = delegateActionKey;
        // No delegate is set yet here, so the action starts disabled until the lookup below finds
        // one.
        updateEnabled();
        updateDelegateAction();
    }

    @Override
    public void dataViewActivated(DataViewEvent e) {
        super.dataViewActivated(e);
        updateDelegateAction();
    }

    /**
     * Looks the action up again rather than using the cached delegate, so it acts on the current
     * front view; it throws IllegalArgumentException when none is found.
     */
    public void actionPerformedDetached(ActionEvent e) {
        Action action = getAction();
        if (action != null) {
            action.actionPerformed(e);
        }
        else {
            throw new IllegalArgumentException("Could not find action " + delegateActionKey);
        }
    }

    private Action getAction() {
        // The cast expects the front data view to be a DataViewPane; any other view type throws
        // ClassCastException.
        DataViewPane dataView = (DataViewPane) getFrontDataView();
        if (dataView != null) {
            return dataView.getActionMap().get(delegateActionKey);
        }
        return null;
    }

    private void updateEnabled() {
        setEnabled(this.delegateAction != null && this.delegateAction.isEnabled());
    }

    private void updateDelegateAction() {
        setDelegateAction(getAction());
    }

    public void setDelegateAction(Action delegateAction) {
        // Passing the same action again is a no-op, so listeners are not registered twice.
        if (this.delegateAction != delegateAction) {
            if (this.delegateAction != null) {
                this.delegateAction.removePropertyChangeListener(propertyChangeListener);
            }
            this.delegateAction = delegateAction;
            if (delegateAction != null) {
                delegateAction.addPropertyChangeListener(propertyChangeListener);
            }
            updateEnabled();
        }
    }
}
