/*
 * Reads a tab-delimited file or URL into a table model through PerfectDataReader, decoding the
 * bytes with the reader that CharsetToolkit provides. If any column of the result is empty, the
 * model is wrapped in a TreeMapTableModel; otherwise the plain SimpleTableModel is returned.
 */
package com.daltevex.data.source;

import com.daltevex.data.reader.PerfectDataReader;
import com.daltevex.data.reader.TokenizerFactory;
import com.daltevex.data.table.SimpleTableModel;
import com.daltevex.data.table.TreeMapTableModel;
import com.daltevex.util.file.CharsetToolkit;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.table.TableModel;

/**
 * TabDelimitedDataSource implements a data source from a tab delimited file
 */
public class TabDelimitedDataSource extends FileURLDataSource {
  /** data source type. */
  public static final String type = "TabDelimited";

  public TabDelimitedDataSource(File file) {
    super(file);
  }

  public TabDelimitedDataSource(URL url) {
    super(url);
  }

  public String getType() {
    return type;
  }

  public TableModel load(Component contentPane) throws IOException, SQLException {
    final BufferedInputStream bis = getInputStream(checkContentPane(contentPane));

    final PerfectDataReader dataReader = new PerfectDataReader(new CharsetToolkit(bis).getReader(), TokenizerFactory.getTabDelimitedInstance(), true, false, "String");
    // Passes the base class's file loader on to the reader.
    dataReader.setFileLoader(getFileLoader());

    TableModel tableModel = new SimpleTableModel(dataReader);
    // The stream is closed as soon as the model is built, so the model cannot read from it
    // afterwards.
    bis.close();

    // The empty-column check runs on the fully built model, so the wrapper sees every row that was
    // read.
    if(TreeMapTableModel.containsEmptyColumn(tableModel)) {
      tableModel = new TreeMapTableModel(tableModel);
    }

    return tableModel;
  }

}
