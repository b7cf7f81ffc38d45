/*
 * Gives one file a modification time of 15:30 and checks that NIODirectoryStructureTableModel
 * lists it with 15 in its Hour column.
 */
package com.daltevex.data.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NIODirectoryStructureTableModelTest {

    @TempDir
    Path dir;

    @Test
    void theHourOfAFileChangedInTheAfternoonIsOnTheDayClock() throws Exception {
        File file = Files.writeString(dir.resolve("report.txt"), "x").toFile();
        Calendar afternoon = Calendar.getInstance();
        // The Calendar uses the default time zone, so the expected hour is local 15.
        afternoon.set(2020, Calendar.MARCH, 5, 15, 30, 0);
        file.setLastModified(afternoon.getTimeInMillis());

        NIODirectoryStructureTableModel table = new NIODirectoryStructureTableModel(dir.toFile(), null);

        // The temporary directory holds only this file.
        assertEquals(1, table.getRowCount());
        assertEquals("Hour", table.getColumnName(9));
        // Column 9 is the Hour column, and its value is the local hour of the modification time.
        assertEquals(15, table.getValueAt(0, 9));
    }
}
