/*
 * Opens tabular data from files, URLs or saved project XML by choosing one of a fixed set of
 * shared format objects. Most lookups walk the ordered dataFormats array and return the first
 * format whose file filter accepts the input, whose filter equals the caller's filter, or whose
 * type string equals the caller's type. The file-filter and type variants fall back to a
 * tab-delimited source when no format matches. The XML variant reads the first DataSource element
 * under a TreeMap root and either builds a dedicated source from it or resolves a location and
 * reuses the file and URL lookups. A main method loads files from the command line or the current
 * folder and reports their table sizes.
 */
package com.daltevex.data.source;

import com.daltevex.application.SimpleVersionModel;
import com.daltevex.data.format.CartoPlotDataFormat;
import com.daltevex.data.format.CommaDelimitedDataFormat;
import com.daltevex.data.format.ExcelDataFormat;
import com.daltevex.data.format.FileURLDataFormat;
import com.daltevex.data.format.HCILDataFormat;
import com.daltevex.data.format.HTMLTagCloudDataFormat;
import com.daltevex.data.format.Hidh_DDataFormat;
import com.daltevex.data.format.InfoScopeDataFormat;
import com.daltevex.data.format.JSONDataFormat;
import com.daltevex.data.format.JarDataFormat;
import com.daltevex.data.format.LLCoordsDataFormat;
import com.daltevex.data.format.LipperDataFormat;
import com.daltevex.data.format.MicrosoftAccessDataFormat;
import com.daltevex.data.format.MicrosoftProjectDataFormat;
import com.daltevex.data.format.MicrosoftProjectDataInterchangeDataFormat;
import com.daltevex.data.format.MicrosoftProjectExchangeDataFormat;
import com.daltevex.data.format.ODFSpreadsheetDataFormat;
import com.daltevex.data.format.RTFTagCloudDataFormat;
import com.daltevex.data.format.SASDataFormat;
import com.daltevex.data.format.SPSSDataFormat;
import com.daltevex.data.format.ShapefileDataFormat;
import com.daltevex.data.format.TabDelimitedDataFormat;
import com.daltevex.data.format.TextTagCloudDataFormat;
import com.daltevex.data.format.TreeMLDataFormat;
import com.daltevex.data.format.TreeMapDataFormat;
import com.daltevex.data.format.TrendDisplayDataFormat;
import com.daltevex.data.format.VisFluxDataFormat;
import com.daltevex.data.format.ZipDataFormat;
import com.daltevex.data.table.TableHelper;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.ShapefileFileFilter;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableModel;

import nu.xom.Attribute;
import nu.xom.Element;
import nu.xom.Elements;

/**
 * Common data sources.
 */
public class DataSourceFactory {
    /**
     * Each format is created once when the class loads, and the same instance is shared by every
     * array and getter below, so a format listed in both arrays is one object.
     */
    private static final FileURLDataFormat tabDelimitedDataFormat = new TabDelimitedDataFormat();
    private static final FileURLDataFormat commaDelimitedDataFormat = new CommaDelimitedDataFormat();
    private static final FileURLDataFormat excelDataFormat = new ExcelDataFormat();
    private static final FileURLDataFormat odfSpreadsheetDataFormat = new ODFSpreadsheetDataFormat();
    private static final FileURLDataFormat spssDataFormat = new SPSSDataFormat();
    private static final FileURLDataFormat sasDataFormat = new SASDataFormat();
    private static final FileURLDataFormat infoScopeDataFormat = new InfoScopeDataFormat();
    private static final FileURLDataFormat treeMapDataFormat = new TreeMapDataFormat();
    private static final FileURLDataFormat llCoordsDataFormat = new LLCoordsDataFormat();
    private static final FileURLDataFormat high_DDataFormat = new Hidh_DDataFormat();
    private static final FileURLDataFormat cartoPlotDataFormat = new CartoPlotDataFormat();
    private static final FileURLDataFormat trendDisplayDataFormat = new TrendDisplayDataFormat();
    private static final FileURLDataFormat visFluxDataFormat = new VisFluxDataFormat();
    private static final FileURLDataFormat hcilTreeMapDataFormat = new HCILDataFormat();
    private static final FileURLDataFormat treeMLDataFormat = new TreeMLDataFormat();
    private static final FileURLDataFormat microsoftProjectExchangeDataFormat = new MicrosoftProjectExchangeDataFormat();
    private static final FileURLDataFormat microsoftProjectDataInterchangeDataFormat = new MicrosoftProjectDataInterchangeDataFormat();
    private static final FileURLDataFormat microsoftProjectDataFormat = new MicrosoftProjectDataFormat();
    private static final FileURLDataFormat zipDataFormat = new ZipDataFormat();
    private static final FileURLDataFormat jarDataFormat = new JarDataFormat();
    private static final FileURLDataFormat textDataFormat = new TextTagCloudDataFormat();
    private static final FileURLDataFormat rtfDataFormat = new RTFTagCloudDataFormat();
    private static final FileURLDataFormat htmlDataFormat = new HTMLTagCloudDataFormat();
    private static final FileURLDataFormat shapefileDataFormat = new ShapefileDataFormat();
    private static final FileURLDataFormat accessDataFormat = new MicrosoftAccessDataFormat();
    private static final FileURLDataFormat jsonDataFormat = new JSONDataFormat();
    private static final FileURLDataFormat lipperDataFormat = new LipperDataFormat();

