/*
 * Declares the calls for writing a table piece by piece: column names and types for the header
 * rows, then cells with explicit column and row breaks, then close.
 */
package com.daltevex.application.treemap.document.swing.export;

import java.io.IOException;

public interface TableWriter {

    void writeColumnName(String name, boolean tab) throws IOException;

    void writeType(String type, boolean tab) throws IOException;

    void writeCell(Object value) throws IOException;

    void nextColumn(boolean tab) throws IOException;

    void nextRow() throws IOException;

    void close() throws IOException;
}
