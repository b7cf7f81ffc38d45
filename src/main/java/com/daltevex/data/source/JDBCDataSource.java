/*
 * Wraps a JDBC query as a data source. The settings come from a constructor or from the attributes
 * that save writes. createPreparedStatement opens a connection, prepares the query and hands
 * ownership of both to its caller. load runs the statement, turns the result set into a table
 * model and closes the result set, connection and statement. It keeps the result metadata for
 * getMeta and logs errors instead of throwing them.
 */
package com.daltevex.data.source;

import com.daltevex.application.ApplicationModel;
import com.daltevex.data.db.DatabaseDriver;
import com.daltevex.data.db.DatabaseDriverFactory;
import com.daltevex.data.db.OracleDatabaseDriver;
import com.daltevex.data.table.SimpleTableModel;
import com.daltevex.util.logging.Logging;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import javax.swing.ProgressMonitor;
import javax.swing.table.TableModel;

import nu.xom.Attribute;
import nu.xom.Document;
import nu.xom.Element;

/**
 * JDBC database data source.
 */
public class JDBCDataSource extends AbstractDataSource {

    /**
     * Written as the type attribute by save through getType.
     */
    static final String type = "JDBC";

    private final String url;
    private final String username;
    private final String password;
    private final String query;
    private final DatabaseDriver driver;
    /**
     * Metadata of the last result that was loaded; null until load succeeds.
     */
    private ResultSetMetaData meta;


    public JDBCDataSource(DatabaseDriver driver, String url, String username, String password, String query) {
        this.driver = driver;
        this.url = url;
        this.username = username;
        this.password = password;
        this.query = query;
    }

    /**
     * Reads the same attributes that save writes. The driver is looked up by the string that save
     * stored from driver.toString().
     */
    public JDBCDataSource(Element root) {
        this.url = root.getAttributeValue("url");
        this.username = root.getAttributeValue("username");
        this.password = root.getAttributeValue("password");
        this.query = root.getAttributeValue("query");
        this.driver = DatabaseDriverFactory.find(root.getAttributeValue("driver"));
    }

    /**
     * Appends one DataSource element under root that holds every setting, including the password,
     * so the Element constructor can rebuild this source.
     */
    public void save(File file, Element root) {
        Element dataSource = new Element("DataSource");
        dataSource.addAttribute(new Attribute("type", getType()));
        dataSource.addAttribute(new Attribute("url", url));
        dataSource.addAttribute(new Attribute("username", username));
        dataSource.addAttribute(new Attribute("password", password));
        dataSource.addAttribute(new Attribute("query", query));
        dataSource.addAttribute(new Attribute("driver", driver.toString()));

        root.appendChild(dataSource);
    }

    String getType() {
        return type;
    }

    /**
     * When a display is available, shows a progress monitor whose maximum is 1. A
     * HeadlessException leaves the monitor null, and loading continues without it.
     */
    public TableModel load(Component contentPane) throws IOException, SQLException {
        int progress = 0;
        ProgressMonitor progressMonitor = null;
        if (!GraphicsEnvironment.isHeadless()) {
            try {
                progressMonitor = new ProgressMonitor(contentPane, "Scanning file system", "", 0, Integer.MAX_VALUE);
                progressMonitor.setMillisToDecideToPopup(50);
                progressMonitor.setMillisToPopup(50);
                progressMonitor.setMaximum(1);
            } catch (HeadlessException ex) {
            }
        }
        // The resources close in reverse order: the result set, then the connection taken from the
        // statement (the one createPreparedStatement opened), then the statement. Any failure is
        // passed to Logging with the content pane, and load then returns null.
        TableModel tableModel = null;
        try (PreparedStatement pst = createPreparedStatement();
             Connection connection = pst.getConnection();
             ResultSet result = pst.executeQuery()) {
            tableModel = new SimpleTableModel(driver, result);
            meta = result.getMetaData();
            pst.close();
        } catch (Exception ex) {
            Logging.getInstance().process(contentPane, ex);
        } finally {
            // Runs whether or not the query succeeded, so progress moves from 0 to 1 and the
            // monitor reaches its maximum.
            progress++;
            if (progressMonitor != null) {
                progressMonitor.setProgress(progress);
            }
        }
        return tableModel;
    }

    /**
     * Opens a new connection on each call, and the caller owns both the statement and its
     * connection, as load does through getConnection. If preparing the query fails, the connection
     * is closed before the exception is rethrown, so it is not left open on that path.
     */
    public PreparedStatement createPreparedStatement() throws SQLException {
        Connection connection = driver.getConnection(url, username, password);
        PreparedStatement pst;
        try {
            pst = connection.prepareStatement(query);
        } catch (SQLException ex) {
            connection.close();
            throw ex;
        }
        return pst;
    }

    /**
     * Always returns null; this source keeps no document.
     */
    public Document getDocument(ApplicationModel applicationModel) {
        return null;
    }

    public ResultSetMetaData getMeta() {
        return meta;
    }

    /**
     * Opens a fresh connection with the stored settings on each call and returns that connection's
     * metadata.
     */
    public DatabaseMetaData getDatabaseMetaData() throws SQLException {
        Connection connection = driver.getConnection(url, username, password);
        return connection.getMetaData();
    }

    /**
     * Prints each database and then each table that the Oracle driver lists to standard error,
     * then loads a query with no content pane. Each SQL or I/O failure prints its stack trace, and
     * the next step still runs.
     */
    public static void main(String[] args) {
        OracleDatabaseDriver databaseDriver = new OracleDatabaseDriver();
        try {
            for(String database : databaseDriver.getDatabases("192.168.1.49", "HR", "hr")) {
                System.err.println(database);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            for(String table : databaseDriver.getTables(databaseDriver.getURL("192.168.1.49", "HR", "HR", "hr"), "HR", "HR", "hr")) {
                System.err.println(table);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        JDBCDataSource dataSource = new JDBCDataSource(databaseDriver, "jdbc:oracle:thin:@192.168.1.49", "HR", "hr", "SELECT * FROM EPR");
        try {
            dataSource.load(null);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
  
}
