/*
 * Holds the setup shared by the whole application: a static application model, a resources model
 * tied to the default locale and the stored preferences, and rendering hints with text and shape
 * antialiasing switched on. main reads the saved look-and-feel name from these resources, routes
 * logging to a JIDE output, and then starts the GUI application with the command-line arguments.
 */
package com.daltevex.application.cartoplot;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.jide.JideHelper;
import com.daltevex.jide.logging.JideLoggingOutput;
import com.daltevex.resources.ResourceBundleResourcesModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.logging.DaltevexLogFactory;
import com.daltevex.util.swing.plaf.action.NamedLookAndFeelAction;

import java.awt.RenderingHints;
import java.util.Locale;

import javax.swing.Action;

public class CartoPlot {

    public final static ApplicationModel applicationModel = ApplicationModelFactory.CARTOPLOT_V1;
    private final ResourcesModel resourcesModel = new ResourceBundleResourcesModel(CartoPlot.class, CartoPlotResource.class, Locale.getDefault(), CartoPlotResource.getPreferences());
    private final RenderingHintsModel renderingHintsModel = new SimpleRenderingHintsModel();

    static {
        // Static initializers run in text order, so applicationModel is already set here. The
        // first two properties give the application name used in the macOS menu bar, and
        // http.agent becomes the User-Agent header of Java HTTP connections.
        System.setProperty("apple.awt.application.name", applicationModel.getName());
        System.setProperty("com.apple.mrj.application.apple.menu.about.name", applicationModel.getName());
        System.setProperty("http.agent", applicationModel.getEdition() + " " + applicationModel.getName() + " v. " + applicationModel.getVersion());
    }

    public CartoPlot() {
        // These hints are only stored in the model; they take effect wherever the rendering hints
        // model is read.
        renderingHintsModel.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        renderingHintsModel.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    }

    public static ApplicationModel getApplicationModel() {
        return applicationModel;
    }

    public ResourcesModel getResourcesModel() {
        return resourcesModel;
    }

    public RenderingHintsModel getRenderingHintsModel() {
        return renderingHintsModel;
    }

    public static void main(String[] args) {
        boolean loggingOut = false;
        boolean loggingErr = false;
        String lf = null;

        CartoPlot app = new CartoPlot();
        // The look and feel comes from the saved lookandfeel preference. A missing or empty value
        // leaves lfAction null.
        if (lf == null) lf = (String)app.getResourcesModel().getPropertiesModel().getValue("lookandfeel");

        Action lfAction = null;
        try {
            // A NoClassDefFoundError from either call is caught and startup goes on. lfAction
            // stays null only if the error comes from the constructor.
            if (lf != null && lf.length() != 0) {
                lfAction = new NamedLookAndFeelAction(lf);
                JideHelper.setupLookAndFeel();
            }
        } catch (NoClassDefFoundError e) {
        }

        Logging.setCommonsLogFactory(DaltevexLogFactory.class);
        Logging.getInstance().setOutput(new JideLoggingOutput(null));

        new CartoPlotGUIApplication(new CartoPlot(), lfAction).run(args);
    }
}
