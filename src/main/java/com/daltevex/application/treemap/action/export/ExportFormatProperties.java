/*
 * Declares the option keys for data export and registers each one with a boolean default. Indent
 * level, sizes, colors and path text start enabled, and the other six start disabled.
 * JSONExportFormat holds one instance, which its settings panel edits and its save passes to the
 * table-writing routine.
 */
package com.daltevex.application.treemap.action.export;

import com.daltevex.properties.implementation.SimpleProperties;

public class ExportFormatProperties extends SimpleProperties {
  public static final String PROPERTY_TYPES = "types";
  public static final String PROPERTY_PARENTCHILDINDICES = "parentChildIndices";
  public static final String PROPERTY_INDENTLEVEL = "includeIndentLevel";
  public static final String PROPERTY_FORMATVALUES = "formatValues";
  public static final String PROPERTY_SIZES = "includeSizes";
  public static final String PROPERTY_COLORS = "includeColors";
  public static final String PROPERTY_SHAPES = "includeShapes";
  public static final String PROPERTY_ONLYLEAFNODES = "onlyLeafNodes";
  public static final String PROPERTY_PATH = "path";
  public static final String PROPERTY_PATH_TEXT = "pathText";

  public ExportFormatProperties() {
    createProperty(PROPERTY_TYPES, false);
    createProperty(PROPERTY_PARENTCHILDINDICES, false);
    createProperty(PROPERTY_INDENTLEVEL, true);
    createProperty(PROPERTY_FORMATVALUES, false);
    createProperty(PROPERTY_SIZES, true);
    createProperty(PROPERTY_COLORS, true);
    createProperty(PROPERTY_SHAPES, false);
    createProperty(PROPERTY_ONLYLEAFNODES, false);
    createProperty(PROPERTY_PATH, false);
    createProperty(PROPERTY_PATH_TEXT, true);
  }
}
