package com.daltevex.application.cartoplot;

import com.daltevex.util.logging.Logging;
import com.install4j.api.launcher.StartupNotification;
import com.jidesoft.app.framework.DataModelException;

/**
 * Hooks the application into the native launcher: when the program is started again with a file
 * while it runs, the launcher hands the file on and it is opened in the running application.
 */
final class LauncherHelper {

    /**
     * Only the static method is used; the class is never instantiated.
     */
    private LauncherHelper() {
    }

    static void registerStartupListener(final CartoPlotGUIApplication application) {
        StartupNotification.registerStartupListener(new StartupNotification.Listener() {
            public void startupPerformed(final String parameters) {
                if (parameters != null && parameters.trim().length() > 0) {
                    try {
                        // The whole parameter string is taken as one path. It is trimmed and
                        // stripped of every double quote, so a quoted path containing spaces
                        // arrives as a plain path.
                        application.open(parameters.trim().replace("\"", ""));
                    } catch (DataModelException e) {
                        // Open failures are logged, so a bad file does not escape the listener.
                        Logging.getInstance().process(e);
                    }
                }
            }
        });
    }
}
