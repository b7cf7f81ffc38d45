package com.daltevex.data.writer;

import java.io.BufferedWriter;

/**
 * Writes tab-delimited text with a column header and a class header.
 */
public class TabDataWriter extends GenericDataWriter {

    public TabDataWriter(BufferedWriter writer) {
        // Tab delimiter; the two flags turn on the column and class headers.
        super(writer, "\t", true, true);
    }
}
