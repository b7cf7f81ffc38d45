/*
 * Describes Zip archives to the shared filter base through the default extension "zip" and the
 * display name "Zip".
 */
package com.daltevex.util.file.filter;

/**
 * Accepts Zip files (*.zip).
 */
public class ZipFileFilter extends AbstractFileFilter {

    public ZipFileFilter() {
    }

    public ZipFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "zip";
    }

    public String getName() {
        return "Zip";
    }
}
