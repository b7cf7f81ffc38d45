package com.daltevex.data.reader;

/**
 * Reads a table cell by cell: call nextRow, then nextColumn for each column.
 */
public interface DataReader {

    Object getColumnName(int column);

    Class getClass(int column);

    int getColumnCount();

    /**
     * @return the number of rows, or -1 when it is only known at the end
     */
    int getRowCount();

    void nextRow();

    Object nextColumn();

    boolean hasMoreRow();

    boolean hasMoreColumn();

    void close();

    int getRow();

    int getColumn();

    int getLineNumber();

    boolean isHasClassHeader();
}
