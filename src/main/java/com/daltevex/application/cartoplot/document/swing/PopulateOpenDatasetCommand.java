package com.daltevex.application.cartoplot.document.swing;

import com.daltevex.application.cartoplot.document.CartoPlotApplication;
import com.daltevex.application.document.AbstractPopulateOpenDatasetCommand;
import com.daltevex.application.window.CPWindow;

/**
 * The datasets a server offers, as commands that open them as CartoPlot documents in the window.
 */
public class PopulateOpenDatasetCommand<Window, Component> extends AbstractPopulateOpenDatasetCommand {

    public PopulateOpenDatasetCommand(CartoPlotApplication application, CPWindow window, String server) {
        // Each listed filename gets its own command for this application and window, and the
        // command uses the server handed to the lambda.
        super(server, (s, filename) -> new OpenDatasetCommand<Window, Component>(application, window, s, filename));
    }
}
