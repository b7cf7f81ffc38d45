/*
 * Loads a table from a file or URL by checking its leading bytes. A ZIP archive has its serialized
 * or XML entries read, a gzip-compressed stream holds one serialized object, and an XML document
 * is handed to another data source built from its root element. Anything else is read as
 * tab-delimited text. load stores the resulting table model and, for the ZIP and XML forms, the
 * parsed XML document in fields; getDocument only returns that document, so it is meaningful only
 * after load has run.
 */
package com.daltevex.data.source;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.info.data.v2.SimpleInfoModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.reader.PerfectDataReader;
import com.daltevex.data.reader.TokenizerFactory;
import com.daltevex.data.table.DataModelTableModel;
import com.daltevex.data.table.SimpleTableModel;
import com.daltevex.data.table.TableHelper;
import com.daltevex.util.file.CharsetToolkit;
import com.daltevex.util.logging.Logging;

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
 * An <code>AbstractDataSource</code> that reads InfoScope data.
 */
public class InfoScopeDataSource extends FileURLDataSource {

    /**
     * Constant name that getType reports for every instance.
     */
    final static String type = "InfoScope";

    /**
     * Result of the last load call; some failure paths leave a value from an earlier call in
     * place, since not every branch reassigns it.
     */
    private TableModel tableModel;
    /**
     * XML document kept by the ZIP and XML branches for getDocument; the gzip and text branches
     * leave it unchanged.
     */
    private Document doc;

    public InfoScopeDataSource(File file) {
        super(file);
    }

    public InfoScopeDataSource(URL url) {
        super(url);
    }

    public String getType() {
        return type;
    }

    public TableModel load(Component contentPane) throws IOException, SQLException {
        BufferedInputStream bis = getInputStream(checkContentPane(contentPane));
        // Detect the format from the leading magic bytes
        bis.mark(4);

        byte[] zipmagic = { 0x50, 0x4b, 0x3, 0x4 };
        byte[] gzipmagic = { 0x1f, (byte) 0x8b, 0x8 };
        byte[] xmlmagic = { 0x3c, 0x3f, 0x78, 0x6d };
        byte[] magic4 = new byte[4];
        // A single read may return fewer than four bytes, in which case the unfilled slots of
        // magic4 stay zero.
        bis.read(magic4);

        byte[] magic3 = new byte[3];
        // gzipmagic has only three entries and Arrays.equals needs equal lengths, so the first
        // three bytes are compared separately.
        System.arraycopy(magic4, 0, magic3, 0, magic3.length);
        bis.reset();

        // Formats are tried in a fixed order: zipmagic, then gzipmagic, then xmlmagic, and
        // anything else falls through to text.
        if (Arrays.equals(zipmagic, magic4)) {
            ZipInputStream zin = new ZipInputStream(bis);

            Builder builder = new Builder(false);
            ZipEntry entry;
            Document infoscope = null;
            try {
                // Entries are read in archive order, and a later serialized entry overwrites the
                // table model set by an earlier one; the break after a parsed infoscope.xml ends
                // the scan, so entries stored after it are never read.
                while((entry = zin.getNextEntry()) != null) {
                    if("datasource.ser".equals(entry.getName())) {
                        // A DataModel is wrapped and a TableModel is used directly; anything else,
                        // including the null left by ClassNotFoundException, clears the table
                        // model.
                        ObjectInputStream oin = TableHelper.filtered(new ObjectInputStream(zin));
                        Object object = null;
                        try {
                            object = oin.readObject();
                        } catch (ClassNotFoundException e) {
                            Logging.getInstance().process(contentPane, e);
                        }
                        if (object instanceof DataModel) {
                            tableModel = new DataModelTableModel((DataModel) object);
                        } else if (object instanceof TableModel) {
                            tableModel = (TableModel) object;
                        } else {
                            tableModel = null;
                        }
                    } else if ("infoscope.xml".equals(entry.getName())) {
                        try {
                            // Parse failures are only printed, so the scan continues and doc may
                            // end up null.
                            infoscope = builder.build(zin);
                            break;
                        } catch (ParsingException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else if ("InfoModel.ser".equals(entry.getName())) {
                        final InfoScopeObjectInputStream oin = new InfoScopeObjectInputStream(zin);
                        Object object = null;
                        try {
                            // Only the raw data of a SimpleInfoModel is kept; on
                            // ClassNotFoundException the assignment is skipped and tableModel
                            // keeps its earlier value.
                            object = oin.readObject();
                            if (object instanceof SimpleInfoModel) {
                                tableModel = new DataModelTableModel(((SimpleInfoModel) object).getRawData());
                            } else {
                                tableModel = null;
                            }
                        } catch (ClassNotFoundException e) {
                            Logging.getInstance().process(contentPane, e);
                        }
                    } else {
                        // Unrecognised entries are skipped without being read.
                        zin.closeEntry();
                    }
                }
            } catch(IOException e) {
                e.printStackTrace();
            }
            // doc is replaced even when no XML entry was parsed, so it becomes null in that case.
            doc = infoscope;
        } else
        if (Arrays.equals(gzipmagic, magic3)) {
            // Same handling as the datasource.ser entry, but here the whole stream is one
            // gzip-compressed serialized object.
            final ObjectInputStream oin = TableHelper.filtered(new ObjectInputStream(new GZIPInputStream(bis)));
            Object object = null;
            try {
                object = oin.readObject();
            } catch (ClassNotFoundException e) {
                Logging.getInstance().process(contentPane, e);
            }
            if (object instanceof DataModel) {
                tableModel = new DataModelTableModel((DataModel) object);
            } else if (object instanceof TableModel) {
                tableModel = (TableModel) object;
            } else {
                tableModel = null;
            }
        } else if(Arrays.equals(xmlmagic, magic4)) {
            Builder builder = new Builder(false);
            Document treemap = null;
            try {
                treemap = builder.build(bis);
            } catch (ParsingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A document that failed to parse ends the load with an IOException after the stream
            // is closed.
            if (treemap == null) {
                bis.close();
                throw new IOException("Unable to read XML document");
            }
            //noinspection ConstantConditions
            assert treemap != null;
            Element root = treemap.getRootElement();
            try {
                // The root element selects a further data source that performs the actual load; it
                // receives the file's parent directory, or null when the source is a URL. Its
                // failures are only printed, leaving tableModel at its previous value.
                tableModel = DataSourceFactory.getDataSource(file != null ? file.getParentFile() : null, root).load(null);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            doc = treemap;
        } else
        {
            // Fallback for any other content: the bytes are decoded with the charset
            // CharsetToolkit picks and split on tabs.
            PerfectDataReader dataReader = new PerfectDataReader(new CharsetToolkit(bis).getReader(),
                    TokenizerFactory.getTabDelimitedInstance(),
                    true, false, "String");
            dataReader.setFileLoader(getFileLoader());
            tableModel = new SimpleTableModel(dataReader);
            bis.close();
        }
        bis.close();
        return tableModel;
    }

    /**
     * Ignores its argument and returns the document kept by the last load, or null if none was
     * kept.
     */
    public Document getDocument(ApplicationModel applicationModel) {
        return doc;
    }
}
