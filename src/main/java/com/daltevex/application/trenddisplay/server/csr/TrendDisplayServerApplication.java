package com.daltevex.application.trenddisplay.server.csr;

import com.daltevex.application.server.ServerApplication;

/**
 * The TrendDisplay server's pages: a folder's dataset list and a dataset's page.
 */
public class TrendDisplayServerApplication extends ServerApplication {

    /**
     * This registers the list and get resources as the server's pages.
     */
    public TrendDisplayServerApplication() {
        super(ListResource.class, GetResource.class);
    }
}
