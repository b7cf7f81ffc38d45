/*
 * Opens a tree map document from a JDBC query entered in a dialog. The first execute builds the
 * dialog on the Swing event thread and wires its action. Later calls show the same dialog again,
 * with the values the user entered earlier. Confirming starts a worker thread that builds a
 * JDBCDataSource from the dialog fields and passes a DocumentOpener to the application. The worker
 * then hides the dialog, with an optional wait cursor around the whole step.
 */
package com.daltevex.application.treemap.document;

import com.daltevex.application.document.Document;
import com.daltevex.application.document.DocumentOpener;
import com.daltevex.application.document.OpenDocumentException;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.command.Command;
import com.daltevex.data.db.OpenDatabaseDialog;
import com.daltevex.data.source.JDBCDataSource;
import com.daltevex.molap.dataframe.JavaDataFrameFactory;
import com.daltevex.molap.dataframe.MutableDataFrame;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class OpenDatabaseCommand<Window> implements Command {

    private final JavaTreeMapApplication application;
    private final CPWindow window;

    /**
     * The dialog is created once and reused, and its presence decides between building and
     * reshowing it in execute.
     */
    OpenDatabaseDialog dialog;
    /**
     * This is never assigned here and stays null by default, in which case the cursor changes are
     * skipped and the dialog is placed with a null parent.
     */
    JComponent contentPane = null;

    public OpenDatabaseCommand(JavaTreeMapApplication application, CPWindow window) {
        this.application = application;
        this.window = window;
    }

    public void execute() {
        // The dialog is built inside invokeLater because Swing components must be created on the
        // event thread.
        if (dialog == null) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    dialog = new OpenDatabaseDialog();
                    AbstractAction action = new AbstractAction() {
                        public void actionPerformed(ActionEvent e) {
                            // A new thread does the work, so the modal dialog and the event thread
                            // stay responsive while the database is queried.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Cursor changes are posted back to the event thread, because
                                    // this code runs on the worker.
                                    if (contentPane != null) {
                                        SwingUtilities.invokeLater(new Runnable() {
                                            @Override
                                            public void run() {
                                                contentPane.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                                            }
                                        });
                                    }

                                    // Credentials, URL, driver and query are read at confirm time,
                                    // so each confirmation uses the dialog's current values.
                                    final char[] chars = dialog.getPassword();
                                    final String password = new String(chars);
                                    final String url = dialog.getURL();
                                    final JDBCDataSource dataSource = new JDBCDataSource(dialog.getDatabaseDriver(), url, dialog.getUsername(), password, dialog.getQuery());

                                    // The query itself only runs when the application calls
                                    // openDocument. Any failure there, such as a driver,
                                    // connection or SQL error, is wrapped in an
                                    // OpenDocumentException.
                                    DocumentOpener documentOpener = new DocumentOpener() {
                                        public Document openDocument(CPWindow window) throws OpenDocumentException {
                                            try {
                                                MutableDataFrame<Integer, String, Object> dataFrame = JavaDataFrameFactory.fromTableModel(dataSource.load(null));
                                                // The connection URL is used both as the document's
                                                // name and as its URL.
                                                TreeMapDocument document = application.createDocument(url, url, dataSource, dataFrame);
                                                return document;
                                            } catch (Exception e) {
                                                throw new OpenDocumentException("Error", e);
                                            }
                                        }
                                    };
                                    application.openAndShowDocument(OpenDatabaseCommand.this.window, documentOpener, null);

                                    // The dialog is hidden after the open call returns, and it
                                    // stays available for the next execute.
                                    dialog.setVisible(false);

                                    if (contentPane != null) {
                                        SwingUtilities.invokeLater(new Runnable() {
                                            @Override
                                            public void run() {
                                                contentPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                            }
                                        });
                                    }
                                }
                            }).start();
                        }
                    };

                    dialog.setAction(action);
                    // Because the dialog is modal, setVisible(true) blocks this event-thread
                    // runnable until the dialog is hidden.
                    dialog.setModal(true);
                    dialog.pack();
                    dialog.setLocationRelativeTo(contentPane);
                    dialog.setVisible(true);
                }
            });
        } else {
            dialog.setVisible(true);
        }
    }
}
