/*
 * Reads the file or URL either as an archive or as tab-delimited text, filling a map of tables by
 * name and the project document. load returns the main table, and loadDataSourceContent adds the
 * others. Both fields hold the state of the last load, so getDocument and the other tables reflect
 * only that load.
 */
package com.daltevex.data.source;

import com.daltevex.application.ApplicationModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.reader.PerfectDataReader;
import com.daltevex.data.reader.TokenizerFactory;
import com.daltevex.data.table.DataModelTableModel;
import com.daltevex.data.table.SimpleTableModel;
import com.daltevex.data.table.TableHelper;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.swing.TableModelDataFrame;
import com.daltevex.molap.persistence.DataSourceContent;
import com.daltevex.molap.persistence.SimpleDataSourceContent;
import com.daltevex.util.file.CharsetToolkit;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.URL;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.table.TableModel;

import nu.xom.Builder;
import nu.xom.Document;
import nu.xom.ParsingException;

/**
 * The document file of a program: a ZIP archive that holds its table as a serialized table model
 * ("datasource.ser"), the program's settings (an XML entry) and, for a program with more than one
 * table, the others by name ("nodes.ser" for the table "nodes"). Any other file is read as
 * tab-delimited text.
 */
public abstract class DocumentDataSource extends FileURLDataSource {
    private static final String TABLE = "datasource";

    private final String documentEntry;
    /**
     * Filled by load in entry order, with the main table stored under "datasource".
     */
    private final Map<String, TableModel> tables = new LinkedHashMap<>();
    private Document doc;

    DocumentDataSource(File file, String documentEntry) {
        super(file);
        this.documentEntry = documentEntry;
    }

    DocumentDataSource(URL url, String documentEntry) {
        super(url);
        this.documentEntry = documentEntry;
    }

    public TableModel load(Component contentPane) throws IOException, SQLException {
        // Reset so that a second load keeps nothing from the first.
        tables.clear();
        doc = null;
        try (BufferedInputStream bis = getInputStream(checkContentPane(contentPane))) {
            // The first four bytes are peeked and the stream is reset, so either reader sees the
            // whole file; a file shorter than four bytes goes to the text path.
            bis.mark(4);
            final byte[] magic = new byte[4];
            final int read = bis.readNBytes(magic, 0, 4);
            bis.reset();
            if (read == 4 && Arrays.equals(new byte[]{0x50, 0x4B, 0x03, 0x04}, magic)) {
                final ZipInputStream zin = new ZipInputStream(bis);
                for (ZipEntry entry; (entry = zin.getNextEntry()) != null; ) {
                    // Each entry is read in full, skipped ones included, so that getNextEntry
                    // moves on to the next entry.
                    final byte[] content = zin.readAllBytes();
                    if (documentEntry.equals(entry.getName())) {
                        doc = new Builder(false).build(new ByteArrayInputStream(content));
                    } else if (entry.getName().endsWith(".ser")) {
                        final Object object = TableHelper.filtered(new ObjectInputStream(new ByteArrayInputStream(content))).readObject();
                        // The ".ser" suffix is cut off, so "nodes.ser" is stored as "nodes" and
                        // "datasource.ser" becomes the main table. A DataModel is wrapped, and any
                        // other object must be a TableModel.
                        tables.put(entry.getName().substring(0, entry.getName().length() - 4), object instanceof DataModel ? new DataModelTableModel((DataModel) object) : (TableModel) object);
                    }
                }
            } else {
                final PerfectDataReader dataReader = new PerfectDataReader(new CharsetToolkit(bis).getReader(), TokenizerFactory.getTabDelimitedInstance(), true, false, "String");
                dataReader.setFileLoader(getFileLoader());
                // A text file holds just one table, which is stored as the main table.
                tables.put(TABLE, new SimpleTableModel(dataReader));
            }
        } catch (ClassNotFoundException | ParsingException e) {
            // Class-not-found errors from deserializing and XML parse errors reach the caller as
            // IOException.
            throw new IOException(e);
        }
        // Null when the archive has no "datasource.ser" entry.
        return tables.get(TABLE);
    }

    /**
     * The table of the file and its other tables by name.
     */
    @Override
    public DataSourceContent loadDataSourceContent(Component contentPane) throws IOException, SQLException {
        // Runs before tables is read, so the map holds this load's tables; every entry except the
        // main one is then wrapped as a named frame.
        final DataFrame dataFrame = loadDataFrame(contentPane);
        final Map<String, DataFrame> others = new LinkedHashMap<>();
        tables.forEach((name, table) -> {
            if (!name.equals(TABLE)) {
                others.put(name, new TableModelDataFrame(table));
            }
        });
        return new SimpleDataSourceContent(dataFrame, others);
    }

    public Document getDocument(ApplicationModel applicationModel) {
        // The document from the last load; null before any load, for text files, or when the
        // archive lacks the document entry.
        return doc;
    }
}
