/*
 * Loads a table model by sniffing the first stream bytes. A zip archive may supply a serialized
 * table in datasource.ser plus a trenddisplay.xml descriptor. A gzip stream holds one serialized
 * object. An XML descriptor builds another data source, which loads the table. Anything else is
 * read as delimited text. Errors inside the zip and gzip paths are printed and leave a null or
 * earlier model. Failures parsing an XML file propagate as IOException. getDocument returns the
 * descriptor stored by the last load.
 */
package com.daltevex.data.source2;

import com.daltevex.data.DataTable;
import com.daltevex.data.csv.DataTableBuilder;
import com.daltevex.data.csv.TableBuilderFactory;
import com.daltevex.data.table.DataTableAdapter;
import com.daltevex.data.table.SerialTable;
import com.daltevex.data.table.TableHelper;
import com.daltevex.util.io.CharsetReader;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.URL;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.table.TableModel;

import lombok.SneakyThrows;
import nu.xom.Builder;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.ParsingException;

/**
 * Loads a {@link TableModel} from a TrendDisplay file.
 *
 */
public class TrendDisplayDataSource extends AbstractStreamSource {
    /**
     * The zip branch assigns this only when datasource.ser is present. Otherwise it keeps its
     * earlier value, which is null at first.
     */
    private TableModel tableModel;
    /**
     * The gzip and text branches leave this untouched.
     */
    private Document document;

    /**
     * Creates a new data source from a file.
     *
     * @param file the input file
     */
    public TrendDisplayDataSource(File file) {
        super(file);
    }

    /**
     * Creates a new data source from a URL.
     *
     * @param url the input url
     */
    public TrendDisplayDataSource(URL url) {
        super(url);
    }

    /**
     * Loads a table model on behalf of a visual component.
     *
     * @param c the visual component from where the data source is used
     * @return the table model or null if none could be created
     * @throws java.io.IOException
     */
    @Override
    @SneakyThrows
    public TableModel loadTableModel(Component c) {
        // @SneakyThrows lets checked exceptions escape undeclared. visibleComponent maps a null or
        // collapsed component to null.
        BufferedInputStream is = openStream(visibleComponent(c));

        // The mark allows reset after the four-byte peek, so each reader starts at byte zero.
        is.mark(4);
        final byte[] ZIP_MAGIC_NUMBER = new byte[]{0x50, 0x4b, 0x03, 0x04};
        final byte[] GZ_MAGIC_NUMBER = new byte[]{0x1f, (byte) 0x8b, 0x08};
        final byte[] XML_MAGIC_NUMBER = new byte[]{0x3c, 0x3f, 0x78, 0x6d}; // "<?xm"
        byte magic[] = new byte[4];
        is.read(magic);
        // Arrays.equals needs equal lengths, so the three-byte gzip constant is compared with a
        // three-byte copy.
        byte magic3[] = new byte[3];
        System.arraycopy(magic, 0, magic3, 0, 3);

        is.reset();
        if (Arrays.equals(ZIP_MAGIC_NUMBER, magic)) { // ZIP file
            ZipInputStream zis = new ZipInputStream(is);
            ZipEntry ze;
            Builder builder = new Builder(false);

            Document document = null;

            try {
                // This stops at the end of the entries or once trenddisplay.xml parses. A
                // datasource.ser after the descriptor is therefore never read.
                while ((ze = zis.getNextEntry()) != null) {

                    if ("datasource.ser".equals(ze.getName())) {
                        // A DataTable is wrapped, and a TableModel is used directly. Anything
                        // else, or null after a failed class lookup, gives a null model.
                        ObjectInputStream ois = openObjectStream(zis);
                        Object object = null;
                        try {
                            object = ois.readObject();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }

                        if (object instanceof DataTable) {
                            tableModel = new DataTableAdapter((DataTable) object);
                        } else if (object instanceof TableModel) {
                            tableModel = (TableModel) object;
                        } else {
                            tableModel = null;
                        }
                    }
                    else if ("trenddisplay.xml".equals(ze.getName())) {
                        try {
                            // build reads only this entry. A parse failure prints and the loop
                            // continues with document still null.
                            document = builder.build(zis);
                            break;
                        } catch (ParsingException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        // Entries with other names are skipped unread.
                        zis.closeEntry();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // No data source is built from this descriptor, so the zip model comes only from
            // datasource.ser.
            this.document = document;

        } else if (Arrays.equals(GZ_MAGIC_NUMBER, magic3)) { // Java object serialization
            // The stream is decompressed and one object is read, with the same type mapping as the
            // zip entry.
            ObjectInputStream ois = openObjectStream(new GZIPInputStream(is));

            Object object = null;
            try {
                object = ois.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            if (object instanceof DataTable) {
                tableModel = new DataTableAdapter((DataTable) object);
            } else if (object instanceof TableModel) {
                tableModel = (TableModel) object;
            } else {
                tableModel = null;
            }
        } else if (Arrays.equals(XML_MAGIC_NUMBER, magic)) { // XML file
            Builder builder = new Builder(false);

            Document document = null;

            try {
                // Unlike the zip path, a parse failure here becomes an IOException that escapes to
                // the caller.
                document = builder.build(is);
            } catch (ParsingException e) {
                throw new IOException(e);
            } catch (IOException e) {
                throw e;
            }
            assert document != null;

            Element rootElement = document.getRootElement();
            try {

                // The parent directory serves as the base for a file source, and null for a URL
                // source. The delegate loads with no component.
                DataSource dataSource = DataSourceFactory.createFromElement(file != null ? file.getParentFile() : null, rootElement);
                tableModel = dataSource.loadTableModel(null);

            } catch (IOException e) {
                // On failure the error is printed and tableModel keeps its earlier value.
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            }

            this.document = document;
        } else { // Default to CSV/TAB
            // The locator from the stream base class is attached before SerialTable reads the
            // rows.
            DataTableBuilder builder = new DataTableBuilder(new CharsetReader(is).getReader(),
                    TableBuilderFactory.getInstance(), true, false, "String");
            builder.setLocator(createLocator());
            tableModel = new SerialTable(builder);
            is.close();
        }


        // The returned model may be null after the zip or gzip paths.
        is.close();

        return tableModel;
    }

    @Override
    public Document getDocument(com.daltevex.application.Application application) {
        // This ignores the application argument.
        return document;
    }

    /**
     * Used by both the zip and gzip paths, so every deserialization goes through
     * TableHelper.filtered.
     */
    private static ObjectInputStream openObjectStream(InputStream in) throws IOException {
        return TableHelper.filtered(new ObjectInputStream(in));
    }

}
