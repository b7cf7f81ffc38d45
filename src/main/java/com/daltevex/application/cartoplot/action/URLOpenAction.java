package com.daltevex.application.cartoplot.action;

import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.gui.GUIApplicationAction;
import com.daltevex.application.cartoplot.CartoPlotGUIApplication;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.Icon;

/**
 * Opens the document at a fixed URL in the application, as a menu entry with the given name.
 */
public class URLOpenAction extends GUIApplicationAction {
    private final URL url;

    public URLOpenAction(CartoPlotGUIApplication application, String name, URL url, Icon icon) {
        super(name);
        this.url = url;
        putValue(SMALL_ICON, icon);
        // Binds the action to the application that getApplication returns when the action runs.
        install(application);
    }

    public void actionPerformedDetached(ActionEvent e) {
        try {
            getApplication().openData(url);
        } catch (DataModelException e1) {
            e1.printStackTrace();
        }
    }
}