    /**
     * This returns the array field itself, not a copy, so a caller that writes into it changes the
     * order and contents seen by every lookup in this class.
     */
    public static FileURLDataFormat[] getDataFormats() {
        return dataFormats;
    }

    /**
     * Order is significant: every loop over this array stops at the first match, so a format
     * listed earlier wins when two filters accept the same file. llCoordsDataFormat is not listed,
     * so it is reachable only through getLLCoordsDataFormat.
     */
    private static final FileURLDataFormat[] dataFormats = {
            infoScopeDataFormat,
            treeMapDataFormat,
            high_DDataFormat,
            cartoPlotDataFormat,
            trendDisplayDataFormat,
            visFluxDataFormat,
            tabDelimitedDataFormat,
            commaDelimitedDataFormat,
            excelDataFormat,
            odfSpreadsheetDataFormat,
            spssDataFormat,
            sasDataFormat,
            hcilTreeMapDataFormat,
            treeMLDataFormat,
            microsoftProjectDataInterchangeDataFormat,
            microsoftProjectExchangeDataFormat,
            microsoftProjectDataFormat,
            zipDataFormat,
            jarDataFormat,
            textDataFormat,
            rtfDataFormat,
            htmlDataFormat,
            shapefileDataFormat,
            accessDataFormat,
            jsonDataFormat,
    };

    public static FileURLDataFormat[] getHigh_DDataFormats() {
        return high_DDataFormats;
    }

    /**
     * This is a subset of the formats with high_DDataFormat moved to the front; no lookup in this
     * class reads it, only the getter above.
     */
    private static final FileURLDataFormat[] high_DDataFormats = {
            high_DDataFormat,
            infoScopeDataFormat,
            treeMapDataFormat,
            cartoPlotDataFormat,
            tabDelimitedDataFormat,
            commaDelimitedDataFormat,
            excelDataFormat,
            odfSpreadsheetDataFormat,
            shapefileDataFormat,
            spssDataFormat,
            sasDataFormat,
            accessDataFormat,
            jsonDataFormat,
    };

    public static FileURLDataFormat getTabDelimitedDataFormat() {
        return tabDelimitedDataFormat;
    }

    public static FileURLDataFormat getCommaDelimitedDataFormat() {
        return commaDelimitedDataFormat;
    }

    public static FileURLDataFormat getTreeMapDataFormat() {
        return treeMapDataFormat;
    }

    public static FileURLDataFormat getInfoScopeDataFormat() {
        return infoScopeDataFormat;
    }

    public static FileURLDataFormat getLLCoordsDataFormat() {
        return llCoordsDataFormat;
    }

    public static FileURLDataFormat getHigh_DDataFormat() {
        return high_DDataFormat;
    }

    public static FileURLDataFormat getCartoPlotDataFormat() {
        return cartoPlotDataFormat;
    }

    /**
     * Builds a new list on each call, one entry per element of dataFormats in array order, so its
     * positions line up with getFileFilters.
     */
    public static Iterable<String> getTypes() {
        List<String> types = new ArrayList<>();
        for (FileURLDataFormat dataFormat : dataFormats) {
            types.add(dataFormat.getType());
        }
        return types;
    }

    /**
     * Types are compared with exact, case-sensitive equals. A null type or one that matches no
     * format yields the tree map format's filter rather than null.
     */
    public static AbstractFileFilter getFileFilter(final String type) {
        if (type != null) {
            for (FileURLDataFormat dataFormat : dataFormats) {
                if (dataFormat.getType().equals(type)) {
                    return dataFormat.getFileFilter();
                }
            }
        }
        // The default data format
        return treeMapDataFormat.getFileFilter();
    }

    /**
     * @return a list of file filters that can be used to open files with
     */
    public static Iterable<AbstractFileFilter> getFileFilters() {
        // Builds a new list on each call, one filter per format in dataFormats order; these
        // instances are the ones the FileFilter-based getDataSource overloads compare against.
        List<AbstractFileFilter> fileFilters = new ArrayList<>();
        for (FileURLDataFormat dataFormat : dataFormats) {
            fileFilters.add(dataFormat.getFileFilter());
        }
        return fileFilters;
    }

