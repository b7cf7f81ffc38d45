/*
 * Builds a table model from the result of one SQL query, with URL, user, password, query and
 * driver read from attributes of an XML element. Loading connects through a connector chosen by
 * the driver attribute and runs the query. It copies the result into a SerialTable and then closes
 * the statement and the connection. A progress monitor is shown when a display is available.
 */
package com.daltevex.data.source2;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.ProgressMonitor;
import javax.swing.table.TableModel;

import com.daltevex.application.Application;
import com.daltevex.data.db.DbConnector;
import com.daltevex.data.db.DbConnectorFactory;
import com.daltevex.data.table.SerialTable;
import com.daltevex.util.error.ErrorHandler;

import nu.xom.Document;
import nu.xom.Element;

public final class JdbcTableSource extends BaseDataSource {

    /**
     * JDBC URL
     */
    private final String url;

    /**
     * JDBC Username
     */
    private final String username;

    /**
     * JDBC Password
     */
    private final String password;

    /**
     * SQL text from the element's query attribute, run as a prepared statement with no parameters
     * bound.
     */
    private final String query;

    /**
     * DB Connector
     */
    private DbConnector connector;

    /**
     * JDBC Connection
     */
    private Connection connection;

    public JdbcTableSource(final Element element) {
        url = element.getAttributeValue("url");
        username = element.getAttributeValue("username");
        password = element.getAttributeValue("password");
        query = element.getAttributeValue("query");
        // An absent attribute gives null here; the connector is fixed at construction and reused
        // by every load.
        connector = DbConnectorFactory.createConnector(element.getAttributeValue("driver"));
    }

    @Override
    public final TableModel loadTableModel(final Component visibleComponent) {
        return loadTable(visibleComponent, true);
    }

    private TableModel loadTable(final Component visibleComponent, final boolean loadColumnTypes) {
        ProgressMonitor progressMonitor = null;
        TableModel model = null;
        // Open progress monitor
        if (!GraphicsEnvironment.isHeadless()) {
            try {
                // The monitor covers a single step: its maximum is set to 1, and the finally block
                // sets progress to 1, which ends it whether or not loading succeeded.
                progressMonitor = new ProgressMonitor(visibleComponent, "Scanning file system", "", 0, Integer.MAX_VALUE);
                progressMonitor.setMillisToDecideToPopup(50);
                progressMonitor.setMillisToPopup(50);
                progressMonitor.setMaximum(1);
            }
            catch (HeadlessException e) {
                // ignore, no progress monitor
            }
        }

        try {
            connection = connector.connect(url, username, password);

            final PreparedStatement statement = connection.prepareStatement(query);

            final ResultSet resultSet = statement.executeQuery();
            // The result set is read into the SerialTable before the statement is closed, since
            // closing a JDBC statement also closes its result set.
            model = new SerialTable(connector, resultSet);

            resultSet.getMetaData();

            statement.close();
            connection.close();
        }
        catch (Exception e) {
            // Any failure goes to the error handler together with the visible component, and the
            // method then returns null.
            ErrorHandler.getInstance().handle(visibleComponent, e);
        }
        finally {
            if (progressMonitor != null) {
                progressMonitor.setProgress(1);
            }
        }

        return model;
    }

    /**
     *
     * @return	<tt>null</tt> always
     */
    @Override
    public final Document getDocument(Application application) {
        // This source provides no XML document of its own.
        return null;
    }

}
