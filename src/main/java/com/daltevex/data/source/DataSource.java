package com.daltevex.data.source;

import com.daltevex.application.ApplicationModel;
import com.daltevex.molap.dataframe.MutableDataFrame;
import com.daltevex.molap.dataframe.swing.TableModelDataFrame;
import com.daltevex.molap.persistence.DataSourceContent;
import com.daltevex.molap.persistence.SimpleDataSourceContent;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Map;

import javax.swing.table.TableModel;

import nu.xom.Document;
import nu.xom.Element;

/**
 * Where a table comes from (a file, a URL, a database...): loads it and writes its own location into a project document.
 */
public interface DataSource {

    /**
     * @param contentPane parent of progress or choice dialogs, may be null
     */
    TableModel load(Component contentPane) throws IOException, SQLException;

    /**
     * Loads the table as a data frame whose rows are the row indices and whose columns are the column names.
     *
     * @param contentPane parent of progress or choice dialogs, may be null
     */
    default MutableDataFrame<Integer, String, Object> loadDataFrame(Component contentPane) throws IOException, SQLException {
        // Calls load on every invocation, so its dialogs and exceptions come from load.
        return new TableModelDataFrame(load(contentPane));
    }

    /**
     * Loads all tables of the source: the table of loadDataFrame and, where the source holds more
     * than one, the others by name (none here).
     *
     * @param contentPane parent of progress or choice dialogs, may be null
     */
    default DataSourceContent loadDataSourceContent(Component contentPane) throws IOException, SQLException {
        // Map.of() is empty and immutable, so the content holds no named tables beyond the main
        // one.
        return new SimpleDataSourceContent(loadDataFrame(contentPane), Map.of());
    }

    /**
     * @return the source this one was derived from, or itself
     */
    DataSource getOriginalDataSource();

    /**
     * @return the project document that comes with the data, or null
     */
    Document getDocument(ApplicationModel applicationModel);

    /**
     * Appends a "DataSource" element describing this source to root; file is the project file, for relative paths.
     */
    void save(File file, Element root);
}
