package com.daltevex.util.swing.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * A dummy action.
 *
 */
public class DummyAction extends AbstractAction {

    /**
     * Constructor.
     *
     * @param name action name
     */
    public DummyAction(String name) {
        // DummyAction is a placeholder that does nothing when performed.
        setName(name);
    }

    /**
     * Constructor ("Dummy").
     */
    public DummyAction() {
        this("Dummy");
    }


    /**
     * Action name.
     *
     * @param name name
     */
    public void setName(String name) {
        putValue(Action.NAME, name);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
    }

}
