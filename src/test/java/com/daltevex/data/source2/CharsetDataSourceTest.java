/*
 * Checks that CharsetDataSource infers each column's class from the values of a tab file with no
 * type row: text, integers, decimals with a blank cell, dates, coordinate pairs, ranges and values
 * with spreads. A second test opens a file by URL and has an Image column load a PNG named
 * relative to that file.
 */
package com.daltevex.data.source2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.daltevex.data.type.DoubleTriple;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import javax.imageio.ImageIO;
import javax.swing.table.TableModel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CharsetDataSourceTest {

    @TempDir
    Path dir;

    @Test
    void infersTheTypeOfEachColumnOfATabFileWithoutATypeRow() throws Exception {
        File file = dir.resolve("stations.txt").toFile();
        // Pairs appear with a comma and with a space, ranges as "10..20" and "-4 - 2", and spreads
        // as "5 +/- 0.5" and "3 0.2 0.4". The Share cell of the Basel row is empty.
        Files.writeString(file.toPath(), "Name\tCount\tShare\tOpened\tPlace\tRange\tLevel\n"
                + "Bern\t12\t0.5\t2001-04-03\t7.4, 46.9\t10..20\t5 +/- 0.5\n"
                + "Basel\t7\t\t1999-12-31\t7.6 47.6\t-4 - 2\t3 0.2 0.4\n");

        TableModel table = new CharsetDataSource(file).loadTableModel(null);

        assertEquals(2, table.getRowCount());
        assertEquals(String.class, table.getColumnClass(0));
        assertEquals(Integer.class, table.getColumnClass(1));
        assertEquals(7, table.getValueAt(1, 1));
        assertEquals(Double.class, table.getColumnClass(2));
        // The empty cell becomes null while the column stays Double.
        assertNull(table.getValueAt(1, 2));
        assertEquals(Date.class, table.getColumnClass(3));
        assertEquals(Point2D.class, table.getColumnClass(4));
        assertEquals(new Point2D.Double(7.6, 47.6), table.getValueAt(1, 4));
        assertEquals(DoubleTriple.class, table.getColumnClass(5));
        DoubleTriple range = (DoubleTriple) table.getValueAt(1, 5);
        // "-4 - 2" yields the midpoint: (-4 + 2) / 2 = -1.
        assertEquals(-1.0, range.doubleValue());
        DoubleTriple band = (DoubleTriple) table.getValueAt(1, 6);
        // For "3 0.2 0.4" the value is the first number, 3.
        assertEquals(3.0, band.doubleValue());
    }

    @Test
    void readsAnImageNamedBesideAFileOpenedByUrl() throws Exception {
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", dir.resolve("bern.png").toFile());
        File file = dir.resolve("cities.txt").toFile();
        // The second line declares the Picture column as Image, so "bern.png" is loaded as an
        // image from beside the file.
        Files.writeString(file.toPath(), "Name\tPicture\nString\tImage\nBern\tbern.png\n");

        TableModel table = new CharsetDataSource(file.toURI().toURL()).loadTableModel(null);

        assertInstanceOf(BufferedImage.class, table.getValueAt(0, 1));
    }
}
