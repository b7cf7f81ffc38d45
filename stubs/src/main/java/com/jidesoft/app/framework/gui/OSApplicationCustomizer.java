/*
 * Stand-in for the JIDE Desktop Application Framework (JDAF), a commercial host framework that is not
 * served by Maven Central. Plain replacement written from the callers in this project: it holds only
 * the members they use and does just enough (windows, menus, file dialogs, data models and views) for
 * the programs built on it to run.
 */
package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.gui.plaf.crossplaf.CrossPlatformApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.linux.gnome.LinuxGnomeApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.macosx.MacOSXApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.windowsxp.WindowsXPApplicationUIManager;

/**
 * Platform-specific settings: customize calls the method for the platform the application runs on.
 */
public class OSApplicationCustomizer {

    public void customizeApplication(CrossPlatformApplicationUIManager applicationUI) {
    }

    public void customizeApplication(LinuxGnomeApplicationUIManager applicationUI) {
    }

    public void customizeApplication(MacOSXApplicationUIManager applicationUI) {
    }

    public void customizeApplication(WindowsXPApplicationUIManager applicationUI) {
    }

    public void customize(GUIApplication application) {
        ApplicationUIManager manager = application.getApplicationUIManager();
        if (manager instanceof MacOSXApplicationUIManager) {
            customizeApplication((MacOSXApplicationUIManager) manager);
        } else if (manager instanceof WindowsXPApplicationUIManager) {
            customizeApplication((WindowsXPApplicationUIManager) manager);
        } else if (manager instanceof LinuxGnomeApplicationUIManager) {
            customizeApplication((LinuxGnomeApplicationUIManager) manager);
        } else if (manager instanceof CrossPlatformApplicationUIManager) {
            customizeApplication((CrossPlatformApplicationUIManager) manager);
        }
    }
}
