/*
 * Loads an SPSS file's metadata and all of its records at construction, then exposes one column
 * per variable and one row per record. Numeric variables without value labels come out as Double.
 * Labelled numeric variables are mapped to their category labels, and all other variables are
 * formatted as text. getColumnClass and getValueAt use the same test, so each column's declared
 * class matches the values it returns. NaN numbers and read errors give null cells.
 */
package com.daltevex.data.table;

import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.opendatafoundation.data.FileFormatInfo;
import org.opendatafoundation.data.spss.SPSSFile;
import org.opendatafoundation.data.spss.SPSSFileException;
import org.opendatafoundation.data.spss.SPSSNumericVariable;
import org.opendatafoundation.data.spss.SPSSVariable;
import org.opendatafoundation.data.spss.SPSSVariableCategory;

public class SPSSTableModel extends BaseTableModel {
    private SPSSFile file;

    /**
     * Metadata is loaded before data. A parse failure is thrown as an IOException.
     */
    public SPSSTableModel(File shapeURL) throws IOException {
        file = new SPSSFile(shapeURL);
        try {
            file.loadMetadata();
            file.loadData();
        } catch (SPSSFileException e) {
            throw new IOException("Could not load SPSS file: " + shapeURL, e);
        }
    }

    @Override
    public String getColumnName(int column) {
        return file.getVariable(column).getName();
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        SPSSVariable variable = file.getVariable(columnIndex);
        // Must agree with the branches in getValueAt: only unlabelled numeric variables yield
        // Double, all other variables yield String.
        if (variable instanceof SPSSNumericVariable && !variable.hasValueLabels()) {
            return Double.class;
        } else {
            return String.class;
        }
    }

    @Override
    public int getRowCount() {
        return file.getRecordCount();
    }

    @Override
    public int getColumnCount() {
        return file.getVariableCount();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        try {
            final SPSSVariable variable = file.getVariable(columnIndex);
            if (variable instanceof SPSSNumericVariable) {
                if (!variable.hasValueLabels()) {
                    SPSSNumericVariable numericVariable = (SPSSNumericVariable) variable;
                    Double v = numericVariable.data.get(rowIndex);
                    // NaN stands for a missing numeric entry and is shown as an empty cell.
                    if (v.isNaN()) {
                        return null;
                    }
                    return v;
                }
                else {
                    SPSSNumericVariable numericVariable = (SPSSNumericVariable) variable;
                    Double v = numericVariable.data.get(rowIndex);
                    if (v.isNaN()) {
                        return null;
                    }
                    // Maps the numeric code to its category; a code with no defined category gives
                    // null rather than the raw number, keeping the column all strings.
                    final SPSSVariableCategory category = numericVariable.getCategory(v);
                    return category != null ? category.label : null;
                }
            }
            else {
                // Variables that are not numeric are rendered as text with a default
                // FileFormatInfo.
                return variable.getValueAsString(rowIndex, new FileFormatInfo());
            }
        } catch (SPSSFileException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Loads a fixed .sav file and shows it in an 800 by 600 Swing window; a load failure is only
     * printed.
     */
    public static void main(String[] args) {
        try {
            TableModel tableModel = new SPSSTableModel(new File("/Users/jdoe/Downloads/DSUS3 SPSS Files/Burnout.sav"));
            JFrame frame = new JFrame();
            frame.getContentPane().add(new JScrollPane(new JTable(tableModel)));
            frame.setSize(800, 600);
            frame.setVisible(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
