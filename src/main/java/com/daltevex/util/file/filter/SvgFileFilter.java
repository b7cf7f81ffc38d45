/*
 * Describes SVG images to the shared filter base through the default extension "svg" and the
 * display name "SVG".
 */
package com.daltevex.util.file.filter;

/**
 * Accepts SVG files (*.svg).
 */
public class SvgFileFilter extends AbstractFileFilter {

    public SvgFileFilter() {
    }

    public SvgFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "svg";
    }

    public String getName() {
        return "SVG";
    }
}
