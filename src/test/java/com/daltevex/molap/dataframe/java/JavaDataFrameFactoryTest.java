/*
 * Writes a small JSON array of objects to a temporary file and reads it through the Swing data
 * frame factory, checking the class inferred for each key.
 */
package com.daltevex.molap.dataframe.java;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.swing.SwingDataFrameFactory;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JavaDataFrameFactoryTest {

    /** The importers' JSON: a column of whole and decimal numbers is a column of numbers. */
    @Test
    void jsonColumnsOfWholeAndDecimalNumbersAreNumbers(@TempDir Path dir) throws IOException {
        Path json = dir.resolve("bars.json");
        // year is a whole number in both records and stays Integer. value mixes 1 and 2.5 and
        // widens to Number.
        Files.writeString(json, "[{\"country\": \"CH\", \"year\": 2017, \"value\": 1}, {\"country\": \"FR\", \"year\": 2017, \"value\": 2.5}]");
        DataFrame<Integer, String, Object> frame = SwingDataFrameFactory.getInstance().fromJSON(json.toUri().toURL());

        assertEquals(Number.class, frame.getColumnClass("value"));
        assertEquals(Integer.class, frame.getColumnClass("year"));
        assertEquals(String.class, frame.getColumnClass("country"));
    }
}
