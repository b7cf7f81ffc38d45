/*
 * Stand-in for the JIDE Desktop Application Framework (JDAF), a commercial host framework that is not
 * served by Maven Central. Plain replacement written from the callers in this project: it holds only
 * the members they use and does just enough (windows, menus, file dialogs, data models and views) for
 * the programs built on it to run.
 */
package com.jidesoft.app.framework.gui;

import javax.swing.Icon;

/**
 * The parts of the user interface of an application: windows, menus, tool bars and dialogs. Which subclass
 * an application gets depends on the platform.
 */
public class ApplicationUIManager {

    private final ApplicationWindowsUI windowsUI = new ApplicationWindowsUI();
    private final ApplicationDialogsUI dialogsUI = new ApplicationDialogsUI(windowsUI);
    private final ApplicationToolBarsUI toolBarsUI = new ApplicationToolBarsUI();
    private final ApplicationMenuBarsUI menuBarsUI;
    private Icon smallIcon;
    private Icon largeIcon;
    private boolean setsLookAndFeel = true;
    private boolean useJideDockingFramework;

    public ApplicationUIManager(GUIApplication application) {
        menuBarsUI = new ApplicationMenuBarsUI(application);
    }

    /**
     * @return the manager for the platform the program runs on
     */
    static ApplicationUIManager create(GUIApplication application) {
        String os = System.getProperty("os.name", "").toLowerCase();
        if (os.startsWith("mac")) {
            return new com.jidesoft.app.framework.gui.plaf.macosx.MacOSXApplicationUIManager(application);
        } else if (os.startsWith("windows")) {
            return new com.jidesoft.app.framework.gui.plaf.windowsxp.WindowsXPApplicationUIManager(application);
        } else if (os.contains("linux")) {
            return new com.jidesoft.app.framework.gui.plaf.linux.gnome.LinuxGnomeApplicationUIManager(application);
        }
        return new com.jidesoft.app.framework.gui.plaf.crossplaf.CrossPlatformApplicationUIManager(application);
    }

    public ApplicationWindowsUI getWindowsUI() {
        return windowsUI;
    }

    public ApplicationDialogsUI getDialogsUI() {
        return dialogsUI;
    }

    public ApplicationToolBarsUI getToolBarsUI() {
        return toolBarsUI;
    }

    public ApplicationMenuBarsUI getMenuBarsUI() {
        return menuBarsUI;
    }

    public Icon getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(Icon smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setLargeIcon(Icon largeIcon) {
        this.largeIcon = largeIcon;
    }

    /**
     * Only stored in this stub; JDAF installs a look and feel itself when this is true.
     */
    public void setSetsLookAndFeel(boolean setsLookAndFeel) {
        this.setsLookAndFeel = setsLookAndFeel;
    }

    public void setUseJideDockingFramework(boolean useJideDockingFramework) {
        this.useJideDockingFramework = useJideDockingFramework;
    }
}
