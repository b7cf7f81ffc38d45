package com.daltevex.application.cartoplot.server.csr;

import com.daltevex.application.server.ServerApplication;

/**
 * The CartoPlot server's pages: a folder's dataset list and a dataset's page.
 */
public class CartoPlotServerApplication extends ServerApplication {

    public CartoPlotServerApplication() {
        // Registers the folder listing resource and the dataset page resource with the base server
        // application.
        super(ListResource.class, GetResource.class);
    }
}
