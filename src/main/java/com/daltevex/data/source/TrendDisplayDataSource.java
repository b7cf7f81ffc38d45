package com.daltevex.data.source;

import java.io.File;
import java.net.URL;

/**
 * A TrendDisplay document: the table and the settings ("trenddisplay.xml") that TrendDisplay saves.
 */
public class TrendDisplayDataSource extends DocumentDataSource {
    public static final String type = "TrendDisplay";

    public TrendDisplayDataSource(File file) {
        // Both constructors must name the same settings entry; change "trenddisplay.xml" in both
        // places together.
        super(file, "trenddisplay.xml");
    }

    public TrendDisplayDataSource(URL url) {
        super(url, "trenddisplay.xml");
    }

    public String getType() {
        return type;
    }
}
