package com.daltevex.util.file.filter;

/**
 * Accepts GeoJSON files (*.geojson, *.json).
 */
public class GeoJSONFileFilter extends AbstractFileFilter {

    private static final String[] extensions = {"geojson", "json"};

    public GeoJSONFileFilter() {
    }

    public GeoJSONFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return extensions[0];
    }

    public String[] getExtensions() {
        return extensions;
    }

    public String getName() {
        return "GeoJSON";
    }
}
