package com.daltevex.data.source2;

import com.daltevex.data.table.ProgressTableModel;

import java.awt.Component;
import java.io.IOException;

import javax.swing.ProgressMonitor;
import javax.swing.table.TableModel;

import nu.xom.Document;
import nu.xom.ParsingException;

/**
 * Loads a table model while showing a progress dialog.
 *
 */
public final class ProgressDataSource extends BaseDataSource {

    /**
     * Creates a new data source.
     */
    public ProgressDataSource() {
        // empty
    }

    /**
     * Creates a new data source.
     *
     * @param b unused
     */
    public ProgressDataSource(byte b) {
        // empty
    }

    /**
     * Loads a table model, showing the progress dialog if this takes long.
     *
     * @param c the visual component from where the data source is used
     * @return a table model
     */
    @Override
    public TableModel loadTableModel(Component c) throws IOException {
        // The range 0 to Integer.MAX_VALUE is the bar's scale. The message, "Retrieving
        // indicators", is fixed.
        ProgressMonitor progressMonitor = new ProgressMonitor(c, "Retrieving indicators", "", 0, Integer.MAX_VALUE);
        // The popup decision and the popup itself both come after 50 ms, so only loads longer than
        // that show a dialog.
        progressMonitor.setMillisToDecideToPopup(50);
        progressMonitor.setMillisToPopup(50);
        try {
            return new ProgressTableModel(progressMonitor);
        } catch (ParsingException e) {
            // Wrapped so that parse failures fit the declared IOException.
            throw new IOException(e);
        }
    }

    /**
     * This source supplies no document, so callers get null.
     */
    @Override
    public Document getDocument(com.daltevex.application.Application application) {
        return null;
    }

}
