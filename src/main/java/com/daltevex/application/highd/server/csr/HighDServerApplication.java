package com.daltevex.application.highd.server.csr;

import com.daltevex.application.server.ServerApplication;

/**
 * The HighD server's pages: a folder's dataset list and a dataset's page.
 */
public class HighDServerApplication extends ServerApplication {

    public HighDServerApplication() {
        // Requests ending in ".mhd" reach GetResource because its template has more literal
        // characters than the catch-all of ListResource.
        super(ListResource.class, GetResource.class);
    }
}
