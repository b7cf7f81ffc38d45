/*
 * Presents an SPSS file as a table model, loading its metadata and all of its data in the
 * constructor and reading cells from the loaded variables on each call. Numeric variables without
 * value labels appear as Double columns; all others, including labeled numeric ones, appear as
 * String columns.
 */
package com.daltevex.data.table;

import java.io.File;
import java.io.IOException;

import org.opendatafoundation.data.FileFormatInfo;
import org.opendatafoundation.data.spss.SPSSFile;
import org.opendatafoundation.data.spss.SPSSFileException;
import org.opendatafoundation.data.spss.SPSSNumericVariable;
import org.opendatafoundation.data.spss.SPSSVariable;
import org.opendatafoundation.data.spss.SPSSVariableCategory;

/*
 * todo: only String and Number are supported, other types are not mapped to Java
 * todo: if there are value labels, Numbers are not supported
 */
public final class SpssDataSource extends BaseTableModel {

  private SPSSFile spssFile;

  public SpssDataSource(File file) throws IOException {
    spssFile = new SPSSFile(file);

    try {
      spssFile.loadMetadata();
      // Data is loaded after the metadata; a load failure becomes an IOException that names the
      // file and keeps the cause.
      spssFile.loadData();
    } catch (SPSSFileException e) {
      throw new IOException("Could not load SPSS file: " + file, e);
    }
  }

  public final String getColumnName(int columnIndex) {
    SPSSVariable spssVariable = spssFile.getVariable(columnIndex);
    return spssVariable.getName();
  }

  public final Class getColumnClass(int columnIndex) {
    SPSSVariable spssVariable = spssFile.getVariable(columnIndex);
    if (spssVariable instanceof SPSSNumericVariable && !spssVariable.hasValueLabels()) {
      return Double.class;
    } else {
      return String.class;
    }
  }

  public final int getRowCount() {
    return spssFile.getRecordCount();
  }

  public final int getColumnCount() {
    return spssFile.getVariableCount();
  }

  /**
   * Numeric cells without labels return the Double, or null for NaN. Labeled numeric cells return
   * the label of the matching category, or null when the value is NaN or has no category. Other
   * variables return their string form using a default FileFormatInfo. An SPSSFileException prints
   * its stack trace and yields null.
   */
  public final Object getValueAt(int rowIndex, int columnIndex) {
    try {
      SPSSVariable spssVariable = spssFile.getVariable(columnIndex);
      if (spssVariable instanceof SPSSNumericVariable) {
        if (!spssVariable.hasValueLabels()) {
          Double value = ((SPSSNumericVariable) spssVariable).data.get(rowIndex);
          if (value.isNaN()) {
            return null;
          } else {
            return value;
          }
        }
        Double value = ((SPSSNumericVariable) spssVariable).data.get(rowIndex);
        if (value.isNaN()) {
          return null;
        }
        SPSSVariableCategory category = ((SPSSNumericVariable) spssVariable).getCategory(value);
        if (category != null) {
          return category.label;
        } else {
          return null;
        }
      }
      return spssVariable.getValueAsString(rowIndex, new FileFormatInfo());

    } catch (SPSSFileException e) {
      e.printStackTrace();
    }
    return null;
  }
}
