/*
 * Stand-in for the JIDE Desktop Application Framework (JDAF), a commercial host framework that is not
 * served by Maven Central. Plain replacement written from the callers in this project: it holds only
 * the members they use and does just enough (windows, menus, file dialogs, data models and views) for
 * the programs built on it to run.
 */
package com.jidesoft.app.framework.gui.actions;

import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.gui.DataViewEvent;
import com.jidesoft.app.framework.gui.DataViewListener;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action that works on the front data view; the application tells it which view is in front.
 */
public abstract class ActiveStateAction extends AbstractAction implements DataViewListener {

    private DataView frontDataView;

    public DataView getFrontDataView() {
        return frontDataView;
    }

    public void dataViewActivated(DataViewEvent e) {
        frontDataView = e.getDataView();
    }

    public void dataViewClosed(DataViewEvent e) {
        if (frontDataView == e.getDataView()) {
            frontDataView = null;
        }
    }

    public final void actionPerformed(ActionEvent e) {
        actionPerformedDetached(e);
    }

    public abstract void actionPerformedDetached(ActionEvent e);
}
