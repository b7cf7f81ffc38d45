package com.daltevex.application.info.util;

import com.daltevex.application.info.data.v2.InfoModel;
import com.daltevex.application.info.model.ScopeModel;
import com.daltevex.application.info.scope.v3.InfoScopeResource;
import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;
import com.daltevex.data.DataTable;
import com.daltevex.data.serialization.ResolvingObjectInputStream;
import com.daltevex.util.resource.LocaleResourcesFactory;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.ObjectInputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Locale;
import java.util.jar.JarFile;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

/**
 * The compilers of a folder of tables into a dataset (.mis): the simple one, whose dataset opens as
 * InfoScope's open action opens it, the folders compiler, which also reads the files of the other
 * data formats, and the batch compiler's Compile button; and the decompiler, which writes the
 * tables back into a folder.
 */
class InfoCompilersTest {

    /** The folder "cities" with a text table, and with ranks a comma separated one beside it. */
    private static File folder(File dir, boolean ranks) throws Exception {
        // raw.txt follows the text-table layout: a header line, then a line of column types, then
        // two rows, encoded in Cp1252.
        File folder = new File(dir, "cities");
        folder.mkdir();
        Files.write(new File(folder, "raw.txt").toPath(),
                "City\tPopulation\nString\tDouble\nZurich\t421878\nGeneva\t203856\n".getBytes(Charset.forName("Cp1252")));
        if (ranks) {
            // ranks.csv includes Basel, a city not in raw.txt, so its row count of 3 shows it is
            // read as a table of its own.
            Files.write(new File(folder, "ranks.csv").toPath(), "City,Rank\nZurich,1\nGeneva,2\nBasel,3\n".getBytes(Charset.forName("Cp1252")));
        }
        return folder;
    }

    /** The model of the dataset compiled from the folder "cities". */
    private static InfoModel compiled(File dir) throws Exception {
        // The compilers write the dataset next to the folder as cities.mis; the model sits in the
        // jar entry InfoModel.ser, and the try block closes both the jar and the stream.
        try (JarFile jar = new JarFile(new File(dir, "cities.mis"));
             ObjectInputStream in = new ResolvingObjectInputStream(jar.getInputStream(jar.getEntry("InfoModel.ser")))) {
            return (InfoModel) in.readObject();
        }
    }

    @Test
    void compiledDatasetOpensInTheScopeModel(@TempDir File dir) throws Exception {
        SimpleInfoCompiler.main(new String[]{folder(dir, false).getPath()});

        InfoModel infoModel = compiled(dir);
        DataTable raw = infoModel.getDatabaseModel().getTable("raw");
        // Two data rows, because the header and type lines are not counted; row 1 is Geneva.
        assertEquals(2, raw.getRowCount());
        assertEquals("Geneva", raw.getValueAt(1, raw.getColumnIndex("City")));

        ScopeModel scope = new ScopeModel(LocaleResourcesFactory.create("InfoScope", InfoScopeResource.class, Locale.ENGLISH,
                InfoScopeResource.getPersistentKeys()), infoModel);
        assertNotNull(scope.getMatrix());
        // The type line declares Population as Double, so Zurich's 421878 arrives as 421878.0 in
        // the matrix.
        assertEquals(421878.0, scope.getMatrix().getValue(0, scope.getMatrix().getIndex("Population")));
    }

    @Test
    void aDatasetWhoseThemesTableHasNoRowsOpensInTheScopeModel(@TempDir File dir) throws Exception {
        // The themes table has only its header and type lines, so it has zero rows and the scope
        // must open with no theme views.
        Files.write(new File(folder(dir, false), "themes.txt").toPath(),
                "Filename\tColumnNameX\tColumnNameY\nString\tString\tString\n".getBytes(Charset.forName("Cp1252")));
        SimpleInfoCompiler.main(new String[]{new File(dir, "cities").getPath()});

        ScopeModel scope = new ScopeModel(LocaleResourcesFactory.create("InfoScope", InfoScopeResource.class, Locale.ENGLISH,
                InfoScopeResource.getPersistentKeys()), compiled(dir));
        assertEquals(0, scope.getThemeViews().length);
    }

