/*
 * Shows a modal dialog asking for Google credentials and a spreadsheet name, and opens that
 * spreadsheet as a HighD document when the dialog's action fires. The dialog and its action are
 * built on the first execute and reused on later calls. The action starts a thread that only
 * queues three tasks on the Swing event thread in order: set a wait cursor, build the data source
 * and hand an opener to the application, then restore the default cursor. Because the event queue
 * runs tasks in posting order, the open work runs on the event thread between the two cursor
 * changes.
 */
package com.daltevex.application.high_d.document;

import com.daltevex.application.document.DocumentOpener;
import com.daltevex.application.document.OpenDocumentException;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.command.Command;
import com.daltevex.data.db.OpenGoogleSpreadsheetDialog;
import com.daltevex.data.source.GoogleSpreadsheetDataSource;
import com.daltevex.molap.dataframe.MutableDataFrame;
import com.daltevex.util.logging.SwingLogging;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;

/**
 * Command to open a table from a Google spreadsheet
 */
public class OpenGoogleSpreadsheetCommand<Window, Component> implements Command {

    private final JavaHighDApplication application;
    private final CPWindow window;
    /**
     * Created lazily by execute and then kept, so the action is attached only once.
     */
    private OpenGoogleSpreadsheetDialog dialog;
    /**
     * Parent for the progress monitor, the cursor changes and error reports; it starts as null,
     * and both cursor steps are skipped while it is null.
     */
    JComponent contentPane = null;

    public OpenGoogleSpreadsheetCommand(JavaHighDApplication application, CPWindow window) {
        this.application = application;
        this.window = window;
    }

    @Override
    public void execute() {
        if (dialog == null) {
            dialog = new OpenGoogleSpreadsheetDialog();
            final AbstractAction action = new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    final ProgressMonitor progressMonitor = new ProgressMonitor(contentPane, "Retrieving dataset", "", 0, Integer.MAX_VALUE);
                    progressMonitor.setMillisToDecideToPopup(50);
                    progressMonitor.setMillisToPopup(50);
                    new Thread(new Runnable() {

                        public void run() {
                            if (contentPane != null) {
                                SwingUtilities.invokeLater(new Runnable() {

                                    public void run() {
                                        contentPane.setCursor( new Cursor(Cursor.WAIT_CURSOR) );
                                    }
                                });
                            }
                            SwingUtilities.invokeLater(new Runnable() {

                                public void run() {
                                    try {
                                        // The characters are copied into a String and the returned
                                        // array is then zeroed, so that array no longer holds the
                                        // password after this loop.
                                        char[] chars = dialog.getPassword();
                                        final String password = new String(chars);
                                        for (int i = 0; i < chars.length; i++) {
                                            chars[i] = 0;
                                        }
                                        // Failures while building the data source or handing over
                                        // the opener are caught below and reported through
                                        // SwingLogging against contentPane.
                                        final GoogleSpreadsheetDataSource dataSource = new GoogleSpreadsheetDataSource(dialog.getUsername(), password, dialog.getSpreadsheet());
                                        final DocumentOpener<HighDDocument, Window, Component> documentOpener = new DocumentOpener<HighDDocument, Window, Component>() {

                                            public HighDDocument openDocument(CPWindow window) throws OpenDocumentException {
                                                try {
                                                    final MutableDataFrame<Integer, String, Object> dataFrame = dataSource.loadDataFrame(null);
                                                    return application.createDocument(dialog.getSpreadsheet(), "googlespreadsheet://" + dialog.getSpreadsheet(), dataSource, dataFrame);
                                                } catch (Exception e) {
                                                    // Any load or document creation failure is wrapped
                                                    // with the message Error and the original cause.
                                                    throw new OpenDocumentException("Error", e);
                                                }
                                            }
                                        };
                                        application.openAndShowDocument(window, documentOpener, null);
                                    } catch (Exception e) {
                                        SwingLogging.getInstance().process(contentPane, e);
                                    }
                                }
                            });
                            if (contentPane != null) {
                                SwingUtilities.invokeLater(new Runnable() {

                                    public void run() {
                                        contentPane.setCursor( new Cursor(Cursor.DEFAULT_CURSOR) );
                                    }
                                });
                            }

                        }

                    }).start();

                }
            };
            dialog.setAction(action);
        }
        // Being modal, setVisible blocks the caller until the dialog closes; passing null to
        // setLocationRelativeTo centers it on the screen.
        dialog.setModal(true);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }

}
