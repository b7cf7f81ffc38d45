/*
 * One shared instance for GeoJSON files, accepting both .geojson and .json endings, with .geojson
 * listed first.
 */
package com.daltevex.common.file;

public final class GeoJSONFileType extends FileType {
    private static final GeoJSONFileType INSTANCE = new GeoJSONFileType();

    private GeoJSONFileType() {
        super("GeoJSON", "geojson", "json");
    }

    public static GeoJSONFileType getInstance() {
        return INSTANCE;
    }
}
