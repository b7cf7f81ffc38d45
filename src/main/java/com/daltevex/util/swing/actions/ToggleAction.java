/*
 * Action that holds a selected flag under the STATE key and flips it each time it runs.
 */
package com.daltevex.util.swing.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ToggleAction extends AbstractAction {

    public ToggleAction(final String name) {
        this(name, false);
    }

    public ToggleAction() {
        this(false);
    }

    private ToggleAction(final String name, final boolean selected) {
        super(name);
        setSelected(selected);
    }

    private ToggleAction(final boolean selected) {
        super();
        setSelected(selected);
    }

    /**
     * @return Whether this toggle action is selected or not.
     */
    public final boolean isSelected() {
        // Identity comparison works because setSelected only stores the shared Boolean constants;
        // a missing value reads as false.
        return getValue("STATE") == Boolean.TRUE;
    }

    /**
     * @param selected if {@code true} marks this action as selected.
     */
    public final void setSelected(final boolean selected) {
        // Nothing is written when the state already matches, so a new unselected action leaves
        // STATE absent.
        if (isSelected() != selected) {
            putValue("STATE", selected ? Boolean.TRUE : Boolean.FALSE);
        }
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        setSelected(!isSelected());
    }

}
