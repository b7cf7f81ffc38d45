package com.daltevex.application.cartoplot.document.swing;

import com.daltevex.application.cartoplot.document.CartoPlotApplication;
import com.daltevex.application.document.AbstractPopulateOpenDatasetCommand;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.command.Command;

/**
 * The datasets a server offers, as commands that open them as CartoPlot documents in the window.
 */
public class PopulateOpenDatasetCommand<Window, Component> extends AbstractPopulateOpenDatasetCommand {

    private final CartoPlotApplication application;
    private final CPWindow window;

    public PopulateOpenDatasetCommand(CartoPlotApplication application, CPWindow window, String server) {
        super(server);
        this.application = application;
        this.window = window;
    }

    @Override
    protected Command createOpenCommand(String server, String filename) {
        return new OpenDatasetCommand<Window, Component>(application, window, server, filename);
    }
}
