/*
 * Associates the RTFTagCloudFileType format with HtmlLoader. Both entry points construct a new
 * HtmlLoader from the supplied File or URL.
 */
package com.daltevex.data.source;

import com.daltevex.data.source2.DataSource;
import com.daltevex.data.source2.HtmlLoader;
import com.daltevex.common.file.FileType;

import java.io.File;

public final class NineteenthSourceFactory extends SourceFactory {
    /**
     * Looked up once when the class loads, so getFormat does no work per call.
     */
    private static final FileType format = com.daltevex.common.file.RTFTagCloudFileType.getInstance();

    @Override
    public final FileType getFormat() {
        return format;
    }

    @Override
    public final DataSource openFile(File file) {
        return new HtmlLoader(file);
    }

    @Override
    public final DataSource openUrl(java.net.URL url) {
        return new HtmlLoader(url);
    }
}
