/*
 * Picks a reader by peeking at the first bytes of the stream. A zip archive may hold a serialized
 * table entry and an XML entry, a gzip stream holds one serialized table, XML input describes
 * another data source that is then loaded, and anything else is parsed as delimited text. The
 * model and, for the zip and XML cases, the parsed XOM document are kept in fields, so getDocument
 * returns something only after loadTableModel has run. Checked exceptions leave unwrapped through
 * rethrow.
 */
package com.daltevex.data.source2;

import com.daltevex.application.Application;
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
import java.io.ObjectInputStream;
import java.net.URL;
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
 * A data source that detects the data format
 */
public class AutoDetectLoader extends AbstractStreamSource {
    /**
     * Set by every branch of loadTableModel; null when the deserialized object is neither a
     * DataTable nor a TableModel, or when deserialization failed.
     */
    private TableModel model;
    /**
     * Written only by the zip and XML branches; gzip and text input leave it as it was.
     */
    private Document document;

    public AutoDetectLoader(File file_) {
        super(file_); 
    }

    public AutoDetectLoader(URL url_) {
        super(url_);
    }

    @Override
    public final TableModel loadTableModel(Component visibleComponent_) {
        try {
            BufferedInputStream input = openStream(visibleComponent(visibleComponent_));

            // The mark, together with the reset below, lets the chosen reader see the peeked bytes
            // again from the start.
            input.mark(4);
            byte[] pkzip = { 'P', 'K', 0x03, 0x04 };
            byte[] gzip = { (byte)0x1f, (byte)0x8b, 0x08};
            byte[] utf8bom = { (byte)0x3c, (byte)'?', (byte)'x', (byte)'m' };
            byte[] zzz = new byte[4];
            // Slots the read does not fill stay zero, so a file shorter than four bytes fails
            // every signature test and falls through to the text branch.
            input.read(zzz);
            byte[] yyy = new byte[3];
            // The gzip signature is only three bytes long, so it is compared against the first
            // three peeked bytes alone.
            System.arraycopy(zzz, 0, yyy, 0, 3);

            input.reset();

            if (Arrays.equals(pkzip, zzz)) {
                ZipInputStream zis = new ZipInputStream(input);

                Builder parser = new Builder(false);
                Document doc = null;
                try {
                    ZipEntry entry;
                    // Entries are scanned in archive order; datasource.ser sets the model, and the
                    // loop stops at the first XML entry that parses, so any entry after it is
                    // never read.
                    while ((entry = zis.getNextEntry()) != null) {
                        if ("datasource.ser".equals(entry.getName())) {
                            // The object stream reads directly from the current zip entry, and
                            // TableHelper.filtered is applied to it before readObject.
                            ObjectInputStream ois = TableHelper.filtered(new ObjectInputStream(zis));
                            Object o = null;
                            try {
                                o = ois.readObject();
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            // A DataTable is wrapped in a DataTableAdapter so that callers always
                            // receive a TableModel.
                            if (o instanceof DataTable) {
                                model = new DataTableAdapter((DataTable)o);
                            } else if (o instanceof TableModel) {
                                model = (TableModel)o;
                            } else {
                                model = null;
                            }
                        } else if ("profileplot.xml".equals(entry.getName()) || "ll-coords.xml".equals(entry.getName())) {
                            try {
                                doc = parser.build(zis);
                                break;
                            } catch (ParsingException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            zis.closeEntry();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                document = doc;
            } else if (Arrays.equals(gzip, yyy)) {
                // Expects a single serialized object and maps it to a model exactly as the
                // datasource.ser entry is mapped.
                ObjectInputStream ois = TableHelper.filtered(new ObjectInputStream(new GZIPInputStream(input)));
                Object o = null;
                try {
                    o = ois.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                if (o instanceof DataTable) {
                    model = new DataTableAdapter((DataTable)o);
                } else if (o instanceof TableModel) {
                    model = (TableModel)o;
                } else {
                    model = null;
                }        
            } else if (Arrays.equals(utf8bom, zzz)) {
                Builder parser = new Builder(false);
                Document doc = null;
                try {
                    doc = parser.build(input);
                } catch (ParsingException e) {
                    // Parse errors are turned into IOException so they leave by the same path as
                    // read failures.
                    throw new IOException(e);
                } catch (IOException e) {
                    throw e;
                }
                assert doc != null;

                Element root = doc.getRootElement();
                try {
                    // The file's parent directory, or null for a URL source, is passed with the
                    // root element to DataSourceFactory, and the source it builds is loaded with
                    // no component.
                    model = DataSourceFactory.createFromElement(file != null ? file.getParentFile() : null, root).loadTableModel(null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                document = doc;
            } else {
                // The fallback reads text through CharsetReader and builds with the default
                // factory and String as the type name; the builder takes this source's name, which
                // the SerialTable then carries.
                DataTableBuilder builder = new DataTableBuilder(new CharsetReader(input).getReader(), TableBuilderFactory.getDefault(), true, false, "String");
                builder.setName(getName());
                model = new SerialTable(builder); 
                input.close();
            }

            input.close();
            return model;
        } catch (Throwable throwable) {
            // rethrow lets IOException and other checked exceptions out of a method that does not
            // declare them, without wrapping.
            throw rethrow(throwable);
        }
    }

    @Override
    public final Document getDocument(Application application_) {
        return document;
    }

    /**
     * The cast to T is erased, so the original Throwable is thrown unchanged; the RuntimeException
     * return type exists only so callers can write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T)throwable;
    }
}
