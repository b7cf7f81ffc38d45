/*
 * Answers every TableModel query by forwarding it to a held DataModel, turning the column name
 * into a String with toString.
 */
package com.daltevex.data.table;

import com.daltevex.data.DataModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class OOSpreadsheetTableModel extends BaseTableModel {

    private DataModel dataModel;

    public OOSpreadsheetTableModel(InputStream is) throws IOException {

    }

    public Class getColumnClass(int columnIndex) {
        return dataModel.getColumnClass(columnIndex);
    }

    public int getColumnCount() {
        return dataModel.getColumnCount();
    }

    public String getColumnName(int columnIndex) {
        // The DataModel may supply any object as a column name; toString converts it.
        return dataModel.getColumnName(columnIndex).toString();
    }

    public int getRowCount() {
        return dataModel.getRowCount();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        return dataModel.getValueAt(rowIndex, columnIndex);
    }

    /**
     * Opens a fixed spreadsheet file as a stream and constructs the model from it; an I/O failure
     * is printed.
     */
    public static void main(String[] args) {
        try {
            new OOSpreadsheetTableModel(new FileInputStream(new File("/Users/jdoe/projects/dataset/treemap/weatherdata.ods")));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
