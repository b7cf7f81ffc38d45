/*
 * Opens a Google Spreadsheet as a tree map document. The dialog and its action are created on the
 * first execute. Every execute then re-packs, centres and shows the same modal dialog. Confirming
 * starts a worker thread that sets a wait cursor, then posts the actual open to the event thread:
 * reading credentials, building a GoogleSpreadsheetDataSource and handing a DocumentOpener to the
 * application. A last posted step restores the cursor.
 */
package com.daltevex.application.treemap.document;

import com.daltevex.application.document.Document;
import com.daltevex.application.document.DocumentOpener;
import com.daltevex.application.document.OpenDocumentException;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.command.Command;
import com.daltevex.data.db.OpenGoogleSpreadsheetDialog;
import com.daltevex.data.source.GoogleSpreadsheetDataSource;
import com.daltevex.molap.dataframe.JavaDataFrameFactory;
import com.daltevex.molap.dataframe.MutableDataFrame;
import com.daltevex.util.logging.SwingLogging;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;

public class OpenGoogleSpreadsheetCommand<Window> implements Command {

    private final JavaTreeMapApplication application;
    private final CPWindow<Window, ?> window;
    private OpenGoogleSpreadsheetDialog dialog;
    /**
     * This is never assigned here and stays null by default, so the cursor steps are skipped and
     * null is used as the parent of the progress monitor and the error report.
     */
    JComponent contentPane = null;

    public OpenGoogleSpreadsheetCommand(JavaTreeMapApplication application, CPWindow<Window, ?> window) {
        this.application = application;
        this.window = window;
    }

    @Override
    public void execute() {
        // The action is attached only once, while the modal setup and showing below run on every
        // call.
        if (dialog == null) {
            dialog = new OpenGoogleSpreadsheetDialog();
            AbstractAction action = new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    // The monitor's range runs from 0 to Integer.MAX_VALUE, and with both delays
                    // at 50 ms it may appear almost at once.
                    final ProgressMonitor progressMonitor = new ProgressMonitor(contentPane, "Retrieving dataset", "", 0, Integer.MAX_VALUE);
                    progressMonitor.setMillisToDecideToPopup(50);
                    progressMonitor.setMillisToPopup(50);


                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The wait cursor is set only when contentPane has been set.
                            if (contentPane != null) {
                                SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        contentPane.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                                    }
                                });
                            }

                            // The open step is posted to the event thread. Because invokeLater
                            // runs tasks in the order they were posted, the cursor reset posted
                            // after it runs only once this step has finished.
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {

                                    try {
                                        final char[] chars = dialog.getPassword();
                                        final String password = new String(chars);
                                        // The password is first copied into a String, and then the
                                        // dialog's char array is cleared with zeros.
                                        for (int i = 0; i < chars.length; i++) {
                                            chars[i] = 0;
                                        }
                                        final GoogleSpreadsheetDataSource dataSource = new GoogleSpreadsheetDataSource(dialog.getUsername(), password, dialog.getSpreadsheet());

                                        DocumentOpener documentOpener = new DocumentOpener() {
                                            public Document openDocument(CPWindow window) throws OpenDocumentException {
                                                try {

                                                    MutableDataFrame<Integer, String, Object> dataFrame;
                                                    dataFrame = JavaDataFrameFactory.fromTableModel(dataSource.load(null));

                                                    TreeMapDocument document = application.createDocument(dialog.getSpreadsheet(), "googlespreadsheet://" + dialog.getSpreadsheet(), dataSource, dataFrame);
                                                    return document;
                                                } catch (Exception e) {
                                                    throw new OpenDocumentException("Error", e);
                                                }
                                            }
                                        };
                                        // Load failures inside openDocument are wrapped in
                                        // OpenDocumentException. Errors raised while reading the
                                        // dialog or building the source are reported through
                                        // SwingLogging against contentPane.
                                        application.openAndShowDocument(window, documentOpener, null);
                                    } catch (Exception e) {
                                        (SwingLogging.getInstance()).process(contentPane, e);
                                    }
                                }
                            });

                            // The cursor reset is posted after the open step, so it follows that
                            // step in the event queue.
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
        }
        // setLocationRelativeTo(null) centres the dialog on the screen, and setVisible(true)
        // blocks the caller until the modal dialog closes.
        dialog.setModal(true);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }
}
