/*
 * Filters by the GeoJSON file type singleton, so all instances compare equal.
 */
package com.daltevex.util.file.filter;

import com.daltevex.common.file.GeoJSONFileType;

/**
 * Accepts GeoJSON files (*.geojson, *.json).
 */
public class GeoJSONFileFilter extends FileTypeFileFilter {

    public GeoJSONFileFilter() {
        super(GeoJSONFileType.getInstance());
    }
}
