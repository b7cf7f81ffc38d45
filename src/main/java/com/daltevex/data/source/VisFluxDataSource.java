package com.daltevex.data.source;

import java.io.File;
import java.net.URL;

/**
 * A VisFlux document: the table and the settings ("visflux.xml") that VisFlux saves.
 */
public class VisFluxDataSource extends DocumentDataSource {
    public static final String type = "VisFlux";

    public VisFluxDataSource(File file) {
        // Both constructors pass the same settings name, "visflux.xml", whatever the input is.
        super(file, "visflux.xml");
    }

    public VisFluxDataSource(URL url) {
        super(url, "visflux.xml");
    }

    public String getType() {
        return type;
    }
}
