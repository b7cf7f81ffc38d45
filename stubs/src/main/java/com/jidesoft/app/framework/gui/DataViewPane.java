/*
 * Stand-in for the JIDE Desktop Application Framework (JDAF), a commercial host framework that is not
 * served by Maven Central. Plain replacement written from the callers in this project: it holds only
 * the members they use and does just enough (windows, menus, file dialogs, data models and views) for
 * the programs built on it to run.
 */
package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.DataView;

import java.awt.BorderLayout;
import java.awt.print.Pageable;

import javax.swing.JPanel;

/**
 * A panel that shows a data model. The application creates it, then calls initializeComponents and
 * updateView.
 */
public class DataViewPane extends JPanel implements DataView {

    private GUIApplication application;
    private DataModel dataModel;

    public DataViewPane() {
        super(new BorderLayout());
    }

    void setApplication(GUIApplication application) {
        this.application = application;
    }

    public GUIApplication getApplication() {
        return application;
    }

    /**
     * Builds the components; called once, after the application is set.
     */
    protected void initializeComponents() {
    }

    public void updateView(DataModel dataModel) throws DataModelException {
        this.dataModel = dataModel;
    }

    public DataModel getDataModel() {
        return dataModel;
    }

    /**
     * @return the pages to print, or null when the view does not print
     */
    public Pageable getPageable() {
        return null;
    }

    public boolean isPrintable() {
        return false;
    }
}
