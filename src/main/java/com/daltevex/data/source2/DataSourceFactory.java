package com.daltevex.data.source2;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;
import java.util.Arrays;

import javax.swing.filechooser.FileFilter;

import com.daltevex.data.source.*;
import com.daltevex.util.file.filter.AbstractFileFilter;

import nu.xom.Element;

/**
 * Makes the data source that a settings document names. The "DataSource" element (the root itself,
 * or its first child of that name) gives a type, for the sources that read their settings from the
 * element, or else the location of a file: "url", "relativePath" (against the document's folder),
 * "absolutePath" or "path". The first format whose extensions match the location opens it.
 */
public final class DataSourceFactory {
    private static final SourceFactory[] FACTORIES = {new NinthSourceFactory(), new TwentySeventhSourceFactory(),
        new EighthSourceFactory(), new FirstSourceFactory(), new TwentyThirdSourceFactory(), new SixthSourceFactory(),
        new FifthSourceFactory(), new EighteenthSourceFactory(), new TwentyFirstSourceFactory(),
        new TwentiethSourceFactory(), new TwentySixthSourceFactory(), new SixteenthSourceFactory(),
        new SeventeenthSourceFactory(), new FifteenthSourceFactory(), new SecondSourceFactory(),
        new EleventhSourceFactory(), new TwentyFifthSourceFactory(), new NineteenthSourceFactory(),
        new SeventhSourceFactory(), new TwentySecondSourceFactory(), new FourteenthSourceFactory(),
        new TenthSourceFactory()};

    private DataSourceFactory() {
    }

    /**
     * For a document read from a file: a relative path is resolved against the folder given.
     */
    public static DataSource createFromElement(File context, Element root) throws IOException, SQLException {
        final Element element = dataSourceElement(root);
        if (!isNamedByPath(element)) {
            return fromSettings(element);
        }
        final String relativePath = element.getAttributeValue("relativePath");
        if (relativePath != null && new File(context, relativePath).exists()) {
            return open(new File(context, relativePath));
        }
        return fromPath(element);
    }

    /**
     * For a document read from a URL: a relative path is resolved against the URL of its folder.
     */
    public static DataSource createFromElement(URL context, Element root) throws IOException, SQLException {
        final Element element = dataSourceElement(root);
        if (!isNamedByPath(element)) {
            return fromSettings(element);
        }
        final String relativePath = element.getAttributeValue("relativePath");
        if (relativePath != null && context != null) {
            return open(new URL(context, relativePath));
        }
        return fromPath(element);
    }

    /**
     * For a file picked in an open dialog: the format of the chosen filter, when the filter names
     * an extension, else the format that the file's name matches.
     */
    public static DataSource createWithFilter(File file, FileFilter fileFilter) throws IOException, SQLException {
        SourceFactory factory = null;
        if (fileFilter instanceof AbstractFileFilter) {
            factory = findFactory("file." + ((AbstractFileFilter) fileFilter).getDefaultExtension());
        }
        if (factory == null) {
            factory = findFactory(file.getName());
        }
        if (factory == null) {
            throw new IOException("Unknown file format: " + file.getName());
        }
        return factory.openFile(file);
    }

    private static Element dataSourceElement(Element root) {
        return "DataSource".equals(root.getLocalName()) ? root : root.getFirstChildElement("DataSource");
    }

    /**
     * Whether the element names its file by a path, rather than by a URL or by settings that its
     * source reads.
     */
    private static boolean isNamedByPath(Element element) {
        return element != null && element.getAttributeValue("url") == null
            && !Arrays.asList("JDBC", "GoogleSpreadsheet", "YahooFinance").contains(element.getAttributeValue("type"));
    }

    /**
     * The sources that read their settings from the element, and sources at an absolute URL.
     */
    private static DataSource fromSettings(Element element) throws IOException {
        if (element == null) {
            return null;
        }
        final String type = element.getAttributeValue("type");
        if ("JDBC".equals(type)) {
            return new JdbcTableSource(element);
        }
        if ("GoogleSpreadsheet".equals(type)) {
            return new GoogleSpreadsheetSource(element);
        }
        if ("YahooFinance".equals(type)) {
            return new IndicatorDataSource(element);
        }
        final String url = element.getAttributeValue("url");
        return url != null ? open(new URL(url)) : null;
    }

    private static DataSource fromPath(Element element) throws IOException {
        final String absolutePath = element.getAttributeValue("absolutePath");
        if (absolutePath != null && new File(absolutePath).exists()) {
            return open(new File(absolutePath));
        }
        final String path = element.getAttributeValue("path");
        if (path == null) {
            throw new IOException("The data source names no file that exists");
        }
        return open(new File(path));
    }

    private static DataSource open(File file) {
        final SourceFactory factory = findFactory(file.getName());
        return factory != null ? factory.openFile(file) : null;
    }

    private static DataSource open(URL url) {
        final SourceFactory factory = findFactory(url.getPath());
        return factory != null ? factory.openUrl(url) : null;
    }

    private static SourceFactory findFactory(String name) {
        for (SourceFactory factory : FACTORIES) {
            if (factory.getFormat().accept(name)) {
                return factory;
            }
        }
        return null;
    }
}