    /**
     * The format is detected by asking each filter whether it accepts the URL, in array order. The
     * result is null when the URL is null or no filter accepts it.
     */
    public static DataSource getDataSource(final URL url) {
        if (url != null) {
            for (FileURLDataFormat dataFormat : dataFormats) {
                final AbstractFileFilter fileFilter = dataFormat.getFileFilter();

                if (fileFilter.accept(url)) {
                    return dataFormat.getDataSource(url);
                }
            }
        }

        return null;
    }

    /**
     * @return the data source for the specified file format
     */
    public static DataSource getDataSource(final URL url, FileFilter fileFilter) {
        // The format is found by equals between the caller's filter and each format's filter, not
        // by accept, so the filter should be one obtained from getFileFilters. A filter that
        // matches no format still yields a tab-delimited source.
        if (url != null) {
            // Find the data source for the specified file
            for (FileURLDataFormat dataFormat : dataFormats) {
                final AbstractFileFilter ff = dataFormat.getFileFilter();

                if (fileFilter.equals(ff)) {
                    return dataFormat.getDataSource(url);
                }
            }

            // Fall back to tab delimited
            return new TabDelimitedDataSource(url);
        }

        return null;
    }

    /**
     * Unlike the URL overload, this does not test for null before asking the filters. It returns
     * null when no filter accepts the file, which callers such as process must check.
     */
    public static DataSource getDataSource(final File file) {
        for (FileURLDataFormat dataFormat : dataFormats) {
            final AbstractFileFilter fileFilter = dataFormat.getFileFilter();

            if (fileFilter.accept(file)) {
                return dataFormat.getDataSource(file);
            }
        }

        return null;
    }

    /**
     * @return the data source for the specified file format
     */
    public static DataSource getDataSource(File file, FileFilter fileFilter) {
        // Matching is the same as in the URL overload: equality with a format's filter, then a
        // tab-delimited fallback; only a null file gives null.
        if (file != null) {
            for (FileURLDataFormat dataFormat : dataFormats) {
                final AbstractFileFilter ff = dataFormat.getFileFilter();

                if (fileFilter.equals(ff)) {
                    return dataFormat.getDataSource(file);
                }
            }

            // Fall back to tab delimited
            return new TabDelimitedDataSource(file);
        }

        return null;
    }

    /**
     * A null type gives null even for a valid file; an unrecognised non-null type gives a
     * tab-delimited source.
     */
    public static DataSource getDataSource(File file, String type) {
        if (type != null) {
            for (FileURLDataFormat dataFormat : dataFormats) {
                final String t = dataFormat.getType();

                if (type.equals(t)) {
                    return dataFormat.getDataSource(file);
                }
            }

            return new TabDelimitedDataSource(file);
        }

        return null;
    }

    /**
     * Same rule as the File overload: exact type match, tab-delimited fallback, null only for a
     * null type.
     */
    public static DataSource getDataSource(final URL url, String type) {
        if (type != null) {
            for (FileURLDataFormat dataFormat : dataFormats) {
                final String t = dataFormat.getType();
                if (type.equals(t)) {
                    return dataFormat.getDataSource(url);
                }
            }

            return new TabDelimitedDataSource(url);
        }

        return null;
    }

