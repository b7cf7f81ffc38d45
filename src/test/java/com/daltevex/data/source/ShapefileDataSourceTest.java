/*
 * Builds a two-record polygon shapefile and its .dbf attribute file byte by byte in a temporary
 * directory. ShapefileDataSource then reads them into a table: the geometry comes first as
 * MultiPolygon, followed by the NAME and POP attribute columns.
 */
package com.daltevex.data.source;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.table.TableModel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.vividsolutions.jts.geom.MultiPolygon;

class ShapefileDataSourceTest {

    @TempDir
    Path dir;

    @Test
    void readsPolygonsWithTheirAttributesIntoATable() throws Exception {
        // Each square is {xmin, ymin, xmax, ymax}; the second is 2 by 2, so its area is 4.
        double[][] squares = {{0, 0, 1, 1}, {2, 0, 4, 2}};
        // A 100-byte header plus, per record, an 8-byte record header and 128 bytes of content.
        // That content is type 4, box 32, part count 4, point count 4, part start 4 and five
        // points of 16 bytes.
        ByteBuffer shp = ByteBuffer.allocate(100 + squares.length * (8 + 128));
        // Per the shapefile layout, the file code and the file length are big-endian, and the
        // length is in 16-bit words: 100 + 2·136 = 372 bytes gives 186.
        shp.order(ByteOrder.BIG_ENDIAN).putInt(0, 9994).putInt(24, shp.capacity() / 2);
        // Version and shape type are little-endian in the header, as in the records.
        shp.order(ByteOrder.LITTLE_ENDIAN).putInt(28, 1000).putInt(32, 5);
        shp.position(100);
        for (int i = 0; i < squares.length; i++) {
            double[] s = squares[i];
            // Record number counting from 1, and the content length in 16-bit words: 128 bytes
            // gives 64.
            shp.order(ByteOrder.BIG_ENDIAN).putInt(i + 1).putInt(64);
            // Shape type, bounding box, one part, five points, and that part starting at point 0.
            shp.order(ByteOrder.LITTLE_ENDIAN).putInt(5).putDouble(s[0]).putDouble(s[1]).putDouble(s[2]).putDouble(s[3]).putInt(1).putInt(5).putInt(0);
            // one clockwise ring, closed
            double[] ring = {s[0], s[1], s[0], s[3], s[2], s[3], s[2], s[1], s[0], s[1]};
            for (double d : ring) {
                shp.putDouble(d);
            }
        }
        File file = dir.resolve("regions.shp").toFile();
        Files.write(file.toPath(), shp.array());

        // Each record starts with a space as its not-deleted flag, then NAME padded to 10 and POP
        // right-aligned in 5.
        String[] records = {" North     12345", " South       678"};
        // A 32-byte header, two 32-byte field descriptors, the 0x0D terminator, two 16-byte
        // records and the 0x1A end marker: 130 bytes.
        ByteBuffer dbf = ByteBuffer.allocate(32 + 2 * 32 + 1 + records.length * 16 + 1).order(ByteOrder.LITTLE_ENDIAN);
        // Version byte, record count, header length 97 and record length 16 (one deletion-flag
        // byte, 10 for NAME, 5 for POP).
        dbf.put(0, (byte) 3).putInt(4, records.length).putShort(8, (short) (32 + 2 * 32 + 1)).putShort(10, (short) 16);
        dbf.position(32);
        dbf.put(field("NAME", 'C', 10)).put(field("POP", 'N', 5)).put((byte) 0x0D);
        for (String record : records) {
            dbf.put(record.getBytes(StandardCharsets.US_ASCII));
        }
        dbf.put((byte) 0x1A);
        Files.write(dir.resolve("regions.dbf"), dbf.array());

        TableModel table = new ShapefileDataSource(file).load(null);

        assertEquals(2, table.getRowCount());
        assertEquals(3, table.getColumnCount());
        assertEquals("NAME", table.getColumnName(1));
        assertEquals(MultiPolygon.class, table.getColumnClass(0));
        // POP is numeric with five digits and no decimals, and it comes back as Integer.
        assertEquals(Integer.class, table.getColumnClass(2));
        assertEquals("South", table.getValueAt(1, 1));
        assertEquals(678, table.getValueAt(1, 2));
        assertEquals(4.0, ((MultiPolygon) table.getValueAt(1, 0)).getArea(), 1e-9);
    }

    /**
     * A 32-byte dBase field descriptor: the name from offset 0, the type letter at 11 and the
     * field length at 16, with the other bytes zero.
     */
    private static byte[] field(String name, char type, int length) {
        byte[] descriptor = new byte[32];
        System.arraycopy(name.getBytes(StandardCharsets.US_ASCII), 0, descriptor, 0, name.length());
        descriptor[11] = (byte) type;
        descriptor[16] = (byte) length;
        return descriptor;
    }
}
