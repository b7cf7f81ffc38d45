package com.daltevex.data.reader;

import java.io.Reader;

/**
 * Reads comma-delimited text with a column header and a class header.
 */
public class CsvDataReader extends GenericDataReader {

    public CsvDataReader(Reader reader) {
        super(reader, ',');
    }
}
