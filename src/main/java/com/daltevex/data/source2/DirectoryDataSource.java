package com.daltevex.data.source2;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

import javax.swing.table.TableModel;

import com.daltevex.application.Application;

import nu.xom.Document;

/**
 * Reads the folders and files under a directory into a table, through the directory source of the
 * data source package.
 */
public final class DirectoryDataSource extends BaseDataSource {
    /**
     * This is the same-named class from the data.source package, written out in full because the
     * two names clash.
     */
    private final com.daltevex.data.source.DirectoryDataSource directory;

    public DirectoryDataSource(File file) {
        directory = new com.daltevex.data.source.DirectoryDataSource(file);
    }

    @Override
    public TableModel loadTableModel(Component visibleComponent) throws IOException {
        try {
            return directory.load(visibleComponent);
        } catch (SQLException e) {
            // SQLException is wrapped so callers see only the IOException this method declares.
            throw new IOException(e);
        }
    }

    @Override
    public Document getDocument(Application application) {
        // The application argument is not passed on; the delegate always receives null.
        return directory.getDocument(null);
    }
}
