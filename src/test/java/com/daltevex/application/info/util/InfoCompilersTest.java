package com.daltevex.application.info.util;

import com.daltevex.application.info.data.v2.InfoModel;
import com.daltevex.data.DataTable;
import com.daltevex.data.serialization.ResolvingObjectInputStream;
import com.daltevex.database.DatabaseModel;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.ObjectInputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.jar.JarFile;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The compilers of a folder of tables besides the simple one: the folders compiler, which also
 * reads the files of the other data formats, and the batch compiler's Compile button.
 */
class InfoCompilersTest {

    private static File folder(File dir) throws Exception {
        File folder = new File(dir, "cities");
        folder.mkdir();
        Files.write(new File(folder, "raw.txt").toPath(),
                "City\tPopulation\nString\tDouble\nZurich\t421878\nGeneva\t203856\n".getBytes(Charset.forName("Cp1252")));
        Files.write(new File(folder, "ranks.csv").toPath(), "City,Rank\nZurich,1\nGeneva,2\nBasel,3\n".getBytes(Charset.forName("Cp1252")));
        return folder;
    }

    private static DatabaseModel tables(File dataset) throws Exception {
        try (JarFile jar = new JarFile(dataset);
             ObjectInputStream in = new ResolvingObjectInputStream(jar.getInputStream(jar.getEntry("InfoModel.ser")))) {
            return ((InfoModel) in.readObject()).getDatabaseModel();
        }
    }

    @Test
    void theFoldersCompilerReadsTextTablesAndTheFilesOfOtherDataFormats(@TempDir File dir) throws Exception {
        DirectoriesInfoCompiler.main(new String[]{folder(dir).getPath()});

        DatabaseModel tables = tables(new File(dir, "cities.mis"));
        DataTable raw = tables.getTable("raw");
        assertEquals(Double.class, raw.getColumnClass(raw.getColumnIndex("Population")));
        DataTable ranks = tables.getTable("ranks.csv");
        assertEquals(3, ranks.getRowCount());
        assertEquals("Basel", ranks.getValueAt(2, ranks.getColumnIndex("City")));
    }

    @Test
    void compileCompilesEveryChosenFolder(@TempDir File dir) throws Exception {
        File folder = folder(dir);
        SwingUtilities.invokeAndWait(() -> {
            JFileChooser chooser = new JFileChooser(dir);
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            chooser.setMultiSelectionEnabled(true);
            chooser.setSelectedFiles(new File[]{folder});
            new CompileAction(null, "Compile", chooser, null).actionPerformed(new ActionEvent(chooser, 0, null));
        });

        DataTable raw = tables(new File(dir, "cities.mis")).getTable("raw");
        assertEquals(2, raw.getRowCount());
        assertEquals("Geneva", raw.getValueAt(1, raw.getColumnIndex("City")));
    }
}
