/*
 * Describes Shapefile maps to the shared filter base through the default extension "shp" and the
 * display name "Shapefile".
 */
package com.daltevex.util.file.filter;

/**
 * Accepts Shapefile files (*.shp).
 */
public class ShapefileFileFilter extends AbstractFileFilter {

    public ShapefileFileFilter() {
    }

    public ShapefileFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "shp";
    }

    public String getName() {
        return "Shapefile";
    }
}
