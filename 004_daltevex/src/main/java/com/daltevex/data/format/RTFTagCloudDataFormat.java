package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.RtfTagCloudDataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.RtfFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for RTF files shown as tag clouds.
 */
public class RTFTagCloudDataFormat extends AbstractFileURLDataFormat {

    static final String type = "RTFTagCloud";

    private static final AbstractFileFilter fileFilter = new RtfFileFilter();

    public String getType() {
        return type;
    }

    @Override
    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    @Override
    public DataSource getDataSource(File file) {
        return new RtfTagCloudDataSource(file);
    }

    @Override
    public DataSource getDataSource(URL url) {
        return new RtfTagCloudDataSource(url);
    }
}
