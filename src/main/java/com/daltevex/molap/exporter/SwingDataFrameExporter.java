package com.daltevex.molap.exporter;

/**
 * The data frame exporter under the name the older callers import.
 */
public class SwingDataFrameExporter extends com.daltevex.molap.exporter.java.SwingDataFrameExporter {
}
