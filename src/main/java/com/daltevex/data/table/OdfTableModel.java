/*
 * Turns an ODF spreadsheet table into a Swing table model, taking column names from the first row
 * and data from the rows after it. The constructor records which sheet columns and rows hold
 * content in columnIndexes and rowIndexes, so model indexes map onto sheet positions. It then
 * infers a class per column by reading values back through getValueAt and narrows whole-number
 * numeric columns to Integer. getValueAt converts each cell by its ODF value type and relies on
 * columnClasses, so class inference has to run after both index lists are complete.
 */
package com.daltevex.data.table;

import java.util.ArrayList;
import java.util.List;

import org.odftoolkit.odfdom.doc.table.OdfTable;
import org.odftoolkit.odfdom.doc.table.OdfTableCell;
import org.odftoolkit.odfdom.dom.attribute.office.OfficeValueTypeAttribute;

public final class OdfTableModel extends BaseTableModel {

    private OdfTable table;
    private List columnIndexes;
    private List rowIndexes;
    private List columnNames;
    private List columnClasses;

    /**
     * Any exception while scanning is printed and leaves whatever columns and rows were collected
     * up to that point; the lists are created first, so the accessors still have them.
     */
    public OdfTableModel(OdfTable table) {
        this.table = table;
        try {
            columnIndexes = new ArrayList();
            rowIndexes = new ArrayList();
            columnNames = new ArrayList();
            columnClasses = new ArrayList();

            // search the number of filled columns
            int numColumns = table.getColumnCount();
            int numRows = table.getRowCount();

            long start = System.currentTimeMillis();

            // Header cells that are null or void are skipped without making a column. The first
            // header cell with empty display text ends the scan and caps numColumns at its
            // position plus one for the row scan below.
            for (int col = 0; col < numColumns; col++) {
                OdfTableCell cell = table.getCellByPosition(col, 0);
                if (cell == null || cell.getValueType() == OfficeValueTypeAttribute.Value.VOID.name()) {
                } else {
                    String sb = cell.getDisplayText();
                    if (sb == null || sb.equals("")) {
                        numColumns = col + 1;
                        break;
                    } else {
                        columnNames.add(sb.toString());
                        columnIndexes.add(col);
                        columnClasses.add(Object.class);
                    }
                }
            }

            // Data rows run from sheet row 1 until the first row with no typed cell in the scanned
            // columns. With rows 1 to 3 filled, row 4 blank and row 5 filled, only rows 1, 2 and 3
            // become model rows.
            for (int row = 1; row < numRows; row++) {
                boolean anyCellSet = false;
                for (int col = 0; col < numColumns; col++) {
                    OdfTableCell cell = table.getCellByPosition(col, row);
                    if (cell == null || cell.getValueType() == null || cell.getValueType() == OfficeValueTypeAttribute.Value.VOID.name()) {
                    } else {
                        cell.getDisplayText();
                        rowIndexes.add(row);
                        anyCellSet = true;
                        break;
                    }
                }
                if (anyCellSet == false) {
                    numRows = row;
                    break;
                }
            }

            if (numRows > 0) {
                for (int column = 0; column < getColumnCount(); column++) {
                    // Different Types -> otherwise object only
                    Class klass = getColumnClass(column);
                    // The first non-empty value sets the candidate class; a column with no such
                    // value keeps Object.
                    for (int i = 0; i < getRowCount(); i++) {
                        Object value = getValueAt(i, column);
                        if (value != null && !value.equals("")) {
                            klass = value.getClass();
                            break;
                        }
                    }

                    // Any later non-empty value of another class widens the column to Object, so
                    // values 3.0 and 4.5 give Double, while 3.0 and "n/a" give Object.
                    for (int i = 0; i < getRowCount(); i++) {
                        Object value = getValueAt(i, column);
                        if (value != null && !value.equals("")) {
                            if (value.getClass() != klass) {
                                klass = Object.class;
                                break;
                            }
                        }
                    }
                    columnClasses.set(column, klass);
                }
            }

            inferIntegerColumns();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final Class getColumnClass(int columnIndex) {
        return (Class) columnClasses.get(columnIndex);
    }

    public final int getColumnCount() {
        return columnIndexes.size();
    }

    public final String getColumnName(int columnIndex) {
        return (String) columnNames.get(columnIndex);
    }

    public final int getRowCount() {
        return rowIndexes.size();
    }

    public final Object getValueAt(int rowIndex, int columnIndex) {
        OdfTableCell cell = table.getCellByPosition(((Integer) columnIndexes.get(columnIndex)).intValue(), ((Integer) rowIndexes.get(rowIndex)).intValue());
        if (cell == null) {
            return null;
        }

        String value = cell.getValueType();

        // Boolean, float, string and date cells convert to Java values; void and any other value
        // type give null.
        if (OfficeValueTypeAttribute.Value.VOID.toString().equals(value)) {
            return null;
        } else if (OfficeValueTypeAttribute.Value.BOOLEAN.toString().equals(value)) {
            return cell.getBooleanValue();
        } else if (OfficeValueTypeAttribute.Value.FLOAT.toString().equals(value)) {
            double doubleValue = cell.getDoubleValue();
            if (!Double.isInfinite(doubleValue)) {
                // Columns narrowed by inferIntegerColumns return the float truncated to int, so
                // 5.0 reads as 5.
                if (columnClasses.get(columnIndex) == Integer.class) {
                    return (int) doubleValue;
                }
                return doubleValue;
            } else {
                // An infinite number is reported on standard error and read as null.
                System.err.println(cell + " " + cell.getDoubleValue());
                return null;
            }
        } else if (OfficeValueTypeAttribute.Value.STRING.toString().equals(value)) {
            String stringValue = cell.getStringValue();
            if (stringValue != null) {
                return stringValue.trim();
            } else {
                return null;
            }
        } else if (OfficeValueTypeAttribute.Value.DATE.toString().equals(value)) {
            return cell.getDateValue();
        }
        return null;
    }

    /**
     * Marks a column Integer when its class is a Number type other than Integer and every non-null
     * value has equal intValue and doubleValue. Values 2.0 and 5.0 qualify, 2.5 does not, and 3e9
     * fails because intValue clamps it to 2147483647.
     */
    private void inferIntegerColumns() {
        for (int i = 0; i < getColumnCount(); i++) {
            boolean onlyInt = false;
            Class klass = getColumnClass(i);
            if (klass != Integer.class) {
                if (Number.class.isAssignableFrom(klass)) {
                    onlyInt = true;
                    for (int j = 0; j < getRowCount(); j++) {
                        Object o = getValueAt(j, i);
                        if (o != null) {
                            if (o instanceof Number) {
                                Number number = (Number) o;
                                if (number.intValue() != number.doubleValue()) {
                                    onlyInt = false;
                                    break;
                                }
                            } else if (!(o instanceof Integer)) {
                                onlyInt = false;
                                break;
                            }
                        }
                    }
                }
            }
            if (onlyInt) {
                columnClasses.set(i, Integer.class);
            }
        }
    }
}
