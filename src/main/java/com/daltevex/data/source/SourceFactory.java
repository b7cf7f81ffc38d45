/*
 * Contract that every format factory fills: report a FileType, and build a DataSource from a File
 * or a URL.
 */
package com.daltevex.data.source;

import com.daltevex.data.source2.DataSource;
import com.daltevex.common.file.FileType;

import java.io.File;

public abstract class SourceFactory {
    public abstract FileType getFormat();

    public abstract DataSource openFile(File file);

    public abstract DataSource openUrl(java.net.URL url);
}
