/*
 * Loads a table, and sometimes a document, from a stream whose format is detected from its first
 * bytes rather than from its name. ZIP archives are scanned entry by entry, gzip data is read as
 * one serialized object, and an XML descriptor is passed to DataSourceFactory to build and load
 * the real source. Anything else is read as text through DataTableBuilder. Both results are kept
 * in fields, so getDocument reports what the latest loadTableModel found and is meaningful only
 * after it.
 */
package com.daltevex.data.source2;

import com.daltevex.data.table.TableHelper;
import com.daltevex.util.io.CharsetReader;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.URL;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.table.TableModel;

import com.daltevex.application.Application;
import com.daltevex.data.DataTable;
import com.daltevex.data.csv.DataTableBuilder;
import com.daltevex.data.csv.TableBuilderFactory;
import com.daltevex.data.table.DataTableAdapter;
import com.daltevex.data.table.SerialTable;
import com.daltevex.util.error.ErrorHandler;

import nu.xom.Builder;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.ParsingException;

/**
 * Implementation of the single archive format of INFOSCOPE, which also reads GZIP-compressed
 * serialized tables, XML descriptors and text streams.
 *
 */
public class InfoscopeArchiveSource extends AbstractStreamSource {

    /**
     * The table model that will be returned by loadTableModel().
     */
    private TableModel tableModel;

    /**
     * The document that will be returned by getDocument().
     */
    private Document document;

    /**
     * Constructor
     *
     * @param file Data file
     */
    public InfoscopeArchiveSource(File file) {
        super(file);
    }

    /**
     * Constructor
     *
     * @param url URL
     */
    public InfoscopeArchiveSource(URL url) {
        super(url);
    }

