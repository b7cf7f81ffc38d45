package com.daltevex.data.source2;

import com.daltevex.data.parse.ParserRegistry;
import com.daltevex.data.parse.ValueParser;
import com.daltevex.data.csv.DataTableBuilder;
import com.daltevex.data.csv.TableBuilderFactory;
import com.daltevex.data.table.SerialTable;
import com.daltevex.data.table.SortedTableModel;
import com.daltevex.util.io.CharsetReader;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;

import javax.swing.table.TableModel;

/**
 * Loads a {@link TableModel} from a stream.
 *
 */
public final class CharsetDataSource extends AbstractStreamSource {
    /**
     * The public constructors always give "UTF-8"; the private ones accept any name that
     * Charset.forName understands.
     */
    private final String charset;

    private CharsetDataSource(File file, String charset) {
        super(file);
        this.charset = charset;
    }

    private CharsetDataSource(URL url, String charset) {
        super(url);
        this.charset = charset;
    }

    /**
     * Creates a new data source from a file.
     *
     * @param file the input file
     */
    public CharsetDataSource(File file) {
        this(file, "UTF-8");
    }

    /**
     * Creates a new data source from a URL.
     *
     * @param url the input url
     */
    public CharsetDataSource(URL url) {
        this(url, "UTF-8");
    }

    /**
     * Loads a table model on behalf of a visual component.
     *
     * @param c the visual component from where the data source is used
     * @return the table model or null if none could be created
     * @throws IOException
     */
    @Override
    public TableModel loadTableModel(Component c) throws IOException {
        SerialTable table;
        BufferedInputStream is = openStream(visibleComponent(c));
        // Charset.forName throws an unchecked exception for a name it does not know.
        CharsetReader charsetReader = new CharsetReader(is, Charset.forName(charset));
        BufferedReader buffer = charsetReader.getReader();
        // Passes the registry and an empty ValueParser array explicitly, where the CSV branch of
        // AutoDetectDataSource uses the shorter constructor.
        DataTableBuilder builder = new DataTableBuilder(buffer, TableBuilderFactory.getInstance(), true, false, "String",
                0, Integer.MAX_VALUE, null, 1, ParserRegistry.getInstance(), new ValueParser[0]);
        // The locator lets relative references resolve against the file's folder or the URL.
        builder.setLocator(createLocator());
        table = new SerialTable(builder, true);
        // The table is built before the stream is closed.
        is.close();

        // Wrapped only when some column has no name.
        if (SortedTableModel.hasUnnamedColumn(table)) {
            return new SortedTableModel(table);
        } else {
            return table;
        }
    }

}
