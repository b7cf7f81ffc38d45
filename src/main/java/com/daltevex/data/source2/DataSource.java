package com.daltevex.data.source2;

import java.awt.Component;
import java.io.IOException;

import javax.swing.table.TableModel;

import com.daltevex.application.Application;

import nu.xom.Document;

/**
 * A source of one table: a file, a URL or a database that is read into a table model.
 */
public interface DataSource {
    /**
     * Reads the table; the component, when given, is the parent of progress and choice dialogs.
     */
    TableModel loadTableModel(Component visibleComponent) throws IOException;

    /**
     * The settings document that came with the data, or null.
     */
    Document getDocument(Application application);
}
