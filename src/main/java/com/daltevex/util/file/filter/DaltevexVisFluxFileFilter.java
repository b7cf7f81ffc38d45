/*
 * Offers VisFlux files by the mvf extension, which a save under this filter adds when missing.
 */
package com.daltevex.util.file.filter;

/**
 * Accepts VisFlux files (*.mvf).
 */
public class DaltevexVisFluxFileFilter extends AbstractFileFilter {

    public DaltevexVisFluxFileFilter() {
    }

    public DaltevexVisFluxFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "mvf";
    }

    public String getName() {
        return "VisFlux";
    }
}
