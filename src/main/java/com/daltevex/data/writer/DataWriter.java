package com.daltevex.data.writer;

import com.daltevex.data.DataModel;

/**
 * Writes a data model: a line of column names, a line of classes, then one line per row.
 */
public interface DataWriter {

    void write(DataModel dataModel);

    void writeColumnName(Object columnName);

    void writeClass(Class cl);

    /**
     * The column's class goes with each value so it can be written for that type.
     */
    void writeValue(Object value, Class cl);

    void nextRow();

    void nextColumn();

    void close();

    int getLineNumber();

    int getRow();

    int getColumn();
}
