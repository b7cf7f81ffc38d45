/*
 * Loads a table model from a file or URL, choosing the format by peeking at the first bytes: a ZIP
 * archive holding a serialized model and an XML document, a GZIP-compressed serialized model, an
 * XML document that describes another data source, or else tab-delimited text. Each load sets the
 * returned table model and, for ZIP or XML input, a XOM document that getDocument hands back, so
 * getDocument returns null until such a load has run.
 */
package com.daltevex.data.source;

import com.daltevex.application.ApplicationModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.reader.PerfectDataReader;
import com.daltevex.data.reader.TokenizerFactory;
import com.daltevex.data.table.DataModelTableModel;
import com.daltevex.data.table.SimpleTableModel;
import com.daltevex.data.table.TableHelper;
import com.daltevex.util.file.CharsetToolkit;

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

import nu.xom.Builder;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.ParsingException;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class CartoPlotDataSource extends FileURLDataSource {
    final static String type = "CartoPlot";
    /**
     * Result of the last load; null before any load or when a serialized object is neither a
     * DataModel nor a TableModel.
     */
    private TableModel tableModel;
    /**
     * Set only by the ZIP and XML branches of load; the GZIP and text branches leave it as it was.
     */
    private Document doc;

    public CartoPlotDataSource(File file) {
        super(file);
    }

    public CartoPlotDataSource(URL url) {
        super(url);
    }

    public String getType() {
        return type;
    }

    /**
     * Creates a non-validating builder that does not resolve external entities.
     */
    private static Builder createBuilder() {
        try {
            XMLReader reader = XMLReaderFactory.createXMLReader();
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            return new Builder(reader, false);
        } catch (SAXException e) {
            // If the SAX reader cannot be created or rejects a feature, XOM's default
            // non-validating builder is used instead.
            return new Builder(false);
        }
    }

    public TableModel load(Component contentPane) throws IOException, SQLException {
        BufferedInputStream bis = getInputStream(checkContentPane(contentPane));

        // The mark allows four bytes, so reset() can rewind after the peek and whichever reader is
        // chosen sees the stream from its first byte.
        bis.mark(4);
        byte[] zipmagic = new byte[]{0x50, 0x4B, 0x03, 0x04};
        byte[] gzipmagic = new byte[]{0x1F, (byte)0x8B, 0x08};
        byte[] xmlmagic = new byte[]{0x3C, 0x3F, 0x78, 0x6D};
        byte[] magic4 = new byte[4];
        bis.read(magic4);

        byte[] magic3 = new byte[3];
        // The gzipmagic signature is three bytes long, so it is compared against the first three
        // of the four peeked bytes.
        System.arraycopy(magic4, 0, magic3, 0, magic3.length);

        bis.reset();

        // The checks run in order ZIP, GZIP, XML, and any input matching none of them falls
        // through to the text reader.
        if (Arrays.equals(zipmagic, magic4)) {
            ZipInputStream zin = new ZipInputStream(bis);
            Builder builder = createBuilder();

            Document pccoord = null;
            ZipEntry entry;
            try {
                // Entries are scanned in archive order and the loop stops once cartoplot.xml
                // parses, so a datasource.ser stored after it is never read.
                while ((entry = zin.getNextEntry()) != null) {
                    if ("datasource.ser".equals(entry.getName())) {
                        // Reading from zin stops at the end of the current entry.
                        ObjectInputStream oin = TableHelper.filtered(new ObjectInputStream(zin));
                        Object object = null;
                        try {
                            object = oin.readObject();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        // A DataModel is wrapped in DataModelTableModel and a TableModel is used
                        // as is; anything else, including null after ClassNotFoundException,
                        // clears tableModel.
                        if (object instanceof DataModel) {
                            tableModel = new DataModelTableModel((DataModel) object);
                        } else if (object instanceof TableModel) {
                            tableModel = (TableModel)object;
                        } else {
                            tableModel = null;
                        }
                    } else if ("cartoplot.xml".equalsIgnoreCase(entry.getName())) {
                        try {
                            pccoord = builder.build(zin);
                            break;
                        } catch (ParsingException e) {
                            e.printStackTrace();  
                        } catch (IOException e) {
                            e.printStackTrace();  
                        }
                    } else {
                        zin.closeEntry();
                    }
                }
            } catch (IOException e) {
                // I/O errors while walking the archive are printed, and load goes on with whatever
                // was read up to that point.
                e.printStackTrace();  
            }

            // doc is replaced even when no cartoplot.xml entry parsed, which leaves it null.
            this.doc = pccoord;
        } else if (Arrays.equals(gzipmagic, magic3)) {
            // The decompressed stream holds one serialized object, mapped to a table model by the
            // same rules as the ZIP entry.
            ObjectInputStream oin = TableHelper.filtered(new ObjectInputStream(new GZIPInputStream(bis)));

            Object object = null;
            try {
                object = oin.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if (object instanceof DataModel) {
                tableModel = new DataModelTableModel((DataModel) object);
            } else if (object instanceof TableModel) {
                tableModel = (TableModel) object;
            } else {
                tableModel = null;
            }
        } else if (Arrays.equals(xmlmagic, magic4)) {
            Builder builder = createBuilder();
            Document treemap = null;
            try {
                treemap = builder.build(bis);
            } catch (ParsingException e) {
                e.printStackTrace();  
            } catch (IOException e) {
                e.printStackTrace();  
            }
            // Parse errors were only printed above, so a null document is where this branch fails,
            // closing the stream and throwing IOException.
            if (treemap == null) {
                bis.close();
                throw new IOException("Unable to read XML document");
            }
            assert treemap != null;
            Element root = treemap.getRootElement();
            try {
                // The root element describes another data source, which is given the file's parent
                // directory, or null for a URL source; if its load fails the error is printed and
                // tableModel keeps its previous value.
                tableModel = DataSourceFactory.getDataSource(file != null ? file.getParentFile() : null, root).load(null);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            doc = treemap;
        } else {
            // Input matching no signature is read as tab-delimited text through a reader that
            // CharsetToolkit builds over the buffered stream.
            PerfectDataReader dataReader = new PerfectDataReader(new CharsetToolkit(bis).getReader(), TokenizerFactory.getTabDelimitedInstance(), true, false, "String");
            dataReader.setFileLoader(getFileLoader());
            tableModel = new SimpleTableModel(dataReader);
            bis.close();
        }

        // Every branch reaches this close before the model is returned.
        bis.close();
        return tableModel;
    }

    public Document getDocument(ApplicationModel applicationModel) {
        return doc;
    }
}
