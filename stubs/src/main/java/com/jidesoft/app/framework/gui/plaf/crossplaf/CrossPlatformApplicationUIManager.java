/*
 * Stand-in for the JIDE Desktop Application Framework (JDAF), a commercial host framework that is not
 * served by Maven Central. Plain replacement written from the callers in this project: it holds only
 * the members they use and does just enough (windows, menus, file dialogs, data models and views) for
 * the programs built on it to run.
 */
package com.jidesoft.app.framework.gui.plaf.crossplaf;

import com.jidesoft.app.framework.gui.ApplicationUIManager;
import com.jidesoft.app.framework.gui.GUIApplication;

/**
 * The user interface of an application on any platform.
 */
public class CrossPlatformApplicationUIManager extends ApplicationUIManager {

    public CrossPlatformApplicationUIManager(GUIApplication application) {
        super(application);
    }
}
