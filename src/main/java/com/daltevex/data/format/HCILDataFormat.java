/*
 * Registers HCIL files under the type name "HCIL", recognised by HcilFileFilter. Each
 * getDataSource call creates a separate HCILDataSource for the file or URL.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.HCILDataSource;
import com.daltevex.util.file.filter.HcilFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for HCIL TreeMap files.
 */
public class HCILDataFormat extends AbstractFileURLDataFormat {

    public HCILDataFormat() {
        super("HCIL", new HcilFileFilter());
    }

    @Override
    public DataSource getDataSource(File file) {
        return new HCILDataSource(file);
    }

    /**
     * URLs are supported, so this never returns null.
     */
    @Override
    public DataSource getDataSource(URL url) {
        return new HCILDataSource(url);
    }
}
