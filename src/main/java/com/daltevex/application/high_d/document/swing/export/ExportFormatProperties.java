/*
 * Holds the user-editable export settings for a single export format as four named Boolean
 * properties with defaults. Of these four, the Arrow, CSV and Excel formats read only
 * PROPERTY_FILTERED.
 */
package com.daltevex.application.high_d.document.swing.export;

import com.daltevex.common.properties.SimpleProperties;

public class ExportFormatProperties extends SimpleProperties {

    public static final String PROPERTY_TYPES = "types";

    public static final String PROPERTY_FORMATVALUES = "formatValues";

    public static final String PROPERTY_COLORS = "includeColors";

    /**
     * When true, the frame behind the current subset is exported instead of the subset itself.
     */
    public static final String PROPERTY_FILTERED = "includeFiltered";

    public ExportFormatProperties() {
        createProperty(PROPERTY_TYPES, Boolean.FALSE);
        createProperty(PROPERTY_FORMATVALUES, Boolean.FALSE);
        createProperty(PROPERTY_COLORS, Boolean.TRUE);
        createProperty(PROPERTY_FILTERED, Boolean.FALSE);
    }

}
