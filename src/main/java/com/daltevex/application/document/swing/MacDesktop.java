/*
 * Routes macOS application events from com.apple.eawt to the standard java.awt.desktop handler
 * interfaces. Each setter wraps the given handler in an eawt adapter and registers it on the
 * Application instance obtained in the constructor. The adapter converts each eawt event into its
 * java.awt.desktop counterpart.
 */
package com.daltevex.application.document.swing;

import com.apple.eawt.AppEvent;
import com.apple.eawt.Application;
import com.apple.eawt.QuitResponse;

import java.awt.Desktop;
import java.awt.desktop.AboutEvent;
import java.awt.desktop.AboutHandler;
import java.awt.desktop.OpenFilesEvent;
import java.awt.desktop.OpenFilesHandler;
import java.awt.desktop.OpenURIEvent;
import java.awt.desktop.OpenURIHandler;
import java.awt.desktop.QuitEvent;
import java.awt.desktop.QuitHandler;

public class MacDesktop implements CPDesktop {
    private final Application application;

    public MacDesktop() {
        application = Application.getApplication();
    }

    public boolean isSupported(Desktop.Action action) {
        // Every action is reported as supported whenever an Application instance exists; the
        // action argument is not checked.
        return application != null;
    }

    public void setOpenFileHandler(final OpenFilesHandler openFileHandler) {
        application.setOpenFileHandler(new com.apple.eawt.OpenFilesHandler() {
            public void openFiles(AppEvent.OpenFilesEvent e) {
                // The file list and the search term are passed through unchanged.
                openFileHandler.openFiles(new OpenFilesEvent(e.getFiles(), e.getSearchTerm()));
            }
        });
    }

    public void setOpenURIHandler(final OpenURIHandler openURIHandler) {
        application.setOpenURIHandler(new com.apple.eawt.OpenURIHandler() {
            public void openURI(AppEvent.OpenURIEvent e) {
                openURIHandler.openURI(new OpenURIEvent(e.getURI()));
            }
        });
    }

    public void setQuitHandler(final QuitHandler quitHandler) {
        application.setQuitHandler(new com.apple.eawt.QuitHandler() {
            public void handleQuitRequestWith(AppEvent.QuitEvent e, QuitResponse response) {
                // The handler gets a response whose performQuit and cancelQuit do nothing, and the
                // eawt quit request is then always cancelled, so the handler itself must end the
                // application.
                quitHandler.handleQuitRequestWith(new QuitEvent(), new java.awt.desktop.QuitResponse() {
                    public void performQuit() {
                        // Do nothing
                    }

                    public void cancelQuit() {
                        // Do nothing
                    }
                });

                // Cancel quiting by default
                // quitHandler is responsible for quiting!
                response.cancelQuit();
            }
        });
    }

    public void setAboutHandler(final AboutHandler aboutHandler) {
        application.setAboutHandler(new com.apple.eawt.AboutHandler() {
            public void handleAbout(AppEvent.AboutEvent about) {
                // A new, empty AboutEvent is created; no data from the eawt event is forwarded.
                aboutHandler.handleAbout(new AboutEvent());
            }
        });
    }
}
