/*
 * Opens a High-D document from a database query chosen in a modal dialog. The first execute builds
 * the dialog on the Swing event thread and attaches an action that starts a worker thread when
 * fired. The worker reads driver, URL, user, password and query from the dialog and wraps them in
 * a JDBCDataSource. It then passes the application a DocumentOpener that loads the data frame and
 * creates the document. Later calls show the same dialog instance again.
 */
package com.daltevex.application.high_d.document;

import com.daltevex.application.document.DocumentOpener;
import com.daltevex.application.document.OpenDocumentException;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.command.Command;
import com.daltevex.data.db.OpenDatabaseDialog;
import com.daltevex.data.source.JDBCDataSource;
import com.daltevex.molap.dataframe.MutableDataFrame;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class OpenDatabaseCommand<Window, Component> implements Command {

    private final JavaHighDApplication application;
    private final CPWindow window;
    /**
     * Created lazily on the first execute and reused afterwards; it is not final because it is
     * assigned inside the invokeLater task.
     */
    OpenDatabaseDialog dialog;
    /**
     * Read only here: the cursor changes happen only while it is non-null, and it is the argument
     * to setLocationRelativeTo.
     */
    JComponent contentPane = null;

    /**
     * Creates a <code>OpenDatabaseCommand</code> object.
     */
    public OpenDatabaseCommand(final JavaHighDApplication application, final CPWindow window) {
        this.application = application;
        this.window = window;
    }

    public void execute() {
        // The dialog is assigned inside the invokeLater task, not during this call, so this check
        // sees the new dialog only after that task has run.
        if (dialog == null) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    dialog = new OpenDatabaseDialog();

                    AbstractAction action = new AbstractAction() {
                        public void actionPerformed(ActionEvent e) {
                            // actionPerformed runs on the event thread; the query and document
                            // creation move to a new thread so the UI keeps responding while they
                            // run.
                            new Thread(new Runnable() {
                                public void run() {
                                    if (contentPane != null) {
                                        // Cursor changes are posted to the event thread rather
                                        // than made from the worker thread.
                                        SwingUtilities.invokeLater(new Runnable() {
                                            public void run() {
                                                contentPane.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                                            }
                                        });
                                    }
                                    char[] chars = dialog.getPassword();
                                    // The password characters become a String because the
                                    // JDBCDataSource constructor takes it in that form.
                                    String password = new String(chars);
                                    final String url = dialog.getURL();
                                    final JDBCDataSource dataSource = new JDBCDataSource(dialog.getDatabaseDriver(),
                                            url, dialog.getUsername(), password, dialog.getQuery());
                                    DocumentOpener<HighDDocument, Window, Component> documentOpener = new DocumentOpener<HighDDocument, Window, Component>() {
                                        @Override
                                        public HighDDocument openDocument(CPWindow window) throws OpenDocumentException {
                                            try {
                                                MutableDataFrame<Integer, String, Object> dataFrame = dataSource.loadDataFrame(null);
                                                return application.createDocument(url, url, dataSource, dataFrame);
                                            } catch (Exception e) {
                                                throw new OpenDocumentException("Error", e);
                                            }
                                        }
                                    };
                                    // Uses the command's window field; the window parameter of
                                    // openDocument shadows it only inside that method.
                                    application.openAndShowDocument(window, documentOpener, null);
                                    dialog.setVisible(false);
                                    if (contentPane != null) {
                                        SwingUtilities.invokeLater(new Runnable() {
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
                    // Because the dialog is modal, setVisible(true) below blocks this event-thread
                    // task until the dialog is hidden, which the worker thread does after opening
                    // the document.
                    dialog.setModal(true);
                    dialog.pack();
                    // With contentPane null, Swing centers the dialog on the screen.
                    dialog.setLocationRelativeTo(contentPane);
                    dialog.setVisible(true);
                }
            });
        } else {
            dialog.setVisible(true);
        }
    }
}
