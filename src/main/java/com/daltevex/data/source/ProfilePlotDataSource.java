/*
 * Loads a profile plot saved in one of several forms, chosen by checking the first bytes of the
 * stream. The forms are a zip archive holding a serialized table and an XML document, a gzip
 * stream holding a serialized table, and a bare XML document that describes another data source.
 * Anything else is read as tab-delimited text. load stores the result in tableModel and, for the
 * zip and XML forms, stores the parsed document in doc, which getDocument returns.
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

/**
 * ProfilePlotDataSource
 */
public class ProfilePlotDataSource extends FileURLDataSource {
    static final String type = "ProfilePlot";

    /**
     * Both fields keep their values between loads. doc is assigned only by the zip and XML
     * branches, so after a gzip or text load it still holds what an earlier load set, which is
     * null at first.
     */
    private TableModel tableModel;
    private Document doc;

    public ProfilePlotDataSource(File file) {
        super(file);
    }

    public ProfilePlotDataSource(URL url) {
        super(url);
    }

    public String getType() {
        return type;
    }

    public TableModel load(Component contentPane) throws IOException, SQLException {
        BufferedInputStream bis = getInputStream(checkContentPane(contentPane));

        // mark and reset let the four header bytes be inspected and then given back, so each
        // branch reads the stream from its start.
        bis.mark(4);
        final byte[] zipmagic = new byte[] {80, 75, 3, 4}; // PK
        final byte[] gzipmagic = new byte[] {31, -117, 8}; // gzip header
        final byte[] xmlmagic = new byte[] {60, 63, 120, 109}; // <?xm
        final byte[] magic4 = new byte[4];
        bis.read(magic4);
        final byte[] magic3 = new byte[3];
        System.arraycopy(magic4, 0, magic3, 0, magic3.length);
        bis.reset();

        if(Arrays.equals(zipmagic, magic4)) {
            ZipInputStream zin = new ZipInputStream(bis);
            final Builder builder = new Builder(false);
            Document pccoord = null;
            try {
                ZipEntry entry;
                // Entries are read in archive order. The serialized table goes through the
                // filtered stream before it is deserialized. It is wrapped if it is a DataModel,
                // used directly if it is a TableModel, and replaced by null otherwise.
                while ((entry = zin.getNextEntry()) != null) {
                    if("datasource.ser".equals(entry.getName())) {
                        ObjectInputStream oin = TableHelper.filtered(new ObjectInputStream(zin));
                        Object object = null;
                        try {
                            object = oin.readObject();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        if(object instanceof DataModel) {
                            tableModel = new DataModelTableModel((DataModel) object);
                        } else if(object instanceof TableModel) {
                            tableModel = (TableModel) object;
                        } else {
                            tableModel = null;
                        }
                    } else if("profileplot.xml".equals(entry.getName()) || "ll-coords.xml".equals(entry.getName())) {
                        try {
                            pccoord = builder.build(zin);
                            // Parsing the plot XML ends the loop, so a datasource.ser entry that
                            // comes after it in the archive is never read. A parse failure is
                            // printed, and the scan goes on to the next entry.
                            break;
                        } catch (ParsingException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Any other entry is skipped.
                        zin.closeEntry();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Null when no plot XML entry was parsed.
            doc = pccoord;
        } else if(Arrays.equals(gzipmagic, magic3)) {
            // Handles the object the same way as the zip entry; here the whole decompressed stream
            // holds one serialized object.
            final ObjectInputStream oin = TableHelper.filtered(new ObjectInputStream(new GZIPInputStream(bis)));
            Object object = null;
            try {
                object = oin.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if(object instanceof DataModel) {
                tableModel = new DataModelTableModel((DataModel) object);
            } else if(object instanceof TableModel) {
                tableModel = (TableModel) object;
            } else {
                tableModel = null;
            }
        } else if(Arrays.equals(xmlmagic, magic4)) {
            final Builder builder = new Builder(false);
            Document treemap = null;
            try {
                treemap = builder.build(bis);
            } catch (ParsingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Parse errors are printed first and then surface as this IOException, after the
            // stream is closed.
            if (treemap == null) {
                bis.close();
                throw new IOException("Unable to read XML document");
            }
            assert treemap != null;
            Element root = treemap.getRootElement();
            try {
                // The XML root describes another data source. That source is built relative to the
                // file's parent directory (null for a URL source) and loaded with no content pane.
                // A failure is printed, and tableModel keeps its earlier value.
                tableModel = DataSourceFactory.getDataSource(file != null ? file.getParentFile() : null, root).load(null);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            doc = treemap;
        } else {
            // Any stream that matches no header is read as tab-delimited text, with the same
            // reader settings as TabDelimitedDataSource.
            PerfectDataReader dataReader = new PerfectDataReader(new CharsetToolkit(bis).getReader(), TokenizerFactory.getTabDelimitedInstance(), true, false, "String");
            dataReader.setFileLoader(getFileLoader());
            tableModel = new SimpleTableModel(dataReader);
            bis.close();
        }
        bis.close();

        return tableModel;
    }

    @Override
    public Document getDocument(ApplicationModel applicationModel) {
        return doc;
    }
}
