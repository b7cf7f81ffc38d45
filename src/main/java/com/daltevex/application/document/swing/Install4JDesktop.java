/*
 * Adds open-file support to the base desktop by listening for install4j startup notifications,
 * which deliver the arguments of a later launch as one string. setOpenFileHandler parses that
 * string into files and hands them to the given handler on the Swing event thread, while any
 * parsing exception is logged on that same thread. Other actions fall back to DesktopDesktop.
 */
package com.daltevex.application.document.swing;

import com.install4j.api.launcher.StartupNotification;
import com.daltevex.util.logging.Logging;

import java.awt.Desktop;
import java.awt.desktop.OpenFilesEvent;
import java.awt.desktop.OpenFilesHandler;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

public class Install4JDesktop extends DesktopDesktop {
    private Class<StartupNotification> startupNotification = StartupNotification.class;

    public boolean isSupported(Desktop.Action action) {
        return startupNotification != null && action == Desktop.Action.APP_OPEN_FILE || super.isSupported(action);
    }

    public void setOpenFileHandler(final OpenFilesHandler openFileHandler) {
        final StartupNotification.Listener listener = new StartupNotification.Listener() {
            @Override
            public void startupPerformed(final String s) {
                // A null argument string is ignored, and no event is sent.
                if (s != null) {
                    try {
                        final List<File> list = new ArrayList<>();
                        // Each token is either a run of non-space characters that does not start
                        // with a quote, or a quoted span up to the next quote; for example, a.txt
                        // "my file.txt" yields the tokens a.txt and "my file.txt".
                        final Matcher m = Pattern.compile("([^\"]\\S*|\".+?\")\\s*").matcher(s);
                        while (m.find()) {
                            // All quote characters are removed, so the second token above becomes
                            // the path my file.txt.
                            final File file = new File(m.group(1).replace("\"", ""));
                            list.add(file);
                        }
                        // The handler is invoked through invokeLater so that it runs on the event
                        // thread; the event carries no search term.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                openFileHandler.openFiles(new OpenFilesEvent(list, null));
                            }
                        });
                    } catch (final Exception e) {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                Logging.getInstance().process(e);
                            }
                        });
                    }
                }
            }
        };
        // Each call registers one more listener.
        StartupNotification.registerStartupListener(listener);
    }
}
