/*
 * Offers Enhanced Metafile output; emf is appended to names saved with this filter selected.
 */
package com.daltevex.util.file.filter;

/**
 * Accepts Enhanced Metafile files (*.emf).
 */
public class EmfFileFilter extends AbstractFileFilter {

    public EmfFileFilter() {
    }

    public EmfFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "emf";
    }

    public String getName() {
        return "Enhanced Metafile";
    }
}
