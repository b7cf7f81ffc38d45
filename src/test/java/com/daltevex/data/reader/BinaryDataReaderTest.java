/*
 * Round-trips a table through BinaryDataWriter and DataHelper.loadBinary. The source text gives
 * names on its first line, column classes on its second, and one data row. The String and Double
 * columns come back with their values. The java.io.File column comes back with neither a class nor
 * a value, because only classes from java.lang are created when reading.
 */
package com.daltevex.data.reader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;
import com.daltevex.data.SimpleDataModel;
import com.daltevex.data.writer.BinaryDataWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.StringReader;

import org.junit.jupiter.api.Test;

class BinaryDataReaderTest {

    @Test
    void aWrittenTableReadsBackButMakesNoClassOutsideJavaLang() {
        DataModel written = new SimpleDataModel(new StringReader("Name\tArea\tMap\nString\tDouble\tjava.io.File\nBern\t51.6\tbern.shp\n"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new BinaryDataWriter(new DataOutputStream(bytes)).write(written);

        DataModel read = DataHelper.loadBinary(new ByteArrayInputStream(bytes.toByteArray()));
        assertEquals("Bern", read.getValueAt(0, 0));
        // 51.6 is compared as a boxed Double, so the column must be read back as a number and not
        // as text.
        assertEquals(51.6, read.getValueAt(0, 1));
        // the writer names the File column's class in full: that class is not made from the file
        assertNull(read.getColumnClass(2));
        assertNull(read.getValueAt(0, 2));
    }
}
