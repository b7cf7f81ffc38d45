/*
 * Opens the result of a database query as a new plot document. On first use, a connection dialog
 * is created and given an action. That action connects through JDBC with the dialog's URL, user
 * name and password, runs the query, and wraps the result in a table model and a plot model backed
 * by a JDBC data source. It then registers a new file data model whose getData returns that plot
 * model. The dialog is reused and shown modally on each call. A background thread schedules the
 * cursor changes and the query work on the event thread.
 */
package com.daltevex.application.cartoplot.action;

import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.GUIApplicationAction;
import com.daltevex.application.cartoplot.CartoPlotGUIApplication;
import com.daltevex.application.cartoplot.model.CartoPlotModel;
import com.daltevex.application.cartoplot.model.DefaultCartoPlotModel;
import com.daltevex.data.db.OpenDatabaseDialog;
import com.daltevex.data.source.JDBCDataSource;
import com.daltevex.data.table.SimpleTableModel;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.AbstractAction;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

public class OpenDatabaseAction extends GUIApplicationAction {
    private final CartoPlotGUIApplication application;
    private final URL url;
    private final Component contentPane;
    private OpenDatabaseDialog dialog;

    public OpenDatabaseAction(CartoPlotGUIApplication application, URL url, Component contentPane) {
        super("Open Database...");
        this.application = application;
        // Used only to build the file name given to the new document's data model.
        this.url = url;
        this.contentPane = contentPane;
        install(application);
    }

    public GUIApplication getApplication() {
        return application;
    }

    /**
     * The dialog and its action are created once; later calls only show the dialog again.
     */
    public void actionPerformedDetached(ActionEvent e) {
        if (dialog == null) {
            dialog = new OpenDatabaseDialog();

            AbstractAction action = new AbstractAction() {

                public void actionPerformed(ActionEvent e) {
                    // The progress range runs from 0 to Integer.MAX_VALUE, and the monitor decides
                    // whether to pop up after 50 ms.
                    final ProgressMonitor progressMonitor = new ProgressMonitor(contentPane, "Retrieving dataset", "", 0, Integer.MAX_VALUE);
                    progressMonitor.setMillisToDecideToPopup(50);
                    progressMonitor.setMillisToPopup(50);

                    // The thread posts up to three runnables to the event thread: the wait cursor,
                    // the query work and the default cursor. Because invokeLater runs them in
                    // order, the default cursor returns only after the query runnable finishes.
                    // The cursor runnables are posted only when contentPane is non-null.
                    new Thread(new Runnable() {
                        public void run() {
                            if (contentPane != null) {
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        contentPane.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                                    }
                                });
                            }

                            SwingUtilities.invokeLater(new Runnable() {

                                public void run() {
                                    try {
                                        char[] chars = dialog.getPassword();
                                        String password = new String(chars);
                                        Connection connection = DriverManager.getConnection(dialog.getURL(), dialog.getUsername(), password);
                                        // The password array is zeroed after connecting; the
                                        // String copy is still passed to the data source below.
                                        for (int i = 0; i < chars.length; i++) {
                                            chars[i] = 0;
                                        }

                                        PreparedStatement pst = connection.prepareStatement(dialog.getQuery());

                                        ResultSet result = pst.executeQuery();

                                        // The table model is built from the result set before the
                                        // statement is closed, because in JDBC closing a statement
                                        // also closes its result set.
                                        TableModel tableModel = new SimpleTableModel(dialog.getDatabaseDriver(), result);

                                        pst.close();

                                        CartoPlotModel tmm = new DefaultCartoPlotModel(new JDBCDataSource(dialog.getDatabaseDriver(), dialog.getURL(), dialog.getUsername(), password, dialog.getQuery()), tableModel, null);
                                        // The file name is the URL text with ".mpc" appended.
                                        // openData does nothing because the data already exists in
                                        // tmm, which getData returns.
                                        FileDataModel dataModel = new FileDataModel(application.getFileFormat(), new File(url + ".mpc")) {

                                            public void openData() throws DataModelException {
                                                // empty
                                            }

                                            @Override
                                            public Object getData() {
                                                return tmm;
                                            }
                                        };

                                        try {
                                            getApplication().newData(dataModel);
                                            // The dialog is hidden only when newData succeeds;
                                            // after any failure it stays open so the user can try
                                            // again.
                                            dialog.setVisible(false);
                                        }
                                        catch (DataModelException e1) {
                                            e1.printStackTrace();
                                        }

                                    }
                                    catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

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
        }
        dialog.setModal(true);
        dialog.pack();
        // A null argument centres the dialog on the screen.
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);

    }

}
