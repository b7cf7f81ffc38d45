/*
 * Collects the driver names the factory offers, then builds a fresh H2 database file in the
 * per-test temporary directory over plain JDBC. It loads that table back through JDBCDataSource
 * and checks the second row.
 */
package com.daltevex.data.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.data.source.JDBCDataSource;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;
import javax.swing.table.TableModel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Open Database: the drivers the build holds are offered, and a query on an H2 file gives its rows.
 */
class OpenDatabaseTest {

    @TempDir
    Path dir;

    @Test
    void theBuiltDriversAreOfferedAndAQueryOnAnH2FileGivesItsRows() throws Exception {
        List<String> offered = new ArrayList<>();
        for (DatabaseDriver driver : DatabaseDriverFactory.getAvailableDatabaseDrivers()) {
            offered.add(driver.toString());
        }
        // The offered list is passed as the failure message, so a failure shows what was found.
        assertTrue(offered.containsAll(List.of("H2", "MySQL", "PostgreSQL")), offered.toString());

        DatabaseDriver h2 = DatabaseDriverFactory.find("H2");
        // The database path lies under the temporary directory, so each run starts with an empty
        // database.
        String url = h2.getURL("localhost", dir.resolve("geo").toString(), "sa", null);
        // The connection is closed before loading, and JDBCDataSource opens its own connection
        // with the same URL and credentials.
        try (Connection connection = DriverManager.getConnection(url, "sa", "")) {
            // One execute call carries two statements, the table creation and the insert,
            // separated by a semicolon.
            connection.createStatement().execute("CREATE TABLE cities (city VARCHAR(20), population DOUBLE PRECISION);"
                    + "INSERT INTO cities VALUES ('Paris', 2.1), ('Nairobi', 4.4)");
        }
        TableModel rows = new JDBCDataSource(h2, url, "sa", "", "SELECT * FROM cities").load(null);

        assertEquals(2, rows.getRowCount());
        assertEquals("Nairobi", rows.getValueAt(1, 0));
        // The value is compared through Number, so whichever numeric class the driver returns for
        // DOUBLE PRECISION passes.
        assertEquals(4.4, ((Number) rows.getValueAt(1, 1)).doubleValue());
    }
}
