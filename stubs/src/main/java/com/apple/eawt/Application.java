/*
 * Stand-in for Apple's com.apple.eawt (the macOS application extensions of old Apple JDKs).
 * Why: no Maven artifact serves it and current JDKs do not ship it. Only the members the code
 * calls; the work is handed on to java.awt.Desktop, which serves the same events since Java 9.
 */
package com.apple.eawt;

import java.awt.Desktop;
import java.awt.Image;
import java.awt.Taskbar;

public class Application {
    private static final Application INSTANCE = new Application();

    public static Application getApplication() {
        return INSTANCE;
    }

    private Application() {
    }

    private static Desktop desktop(Desktop.Action action) {
        return Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(action) ? Desktop.getDesktop() : null;
    }

    public void setOpenFileHandler(final OpenFilesHandler handler) {
        final Desktop desktop = desktop(Desktop.Action.APP_OPEN_FILE);
        if (desktop != null) {
            desktop.setOpenFileHandler(e -> handler.openFiles(new AppEvent.OpenFilesEvent(e.getFiles(), e.getSearchTerm())));
        }
    }

    public void setOpenURIHandler(final OpenURIHandler handler) {
        final Desktop desktop = desktop(Desktop.Action.APP_OPEN_URI);
        if (desktop != null) {
            desktop.setOpenURIHandler(e -> handler.openURI(new AppEvent.OpenURIEvent(e.getURI())));
        }
    }

    public void setQuitHandler(final QuitHandler handler) {
        final Desktop desktop = desktop(Desktop.Action.APP_QUIT_HANDLER);
        if (desktop != null) {
            desktop.setQuitHandler((e, response) -> handler.handleQuitRequestWith(new AppEvent.QuitEvent(), new com.apple.eawt.QuitResponse(response)));
        }
    }

    public void setAboutHandler(final AboutHandler handler) {
        final Desktop desktop = desktop(Desktop.Action.APP_ABOUT);
        if (desktop != null) {
            desktop.setAboutHandler(e -> handler.handleAbout(new AppEvent.AboutEvent()));
        }
    }

    public void setDockIconImage(final Image image) {
        if (Taskbar.isTaskbarSupported() && Taskbar.getTaskbar().isSupported(Taskbar.Feature.ICON_IMAGE)) {
            Taskbar.getTaskbar().setIconImage(image);
        }
    }
}