    @Override
    public final TableModel loadTableModel(Component parent) throws IOException {
        final BufferedInputStream stream;

        stream = openStream(visibleComponent(parent));

        // Prepare look-ahead signature byte arrays of various stream types
        stream.mark(4);
        byte[] ZIP_SIGNATURE = new byte[]{0x50, 0x4b, 0x03, 0x04},
                GZIP_SIGNATURE = new byte[]{0x1f, (byte) 0x8b, 0x08},
                XML_HEADER = new byte[]{0x3c, 0x3f, 0x78, 0x6d};

        byte[] firstFour = new byte[4];
        // With fewer than four bytes available, the rest of the array stays zero, and that fails
        // the ZIP and XML comparisons.
        stream.read(firstFour);

        byte[] firstThree = new byte[3];
        System.arraycopy(firstFour, 0, firstThree, 0, 3);

        // Goes back to the mark set before the read, so whichever branch runs starts at the first
        // byte.
        stream.reset();

        // The first match wins: ZIP on four bytes, gzip on the first three, XML on four, otherwise
        // text. openStream already decompresses names ending in .gz, so gzip content reaches this
        // check only under another name.
        if (Arrays.equals(ZIP_SIGNATURE, firstFour)) {
            // This is a ZipInputStream
            ZipInputStream zipStream = new ZipInputStream(stream);

            Builder builder = new Builder(false);

            Document theDocument = null;

            try {
                ZipEntry entry;
                // Both .ser entries assign tableModel, so the one later in the archive wins. A
                // successfully parsed infoscope.xml ends the scan, and entries after it are never
                // read.
                while ((entry = zipStream.getNextEntry()) != null) {
                    if ("datasource.ser".equals(entry.getName())) {
                        ObjectInputStream ois = TableHelper.filtered(new ObjectInputStream(zipStream));

                        // read in the object
                        Object object = null;
                        try {
                            object = ois.readObject();
                        } catch (ClassNotFoundException e) {
                            // Reported through the shared handler instead of thrown; object stays
                            // null, so the table is cleared below.
                            ErrorHandler.getInstance().handle(parent, e);
                        }

                        // A DataTable is adapted, a TableModel is used as it is, and anything
                        // else, null included, clears the table.
                        if (object instanceof DataTable) {
                            tableModel = new DataTableAdapter(((DataTable) object));
                        } else if (object instanceof TableModel) {
                            tableModel = (TableModel) object;
                        } else {
                            tableModel = null;
                        }
                    } else if ("infoscope.xml".equals(entry.getName())) {
                        try {
                            theDocument = builder.build(zipStream);
                            break;
                        } catch (ParsingException e) {
                            // A bad XML entry is printed and skipped, and scanning continues.
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else if ("InfoModel.ser".equals(entry.getName())) {
                        // This entry goes through CompatibleObjectInputStream instead of
                        // TableHelper.filtered, and only a SerializedDataModel is accepted; its
                        // raw data is what gets adapted.
                        CompatibleObjectInputStream ois = new CompatibleObjectInputStream(zipStream);

                        // read in the object
                        Object object = null;
                        try {
                            object = ois.readObject();
                            if (object instanceof SerializedDataModel) {
                                tableModel = new DataTableAdapter(((SerializedDataModel) object).getRawData());
                            } else {
                                tableModel = null;
                            }
                        } catch (ClassNotFoundException e) {
                            ErrorHandler.getInstance().handle(parent, e);
                        }

                    } else {
                        // Entries with any other name are skipped unread.
                        zipStream.closeEntry();
                    }
                }
            } catch (IOException ioe) {
                // Closes the source stream before rethrowing, so a failed archive read does not
                // leave it open.
                stream.close();
                throw ioe;
            }
            // Replaces the previous document, with null when no infoscope.xml entry parsed.
            this.document = theDocument;
        } else if (Arrays.equals(GZIP_SIGNATURE, firstThree)) {
            // This is a gzip file (compressed serialized data table)
            ObjectInputStream dataStream = TableHelper.filtered(new ObjectInputStream(new GZIPInputStream(stream)));

            // read in the object
            Object object = null;
            try {
                object = dataStream.readObject();
            } catch (ClassNotFoundException e) {
                ErrorHandler.getInstance().handle(parent, e);
            }

            if (object instanceof DataTable) {
                tableModel = new DataTableAdapter(((DataTable) object));
            } else if (object instanceof TableModel) {
                tableModel = (TableModel) object;
            } else {
                tableModel = null;
            }
        } else if (Arrays.equals(XML_HEADER, firstFour)) {
            // This is an XML file
            Builder parser = new Builder(false);
            Document ms2Document = null;

            try {
                ms2Document = parser.build(stream);
            } catch (ParsingException ex) {
                // Parse errors leave as IOException after the stream is closed, and both fields
                // keep their values from any earlier load.
                stream.close();
                throw new IOException(ex);
            } catch (IOException ex) {
                stream.close();
                throw ex;
            }

            assert ms2Document != null;

            final Element root = ms2Document.getRootElement();

            try {
                // The factory gets the file's directory, or null for a URL source, plus the root
                // element, and the source it creates is loaded at once with no parent component.
                // I/O and SQL failures are only printed, so tableModel keeps its previous value,
                // which is null on a first load.
                tableModel = DataSourceFactory.createFromElement(file != null ? file.getParentFile() : null, root).loadTableModel(null);
            } catch (IOException ioe) {
                ioe.printStackTrace();
            } catch (SQLException se) {
                se.printStackTrace();
            }

            // The descriptor is kept as the document even when the nested load failed.
            this.document = ms2Document;
        } else {
            // Otherwise read it as a text stream
            DataTableBuilder tbuilder = new DataTableBuilder(new CharsetReader(stream).createReader(), TableBuilderFactory.getDefault(), true, false, "String");
            // createLocator ties the builder to the file's directory or to the URL.
            tbuilder.setLocator(createLocator());
            tableModel = new SerialTable(tbuilder);

            stream.close();
        }

        stream.close();

        return tableModel;
    }

    @Override
    public final Document getDocument(Application a) {
        // Null before any load. Gzip and text loads leave whatever an earlier load stored.
        return document;
    }
}
