package com.daltevex.application.treemap.action.export;

import java.io.IOException;

/**
 * Table writer is used to write tables into a certain format. For text formats we
 * may use DelimitedTableWriter. For Excel we can use some Excel library to write
 * objects and they may be automatically cast in the right format.
 */
public interface TableWriter {

    /**
     * When next is true, a column separator follows the value.
     */
    void writeColumnName(String name, boolean next) throws IOException;

    void writeType(String type, boolean next) throws IOException;

    /**
     * The value may be null, as it is for undefined sizes.
     */
    void writeCell(Object value) throws IOException;

    /**
     * This must be called once after each cell so the columns stay aligned.
     */
    void nextColumn(boolean next) throws IOException;

    void nextRow() throws IOException;

    void close() throws IOException;
}
