/*
 * Loads one sheet of an ODF spreadsheet into a TypedTableModel that wraps an OdfTableModel. A
 * remembered sheet name is reused when the document still has that sheet. Otherwise only sheets
 * with at least one row are considered, and when several qualify and a component is given the user
 * picks one in a WorksheetChooserDialog; the pick is stored in selectedTableName for later loads
 * on the same instance. Failures while parsing surface as an IOException, thrown without wrapping
 * through rethrow.
 */
package com.daltevex.data.source2;

import java.awt.Component;
import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

import org.odftoolkit.odfdom.doc.OdfSpreadsheetDocument;
import org.odftoolkit.odfdom.doc.table.OdfTable;

import com.daltevex.data.table.OdfTableModel;
import com.daltevex.data.table.TypedTableModel;

/**
 * OdfSpreadsheetLoader loads a .ods spreadsheet file into a
 * TypedTableModel.
 */
public final class OdfSpreadsheetLoader extends AbstractStreamSource {

    /**
     * Holds the sheet picked in the dialog, so later loads on this instance skip the chooser while
     * that sheet still exists.
     */
    private String selectedTableName = null;

    /**
     * Instantiates a new odf spreadsheet loader.
     *
     * @param filename_ the filename
     */
    public OdfSpreadsheetLoader(File filename_) {
        this(filename_, null);
    }

    /**
     * Instantiates a new odf spreadsheet loader.
     *
     * @param url_ the url
     */
    public OdfSpreadsheetLoader(URL url_) {
        this(url_, null);
    }

    private OdfSpreadsheetLoader(File filename_, String selectedTableName_) {
        super(filename_);
    }

    private OdfSpreadsheetLoader(URL url_, String selectedTableName_) {
        super(url_);
    }

    @Override
    public final TableModel loadTableModel(Component visibleComponent_) {
        BufferedInputStream inputStream;
        TypedTableModel model = null;

        try {
            inputStream = openStream(visibleComponent(visibleComponent_));
            try {
                OdfSpreadsheetDocument odfSpreadsheetDocument = null;
                odfSpreadsheetDocument = OdfSpreadsheetDocument.loadDocument(inputStream);

                OdfTable chosenTable = null;

                // A remembered name that no longer matches a sheet falls back to the search below.
                if (selectedTableName != null && odfSpreadsheetDocument.getTableByName(selectedTableName) != null) {
                    chosenTable = odfSpreadsheetDocument.getTableByName(selectedTableName);
                } else {
                    List<OdfTable> allSheets = new ArrayList<OdfTable>();
                    OdfTable firstSheetWithData = null;

                    // getTableList is cast through the raw List to List<OdfTable>; sheets with
                    // zero rows are dropped, and the first kept sheet becomes the default.
                    for (OdfTable t : (List<OdfTable>) (List) odfSpreadsheetDocument.getTableList()) {
                        if (t.getRowCount() > 0) {
                            if (firstSheetWithData == null) {
                                firstSheetWithData = t;
                            }
                            allSheets.add(t);
                        }
                    }
                    if (allSheets.isEmpty()) {
                        // No sheet has any row, so the result is null; the finally block still
                        // closes the stream.
                        return null;
                    } else {
                        // if there is more than one sheet and we have a component
                        // then let the user choose the sheet
                        if (allSheets.size() != 1 && visibleComponent_ != null) {
                            Frame frame = JOptionPane.getFrameForComponent(visibleComponent_);
                            WorksheetChooserDialog dialog = new WorksheetChooserDialog(
                                    this, frame, visibleComponent_, "Select which worksheet to load:", "Choose worksheet",
                                    allSheets.toArray(), firstSheetWithData);
                            dialog.setVisible(true);
                            // Cancel clears the list selection before hiding the dialog, so this
                            // is null, no model is built and the remembered name stays unchanged.
                            chosenTable = dialog.getSelectedTable();

                            // remember the chosen sheet for the next load
                            if (chosenTable != null) {
                                selectedTableName = chosenTable.getTableName();
                            }
                        } else {
                            // no chooser: take the first sheet with data
                            if (firstSheetWithData != null) {
                                chosenTable = firstSheetWithData;
                            } else {
                                chosenTable = allSheets.get(0);
                            }
                        }
                    }
                }

                if (chosenTable != null) {
                    model = new TypedTableModel(new OdfTableModel(chosenTable));
                }

            } catch (Exception e) {
                // Any failure while loading or reading the document becomes an IOException whose
                // message includes the original exception's text.
                throw new IOException("Invalid format" + e);
            } finally {
                // Runs on every way out of the inner try, including the early null return.
                inputStream.close();
            }
        } catch (Throwable throwable) {
            // rethrow passes the IOException, or any other Throwable, on unchanged even though
            // loadTableModel declares no checked exceptions.
            throw rethrow(throwable);
        }
        return model;
    }

    /**
     * The cast to T is erased, so the Throwable is thrown as is; the RuntimeException return type
     * only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T)throwable;
    }
}
