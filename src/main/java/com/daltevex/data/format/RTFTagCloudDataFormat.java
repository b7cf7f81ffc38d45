/*
 * Registers RTF files for tag clouds under the type name "RTFTagCloud", matched by RtfFileFilter.
 * Each getDataSource call wraps the file or URL in a new RtfTagCloudDataSource.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.RtfTagCloudDataSource;
import com.daltevex.util.file.filter.RtfFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for RTF files shown as tag clouds.
 */
public class RTFTagCloudDataFormat extends AbstractFileURLDataFormat {

    public RTFTagCloudDataFormat() {
        super("RTFTagCloud", new RtfFileFilter());
    }

    @Override
    public DataSource getDataSource(File file) {
        return new RtfTagCloudDataSource(file);
    }

    /**
     * URLs are read as well as local files; the result is not null.
     */
    @Override
    public DataSource getDataSource(URL url) {
        return new RtfTagCloudDataSource(url);
    }
}