    @Test
    void aDatasetWhoseExportTableNamesAColumnTheDataLacksOpensInTheScopeModel(@TempDir File dir) throws Exception {
        // The export table names Population and Area, but the data has no Area column, so one
        // export column is expected.
        Files.write(new File(folder(dir, false), "export.txt").toPath(),
                "ColumnName\tColumnTitle\tRenderer\nString\tString\tString\nPopulation\tPopulation\trange\nArea\tArea\trange\n"
                        .getBytes(Charset.forName("Cp1252")));
        SimpleInfoCompiler.main(new String[]{new File(dir, "cities").getPath()});

        ScopeModel scope = new ScopeModel(LocaleResourcesFactory.create("InfoScope", InfoScopeResource.class, Locale.ENGLISH,
                InfoScopeResource.getPersistentKeys()), compiled(dir));
        // The export columns are those of the table that the data has.
        assertEquals(1, scope.getExportView().getColumnCount());
        // The export column that remains still gets its "range" renderer.
        assertNotNull(scope.getExportView().getRenderer(0));
    }

    @Test
    void decompiledDatasetHoldsTheCompiledTables(@TempDir File dir) throws Exception {
        File folder = folder(dir, false);
        File raw = new File(folder, "raw.txt");
        SimpleInfoCompiler.main(new String[]{folder.getPath()});
        // Deleting raw.txt and then the folder, which is empty by now, leaves cities.mis as the
        // only source for what follows.
        raw.delete();
        folder.delete();

        SimpleInfoDecompiler.main(new String[]{folder.getPath()});

        DataModel table = DataHelper.loadTxt(raw);
        assertEquals(2, table.getRowCount());
        assertEquals("Geneva", table.getValueAt(1, 0));
        // The second column keeps its Double type, so the value comes back as 203856.0 rather than
        // as text.
        assertEquals(203856.0, table.getValueAt(1, 1));
    }

    @Test
    void theFoldersCompilerReadsTextTablesAndTheFilesOfOtherDataFormats(@TempDir File dir) throws Exception {
        // The folders compiler is run on the folder that contains both raw.txt and ranks.csv.
        DirectoriesInfoCompiler.main(new String[]{folder(dir, true).getPath()});

        InfoModel infoModel = compiled(dir);
        DataTable raw = infoModel.getDatabaseModel().getTable("raw");
        assertEquals(Double.class, raw.getColumnClass(raw.getColumnIndex("Population")));
        // Text tables are stored without their extension ("raw"), while the CSV table keeps its
        // full file name ("ranks.csv").
        DataTable ranks = infoModel.getDatabaseModel().getTable("ranks.csv");
        assertEquals(3, ranks.getRowCount());
        assertEquals("Basel", ranks.getValueAt(2, ranks.getColumnIndex("City")));
    }

    @Test
    void helpFilesKeepTheirNamesWhenTheFolderEndsWithASeparator(@TempDir File dir) throws Exception {
        File help = new File(folder(dir, false), "help");
        help.mkdir();
        Files.write(new File(help, "index.html").toPath(), "<html></html>".getBytes(Charset.forName("Cp1252")));
        // The folder path ends in a separator, so the dataset's file name is that whole string
        // plus ".mis".
        String path = new File(dir, "cities").getPath() + File.separator;
        DirectoriesInfoCompiler.main(new String[]{path});

        // the dataset is named as the decompiler looks for it: the argument and ".mis"
        try (JarFile jar = new JarFile(path + ".mis")) {
            // The entry name is relative to the folder, with no leading separator even though the
            // argument ended with one.
            assertNotNull(jar.getEntry("help/index.html"));
        }
    }

    @Test
    void compileCompilesEveryChosenFolder(@TempDir File dir) throws Exception {
        File folder = folder(dir, true);
        // The chooser and the action are created and run on the event thread, with the folder
        // already selected in place of a user's pick.
        SwingUtilities.invokeAndWait(() -> {
            JFileChooser chooser = new JFileChooser(dir);
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            chooser.setMultiSelectionEnabled(true);
            chooser.setSelectedFiles(new File[]{folder});
            new CompileAction(null, "Compile", chooser, null).actionPerformed(new ActionEvent(chooser, 0, null));
        });

        // cities.mis is read as soon as invokeAndWait returns, so the action must have finished
        // compiling by then.
        DataTable raw = compiled(dir).getDatabaseModel().getTable("raw");
        assertEquals(2, raw.getRowCount());
        assertEquals("Geneva", raw.getValueAt(1, raw.getColumnIndex("City")));
    }
}
