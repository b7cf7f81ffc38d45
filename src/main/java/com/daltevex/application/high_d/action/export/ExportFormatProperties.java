/*
 * Holds four Boolean export options keyed by the PROPERTY_ constants. All of them start false
 * except includeColors, which starts true. DataExportFormatSettingsPanel binds its checkboxes to
 * these keys.
 */
package com.daltevex.application.high_d.action.export;

import com.daltevex.common.properties.SimpleProperties;

public class ExportFormatProperties extends SimpleProperties {

    public static final String PROPERTY_TYPES = "types";
    public static final String PROPERTY_FORMATVALUES = "formatValues";
    public static final String PROPERTY_COLORS = "includeColors";
    public static final String PROPERTY_FILTERED = "includeFiltered";

    public ExportFormatProperties() {
        createProperty(PROPERTY_TYPES, Boolean.FALSE);
        createProperty(PROPERTY_FORMATVALUES, Boolean.FALSE);
        createProperty(PROPERTY_COLORS, Boolean.TRUE);
        createProperty(PROPERTY_FILTERED, Boolean.FALSE);
    }
}
