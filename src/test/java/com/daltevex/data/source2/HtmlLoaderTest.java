/*
 * Feeds an RTF file to HtmlLoader and checks the word-count table it builds, one row per distinct
 * word with its count.
 */
package com.daltevex.data.source2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.table.TableModel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HtmlLoaderTest {

    @TempDir
    Path dir;

    @Test
    void countsTheWordsOfARichTextFile() throws Exception {
        File file = dir.resolve("words.rtf").toFile();
        Files.writeString(file.toPath(), "{\\rtf1\\ansi The cat and the dog, the end}");

        TableModel table = new HtmlLoader(file).loadTableModel(null);

        // The words The, cat, and, the, dog, the, end fold to lower case as five distinct words.
        // Sorted, they give and, cat, dog, end, the, so "the" is row 4, with a count of 3.
        assertEquals(5, table.getRowCount());
        assertEquals("the", table.getValueAt(4, 0));
        assertEquals(3, table.getValueAt(4, 1));
    }
}
