package com.daltevex.data.writer;

import java.io.BufferedWriter;

/**
 * Writes comma-delimited text with a column header and a class header.
 */
public class CsvDataWriter extends GenericDataWriter {

    public CsvDataWriter(BufferedWriter writer) {
        // Comma delimiter; the two flags turn on the column and class headers.
        super(writer, ",", true, true);
    }
}
