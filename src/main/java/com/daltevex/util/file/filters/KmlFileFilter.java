/*
 * Describes KML maps to the shared filter base through the default extension "kml" and the display
 * name "KML map".
 */
package com.daltevex.util.file.filters;

import com.daltevex.util.file.filter.AbstractFileFilter;

/**
 * Maps in the Keyhole Markup Language.
 */
public class KmlFileFilter extends AbstractFileFilter {

    public String getDefaultExtension() {
        return "kml";
    }

    public String getName() {
        return "KML map";
    }
}
