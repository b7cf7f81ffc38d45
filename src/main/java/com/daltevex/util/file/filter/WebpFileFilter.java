/*
 * Describes WebP images to the shared filter base through the default extension "webp" and the
 * display name "WebP".
 */
package com.daltevex.util.file.filter;

/**
 * Accepts WebP images (*.webp).
 */
public class WebpFileFilter extends AbstractFileFilter {

    public WebpFileFilter() {
    }

    public WebpFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "webp";
    }

    public String getName() {
        return "WebP";
    }
}
