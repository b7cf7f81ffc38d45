/*
 * Starts the desktop application. The static block installs the collection factory and sets system
 * properties from the application model before main runs. main then builds the Swing application
 * with a look-and-feel name and the expert flag, initializes it, and starts it on the UI thread
 * with the first argument as an optional file.
 */
package com.daltevex.application.cartoplot.swing;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.cartoplot.document.swing.SwingCartoPlotApplication;
import com.daltevex.common.collection.JavaCollectionFactory;
import com.daltevex.common.collection.PluggableCollectionFactory;

public class CartoPlot {
    public static final ApplicationModel applicationModel = ApplicationModelFactory.CARTOPLOT;
    public static boolean expertMode = false;

    static {
        // The static block runs before main, so the factory is in place before the application is
        // created.
        PluggableCollectionFactory.setInstance(new JavaCollectionFactory());

        System.setProperty("apple.awt.application.name", applicationModel.getName());
        System.setProperty("com.apple.mrj.application.apple.menu.about.name", applicationModel.getName());
        // http.agent sets the User-Agent that java.net URL connections send.
        System.setProperty("http.agent", applicationModel.getEdition() + " " + applicationModel.getName() + " v. " + applicationModel.getVersion());
    }

    public static void main(String[] args) {
        final String lf = "synthetica-whitevision";

        final String fileUrl;
        if (args.length > 0) {
            fileUrl = args[0];
        } else {
            // With no arguments the application is started with a null file.
            fileUrl = null;
        }
        final SwingCartoPlotApplication application = new SwingCartoPlotApplication(lf, expertMode);
        application.init();
        // Exceptions from start are printed and not rethrown.
        application.runAsyncUIThread(() -> {
            try {
                application.start(fileUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