    /**
     * Returns null unless the root element is named TreeMap and has a DataSource child.
     */
    public static DataSource getDataSource(final File parent, final Element root) throws IOException {
        if (root.getLocalName().equals("TreeMap")) {
            final Attribute versionAttribute = root.getAttribute("version");
            if (versionAttribute != null) {
                new SimpleVersionModel(versionAttribute.getValue());
            } else {
                // default to 1.0.0.0 if no version number present
                new SimpleVersionModel(1, 0 , 0 , 0);
            }

            final Elements children = root.getChildElements();
            // Children are scanned in document order and the method returns on the first
            // DataSource element, so any later DataSource elements are ignored.
            for (int i = 0; i < children.size(); i++) {
                final Element element = children.get(i);
                final String elementName = element.getLocalName();
                if (elementName.equals("DataSource")) {
                    final String type = element.getAttributeValue("type");

                    // These types are not file formats; each constructor receives the element and
                    // reads its own attributes from it.
                    if ("JDBC".equals(type)) {
                        return new JDBCDataSource(element);
                    }

                    if ("GoogleSpreadsheet".equals(type)) {
                        return new GoogleSpreadsheetDataSource(element);
                    }

                    if ("Directory".equals(type)) {
                        // Only the directory source also receives parent, which its constructor
                        // uses to resolve relativePath.
                        return new DirectoryDataSource(parent, element);
                    }

                    if ("YahooFinance".equals(type)) {
                        return new YahooFinanceDataSource(element);
                    }

                    if ("YahooIndustryBrowser".equals(type)) {
                        return new YahooIndustryBrowserDataSource(element);
                    }

                    // Excel is handled before the generic path so the sheet attribute reaches the
                    // source; the filter-based lookups below have no way to pass it.
                    if ("Excel".equals(type)) {
                        final String sheetName = element.getAttributeValue("sheet");

                        String url = element.getAttributeValue("url");
                        // Locations are tried in the order url, relativePath, absolutePath, path;
                        // relativePath and absolutePath are used only if that file exists.
                        if (url != null) {
                            return new ExcelDataSource(new URL(url), sheetName);
                        }

                        final String relativePath = element.getAttributeValue("relativePath");
                        if (relativePath != null) {
                            // This relative path is resolved against the parent, the same as for
                            // the non-Excel sources below.
                            final File file = new File(parent, relativePath);
                            if (file.exists()) {
                                return new ExcelDataSource(file, sheetName);
                            }
                        }

                        final String absolutePath = element.getAttributeValue("absolutePath");
                        if (absolutePath != null) {
                            final File file = new File(absolutePath);
                            if (file.exists()) {
                                return new ExcelDataSource(file, sheetName);
                            }
                        }

                        // The last resort uses path without checking that the file exists.
                        final String path = element.getAttributeValue("path");
                        final File file = new File(path);

                        return new ExcelDataSource(file, sheetName);
                    }

                    // For every other type the type attribute is not consulted: the format is
                    // chosen by the file filters through getDataSource(URL) or
                    // getDataSource(File), using the same location order as the Excel branch.
                    String url = element.getAttributeValue("url");
                    if (url != null) {
                        return DataSourceFactory.getDataSource(new URL(url));
                    }

                    final String relativePath = element.getAttributeValue("relativePath");
                    if (relativePath != null) {
                        final File file = new File(parent, relativePath);
                        if (file.exists()) {
                            return DataSourceFactory.getDataSource(file);
                        }
                    }

                    final String absolutePath = element.getAttributeValue("absolutePath");
                    if (absolutePath != null) {
                        final File file = new File(absolutePath);
                        if (file.exists()) {
                            return DataSourceFactory.getDataSource(file);
                        }
                    }

                    final String path = element.getAttributeValue("path");
                    final File file = new File(path);
                    return DataSourceFactory.getDataSource(file);
                }
            }
        }

        return null;
    }

    public static void main(String[] args) {

        // Set before any AWT class is used, so that GraphicsEnvironment reports headless and
        // DirectoryDataSource.load skips its ProgressMonitor.
        System.setProperty("java.awt.headless", "true");

        // With arguments, the first file is loaded, written to the second path with TableHelper,
        // then read back to check the round trip.
        if (args.length > 0) {
            final String input = args[0];
            final String output = args[1];

            final DataSource dataSource = DataSourceFactory.getDataSource(new File(input));
            try {
                // A null component is passed because no window exists in this mode.
                TableModel tableModel = dataSource.load(null);
                System.err.println("Loaded " + tableModel.getRowCount() + " x " + tableModel.getColumnCount());

                final File outputFile = new File(output);
                TableHelper.write(tableModel, outputFile);

                // The reloaded size is printed next to the original so the two lines can be
                // compared; for example, Loaded 120 x 8 followed by Checked 120 x 8 means the row
                // and column counts survived the round trip.
                tableModel = TableHelper.read(outputFile);
                System.err.println("Checked " + tableModel.getRowCount() + " x " + tableModel.getColumnCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without arguments, the files in the working folder that the shapefile filter accepts
            // are loaded one by one and the total time is printed.
            long start = System.currentTimeMillis();

            // Open the matching files in the current directory
            final File[] files = new File(".").listFiles(new ShapefileFileFilter(false));
            // Directories are skipped here because process expects files.
            for (File file : files) {
                if (!file.isDirectory()) {
                    process(file);
                }
            }

            System.err.println("Completed in " + (System.currentTimeMillis() - start) + " ms");
        }

    }

    /**
     * Times one file from lookup to loaded table. A file no format accepts is skipped without
     * output; only IOException and SQLException are caught, so other exceptions propagate to main
     * and stop the loop.
     */
    private static void process(final File file) {
        long start = System.currentTimeMillis();
        final DataSource dataSource = DataSourceFactory.getDataSource(file);
        if (dataSource != null) {
            try {
                final TableModel tableModel = dataSource.load(null);

                System.err.println("Loaded " + file + ": " + tableModel.getRowCount() + " x " + tableModel.getColumnCount() + " in " + (System.currentTimeMillis() - start) + " ms");
            } catch (IOException e) {
                System.err.println("Error in " + file);
                e.printStackTrace();
            } catch (SQLException e) {
                System.err.println("Error in " + file);
                e.printStackTrace();
            }
        }
    }
}
