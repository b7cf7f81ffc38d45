package com.daltevex.application.info.util;

import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Writes the tables of a compiled dataset (.mis) back into a folder of text tables.
 */
class SimpleInfoDecompilerTest {

    @Test
    void decompiledDatasetHoldsTheCompiledTables(@TempDir File dir) throws Exception {
        File dataset = new File(dir, "cities");
        dataset.mkdir();
        File raw = new File(dataset, "raw.txt");
        Files.write(raw.toPath(), "City\tPopulation\nString\tDouble\nZurich\t421878\nGeneva\t203856\n".getBytes(Charset.forName("Cp1252")));
        SimpleInfoCompiler.main(new String[]{dataset.getPath()});
        raw.delete();
        dataset.delete();

        SimpleInfoDecompiler.main(new String[]{dataset.getPath()});

        DataModel table = DataHelper.loadTxt(raw);
        assertEquals(2, table.getRowCount());
        assertEquals("Geneva", table.getValueAt(1, 0));
        assertEquals(203856.0, table.getValueAt(1, 1));
    }
}
