package com.daltevex.application.visflux.server.csr;

import com.daltevex.application.server.ServerApplication;

/**
 * The VisFlux server's pages: a folder's dataset list and a dataset's page.
 */
public class VisFluxServerApplication extends ServerApplication {

    /**
     * Registers the dataset list and dataset page resources with the server application.
     */
    public VisFluxServerApplication() {
        super(ListResource.class, GetResource.class);
    }
}
