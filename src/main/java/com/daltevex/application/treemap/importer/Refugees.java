/*
 * Builds a local directory of refugee statistics and renders them as treemaps without a display.
 * Downloads and converts the yearly CSV tables and a JSON series, then draws four treemaps from
 * the CSVs, saving each as a .mtm document and exporting it as a 300 DPI PNG and a PDF. The
 * constructor runs the steps in a fixed order, because the drawing methods read 2013.csv and
 * Refugees.csv, which only download produces. Every fetch or conversion is skipped when its output
 * file already exists, so a rerun reuses the cached files.
 */
package com.daltevex.application.treemap.importer;

import com.daltevex.application.treemap.document.TreeMapDocument;
import com.daltevex.application.treemap.document.swing.SwingTreeMapApplication;
import com.daltevex.application.treemap.model.DefaultCalculatedMTreeMapModel;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.data.reader.CharMatcher;
import com.daltevex.data.reader.PerfectDataReader;
import com.daltevex.data.reader.TokenizerFactory;
import com.daltevex.data.table.SimpleTableModel;
import com.daltevex.common.file.TreeMapFileType;
import com.daltevex.igraphics.swing.SwingColor;
import com.daltevex.igraphics.swing.SwingFont;
import com.daltevex.igraphics.swing.SwingImageFactory;
import com.daltevex.labeling.EnhancedLabel;
import com.daltevex.molap.aggregates.AggregateDataFrame;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.MutableDataFrame;
import com.daltevex.molap.dataframe.SortKey;
import com.daltevex.molap.dataframe.SortOrder;
import com.daltevex.molap.dataframe.swing.SwingDataFrameFactory;
import com.daltevex.molap.exporter.SwingDataFrameExporter;
import com.daltevex.molap.index.MultiKey;
import com.daltevex.treemap.AlgorithmFactory;
import com.daltevex.treemap.BarAlgorithm;
import com.daltevex.treemap.LabelingFactory;
import com.daltevex.treemap.OrderingFactory;
import com.daltevex.treemap.TreeMap;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapFieldSettings;
import com.daltevex.treemap.TreeMapSettings;
import com.daltevex.treemap.swing.SwingAlgorithmFactory;
import com.daltevex.treemap.swing.SwingTreeMap;
import com.daltevex.util.file.CharsetToolkit;
import com.daltevex.util.swing.export.format.DefaultContentProvider;
import com.daltevex.util.swing.export.format.ExportFormat;
import com.daltevex.util.swing.export.format.PDFExportFormat;
import com.daltevex.util.swing.export.format.PNGExportFormat;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipInputStream;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

public class Refugees {
    /**
     * Shared light gray used for the view, header and nesting backgrounds of the three country
     * treemaps; the temporal treemap uses black instead.
     */
    Color background = Color.lightGray;

    /**
     * Base path for the .mtm file of the temporal treemap only; the other drawing methods declare
     * a local variable of the same name that hides this field.
     */
    final String localStore = "/Users/demo/dataset/treemap/Refugees";

    static {
        // The static initializer runs when the class is initialized, which is before main creates
        // any AWT component, so headless mode is set before the AWT toolkit starts.
        System.setProperty("java.awt.headless", "true");
    }

    public Refugees() throws IOException {
        File dir = new File("/Users/demo/dataset/treemap/Refugees");
        if (!dir.exists()) {
            dir.mkdir();
        }

        // Must run before the drawing methods below, since it writes the per-year CSVs and the
        // combined Refugees.csv that they load.
        download(dir);

        File json = new File(dir, "2013.json");
        // The JSON series is fetched only when no local copy exists; REPLACE_EXISTING lets a
        // partly written file be overwritten on a later run.
        if (!json.exists()) {
            URL url = new URL("http://data.unhcr.org/api/stats/time_series.json?year=2013&population_type_code=RF");
            Files.copy(url.openStream(), json.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }

        MutableDataFrame jsonData = SwingDataFrameFactory.getInstance().fromJSON(json.toURI().toURL());
        // Sums the "value" column over all records and then splits by country of origin, giving
        // one total per origin; the same aggregation is repeated per country of residence.
        AggregateDataFrame aggregateDataFrame = jsonData.aggregate(jsonData.getSum("value")).drillDown("country_of_origin");
        SwingDataFrameExporter.exportCSV(aggregateDataFrame, new File(dir, "2013byOrigin.csv"));

        aggregateDataFrame = jsonData.aggregate(jsonData.getSum("value")).drillDown("country_of_residence");
        SwingDataFrameExporter.exportCSV(aggregateDataFrame, new File(dir, "2013byResidence.csv"));

        createInTreeMap(dir);
        createOutTreeMap(dir);
        createTemporalTreeMap(dir);
        createInVoronoiTreeMap(dir);

        // System.exit ends the JVM even if rendering threads started by the treemaps are still
        // alive; it is reached only when every step succeeds.
        System.exit(0);
    }

    /**
     * Same grouping, size and color fields as createInTreeMap, but laid out with the Voronoi
     * algorithm, centered italic labels and a canvas half as wide and high (1050 by 1485 rather
     * than 2101 by 2971).
     */
    private void createInVoronoiTreeMap(File dir) throws IOException {

        MutableDataFrame dataFrame = SwingDataFrameFactory.fromCSV(new File(dir, "2013.csv").toURI().toURL());

        TreeMap<JComponent, ?, ?, ?, java.awt.Color, Font> treeMap = new SwingTreeMap<>(new DefaultCalculatedMTreeMapModel<>(null, dataFrame, null));
        treeMap.getView().getNativeComponent().setBackground(background);
        TreeMapSettings settings = treeMap.getModel().getSettings();
        settings.setGroupByByNames("Country or territory of origin");
        // The field names must match the CSV headers exactly, including the markup in the refugee
        // count column.
        settings.setSizeByName("Refugees<sup>*</sup>");
        settings.setColorByName("Country or territory of origin");
        settings.setLightSourceAmbient(0.75);
        TreeMapFieldSettings<java.awt.Color, Font> defaultFieldSettings = treeMap.getModel().getSettings().getDefaultFieldSettings();

        defaultFieldSettings.setAlgorithm(SwingAlgorithmFactory.VORONOI);
        defaultFieldSettings.setLabeling(LabelingFactory.SURROUND);
        defaultFieldSettings.setHeaderFont(new SwingFont("Helvetica", Font.BOLD, 92));
        defaultFieldSettings.setHeaderBackground(new SwingColor(background));
        defaultFieldSettings.setNestingBackground(new SwingColor(background));
        defaultFieldSettings.setHeaderHorizontalAlignment(SwingConstants.CENTER);
        defaultFieldSettings.setHeaderVerticalAlignment(SwingConstants.CENTER);
        defaultFieldSettings.setLabelingFont(new SwingFont("Palatino", Font.ITALIC, 16));
        defaultFieldSettings.setLabelingResizeTextToFitShape(true);
        defaultFieldSettings.setLabelingShrinkTextToFitShape(true);
        defaultFieldSettings.setLabelingHorizontalAlignment(SwingConstants.CENTER);
        defaultFieldSettings.setLabelingVerticalAlignment(SwingConstants.CENTER);
        defaultFieldSettings.setLabelingMinimumCharactersToDisplay(0);


        // Fixing the dimension makes the layout use 1050 by 1485 whatever the component size; the
        // native component is then set to the same size because in headless mode no window lays it
        // out.
        treeMap.getModel().getSettings().setDimensionFixed(true);
        treeMap.getModel().getSettings().setDimension(new Dimension(1050, 1485));

        treeMap.getView().getNativeComponent().setSize(treeMap.getModel().getSettings().getDimension());

        treeMap.getNativeComponent().setVisible(true);
        // Waiting here ensures the document save and both exports capture the finished view rather
        // than one still being laid out.
        treeMap.getView().waitUntilReady();

        String localStore = "/Users/demo/dataset/treemap/RefugeesInVoronoi";
        String name = "RefugeesInVoronoi";
        File file = new File(localStore+".mtm");
        // The document stores the data frame and the URL of the .mtm file as its location, and is
        // saved next to that path.
        TreeMapDocument<?, java.awt.Color, Font, ?> document = new TreeMapDocument<>(name, file.toURI().toURL().toExternalForm(), dataFrame, null, SwingFactory.getInstance(), SwingColorMapFactory.getInstance(), SwingImageFactory.getInstance());
        SwingTreeMapApplication.saveDocument(document, file, TreeMapFileType.getInstance());

        PNGExportFormat pngExportFormat = new PNGExportFormat();
        pngExportFormat.setOutputDPI(300);
        ExportFormat[] exportFormats = new ExportFormat[] { pngExportFormat, new PDFExportFormat() };
        // Each format writes name plus its default extension into dir, so this loop produces one
        // PNG file and one PDF file named after the treemap.
        for (ExportFormat<java.awt.Component> exportFormat : exportFormats) {
            exportFormat.save(new DefaultContentProvider((Component)treeMap.getView().getNativeComponent()),
                    new File(dir, name+"."+exportFormat.getFileFilter().getDefaultExtension()));        }
    }

    /**
     * Treemap of 2013 refugees grouped and colored by country of origin, using the default
     * algorithm with the ordering vanishing point centered on both axes.
     */
    private void createInTreeMap(File dir) throws IOException {

        MutableDataFrame dataFrame = SwingDataFrameFactory.fromCSV(new File(dir, "2013.csv").toURI().toURL());

        TreeMap<JComponent, ?, ?, ?, java.awt.Color, Font> treeMap = new SwingTreeMap<>(new DefaultCalculatedMTreeMapModel<>(null, dataFrame, null));
        treeMap.getView().getNativeComponent().setBackground(background);
        TreeMapSettings settings = treeMap.getModel().getSettings();
        settings.setGroupByByNames("Country or territory of origin");
        settings.setSizeByName("Refugees<sup>*</sup>");
        settings.setColorByName("Country or territory of origin");
        settings.setLightSourceAmbient(0.75);
        TreeMapFieldSettings<java.awt.Color, Font> defaultFieldSettings = treeMap.getModel().getSettings().getDefaultFieldSettings();

        defaultFieldSettings.setOrderingHorizontalVanishingPoint(SwingConstants.CENTER);
        defaultFieldSettings.setOrderingVerticalVanishingPoint(SwingConstants.CENTER);
        defaultFieldSettings.setLabeling(LabelingFactory.SURROUND);
        defaultFieldSettings.setHeaderFont(new SwingFont("Helvetica", Font.BOLD, 92));
        defaultFieldSettings.setHeaderBackground(new SwingColor(background));
        defaultFieldSettings.setNestingBackground(new SwingColor(background));
        defaultFieldSettings.setLabelingResizeTextToFitShape(true);
        defaultFieldSettings.setLabelingShrinkTextToFitShape(true);
        defaultFieldSettings.setLabelingVerticalAlignment(SwingConstants.CENTER);
        defaultFieldSettings.setLabelingMinimumCharactersToDisplay(0);

        treeMap.getModel().getSettings().setDimensionFixed(true);
        treeMap.getModel().getSettings().setDimension(new Dimension(2101, 2971));

        treeMap.getView().getNativeComponent().setSize(treeMap.getModel().getSettings().getDimension());

        treeMap.getNativeComponent().setVisible(true);
        treeMap.getView().waitUntilReady();

        String localStore = "/Users/demo/dataset/treemap/RefugeesIn";
        String name = "RefugeesIn";
        File file = new File(localStore+".mtm");
        TreeMapDocument<?, java.awt.Color, Font, ?> document = new TreeMapDocument<>(name, file.toURI().toURL().toExternalForm(), dataFrame, null, SwingFactory.getInstance(), SwingColorMapFactory.getInstance(), SwingImageFactory.getInstance());
        SwingTreeMapApplication.saveDocument(document, file, TreeMapFileType.getInstance());

        PNGExportFormat pngExportFormat = new PNGExportFormat();
        pngExportFormat.setOutputDPI(300);
        ExportFormat[] exportFormats = new ExportFormat[] { pngExportFormat, new PDFExportFormat() };
        for (ExportFormat<java.awt.Component> exportFormat : exportFormats) {
            exportFormat.save(new DefaultContentProvider((Component)treeMap.getView().getNativeComponent()),
                    new File(dir, name+"."+exportFormat.getFileFilter().getDefaultExtension()));        }
    }


    /**
     * Treemap of 2013 refugees grouped and colored by country of asylum, with labels taken from
     * the country of origin, so each asylum group is divided into its origin countries.
     */
    private void createOutTreeMap(File dir) throws IOException {

        DataFrame dataFrame = SwingDataFrameFactory.fromCSV(new File(dir, "2013.csv").toURI().toURL());

        TreeMap<JComponent, ?, ?, ?, java.awt.Color, Font> treeMap = new SwingTreeMap<>(new DefaultCalculatedMTreeMapModel<>(null, dataFrame, null));
        treeMap.getView().getNativeComponent().setBackground(background);
        TreeMapSettings settings = treeMap.getModel().getSettings();
        settings.setGroupByByNames("Country or territory of asylum or residence");
        settings.setSizeByName("Refugees<sup>*</sup>");
        settings.setColorByName("Country or territory of asylum or residence");
        settings.setLabelsByNames("Country or territory of origin");
        settings.setLightSourceAmbient(0.75);
        TreeMapFieldSettings<java.awt.Color, Font> defaultFieldSettings = treeMap.getModel().getSettings().getDefaultFieldSettings();

        defaultFieldSettings.setOrderingHorizontalVanishingPoint(SwingConstants.CENTER);
        defaultFieldSettings.setOrderingVerticalVanishingPoint(SwingConstants.CENTER);
        defaultFieldSettings.setLabeling(LabelingFactory.SURROUND);
        defaultFieldSettings.setHeaderFont(new SwingFont("Helvetica", Font.BOLD, 92));
        defaultFieldSettings.setHeaderBackground(new SwingColor(background));
        defaultFieldSettings.setNestingBackground(new SwingColor(background));
        defaultFieldSettings.setLabelingResizeTextToFitShape(true);
        defaultFieldSettings.setLabelingShrinkTextToFitShape(true);
        defaultFieldSettings.setLabelingVerticalAlignment(SwingConstants.CENTER);
        defaultFieldSettings.setLabelingMinimumCharactersToDisplay(0);

        treeMap.getModel().getSettings().setDimensionFixed(true);
        treeMap.getModel().getSettings().setDimension(new Dimension(2101, 2971));

        treeMap.getView().getNativeComponent().setSize(treeMap.getModel().getSettings().getDimension());

        treeMap.getNativeComponent().setVisible(true);
        treeMap.getView().waitUntilReady();

        String localStore = "/Users/demo/dataset/treemap/RefugeesOut";
        String name = "RefugeesOut";
        File file = new File(localStore+".mtm");
        TreeMapDocument<?, java.awt.Color, Font, ?> document = new TreeMapDocument<>(name, file.toURI().toURL().toExternalForm(), dataFrame, null, SwingFactory.getInstance(), SwingColorMapFactory.getInstance(), SwingImageFactory.getInstance());
        SwingTreeMapApplication.saveDocument(document, file, TreeMapFileType.getInstance());

        PNGExportFormat pngExportFormat = new PNGExportFormat();
        pngExportFormat.setOutputDPI(300);
        ExportFormat[] exportFormats = new ExportFormat[] { pngExportFormat, new PDFExportFormat() };
        for (ExportFormat<java.awt.Component> exportFormat : exportFormats) {
            exportFormat.save(new DefaultContentProvider((Component)treeMap.getView().getNativeComponent()),
                    new File(dir, name+"."+exportFormat.getFileFilter().getDefaultExtension()));
        }
    }

    /**
     * Treemap over all years from the combined Refugees.csv. The refugee counts are summed per
     * year and origin under their original column name, so the size field still resolves. Years
     * form the top level and origins the cells inside each year.
     */
    private void createTemporalTreeMap(File dir) throws IOException {

        DataFrame dataFrame = SwingDataFrameFactory.fromCSV(new File(dir, "Refugees.csv").toURI().toURL());

        AggregateDataFrame aggregateDataFrame = dataFrame.aggregate(dataFrame.getSum("Refugees<sup>*</sup>").as("Refugees<sup>*</sup>")).drillDown("Year", "Country or territory of origin");

        TreeMap<JComponent, Object, ?, String, java.awt.Color, Font> treeMap = new SwingTreeMap<>(new DefaultCalculatedMTreeMapModel<>(null, aggregateDataFrame, null));
        treeMap.getView().getNativeComponent().setBackground(java.awt.Color.black);
        TreeMapSettings settings = treeMap.getModel().getSettings();
        settings.setGroupByByNames("Year");
        settings.setSizeByName("Refugees<sup>*</sup>");
        settings.setColorByName("Country or territory of origin");
        settings.setLightSourceAmbient(0.75);
        TreeMapFieldSettings<java.awt.Color, Font> defaultFieldSettings = treeMap.getModel().getSettings().getDefaultFieldSettings();

        // Bar layout with original ordering is the default for every level; the Year level is
        // overridden below.
        BarAlgorithm algorithm = new BarAlgorithm(0.05, BarAlgorithm.Orientation.Vertical);
        defaultFieldSettings.setAlgorithm(algorithm);
        defaultFieldSettings.setOrdering(OrderingFactory.ORIGINAL);
        defaultFieldSettings.setLabeling(LabelingFactory.EXPAND);
        defaultFieldSettings.setHeaderHorizontalAlignment(SwingConstants.RIGHT);
        defaultFieldSettings.setLabelingResizeTextToFitShape(true);
        defaultFieldSettings.setLabelingShrinkTextToFitShape(true);
        defaultFieldSettings.setLabelingVerticalAlignment(SwingConstants.CENTER);
        defaultFieldSettings.setLabelingHorizontalAlignment(SwingConstants.CENTER);
        defaultFieldSettings.setLabelingMinimumCharactersToDisplay(0);
        defaultFieldSettings.setLabelingRendering(EnhancedLabel.Rendering.WordWrap);


        // Overrides only the Year level so years are squarified and ordered by size while the
        // origins inside each year keep the bar layout.
        TreeMapFieldSettings<java.awt.Color, Font> yearFieldSettings = treeMap.getModel().getSettings().getFieldSettings(treeMap.getModel().getTreeMapField("Year"));
        yearFieldSettings.setAlgorithm(AlgorithmFactory.SQUARIFIED);
        yearFieldSettings.setOrdering(OrderingFactory.SIZE);

        TreeMapField<Object, String> colorTreeMapField = treeMap.getModel().getSettings().getColorTreeMapField();
        // The color map is looked up through the color field chosen above, so these fixed colors
        // for two origin values apply only once the color field is set to the origin column.
        treeMap.getModel().getColorMap(colorTreeMapField).setColor("Various", new SwingColor(java.awt.Color.gray));
        treeMap.getModel().getColorMap(colorTreeMapField).setColor("Burundi", new SwingColor(java.awt.Color.green));

        treeMap.getModel().getSettings().setDimensionFixed(true);
        treeMap.getModel().getSettings().setDimension(new Dimension(2101, 2971));

        treeMap.getView().getNativeComponent().setSize(treeMap.getModel().getSettings().getDimension());

        treeMap.getNativeComponent().setVisible(true);
        treeMap.getView().waitUntilReady();

        String name = "Refugees";
        // Unlike the other methods, this one uses the class field as the base of the .mtm path.
        File file = new File(localStore+".mtm");
        TreeMapDocument<?, java.awt.Color, Font, ?> document = new TreeMapDocument<>(name, file.toURI().toURL().toExternalForm(), dataFrame, null, SwingFactory.getInstance(), SwingColorMapFactory.getInstance(), SwingImageFactory.getInstance());
        SwingTreeMapApplication.saveDocument(document, file, TreeMapFileType.getInstance());

        PNGExportFormat pngExportFormat = new PNGExportFormat();
        pngExportFormat.setOutputDPI(300);
        ExportFormat[] exportFormats = new ExportFormat[] { pngExportFormat, new PDFExportFormat() };
        for (ExportFormat<java.awt.Component> exportFormat : exportFormats) {
            exportFormat.save(new DefaultContentProvider((Component)treeMap.getView().getNativeComponent()),
                    new File(dir, name+"."+exportFormat.getFileFilter().getDefaultExtension()));        }
    }

    /**
     * Converts the yearly downloads into one combined CSV. The whole loop is skipped once
     * Refugees.csv exists, so missing yearly files are fetched again only after the combined file
     * is deleted.
     */
    private void download(File dir) throws IOException {

        File destination = new File(dir, "Refugees.csv");
        if (!destination.exists()) {
            DataFrame<MultiKey, String, Object> df = null;

            // Covers 1975 through 2013 inclusive, which is 39 yearly tables, each cached as
            // year.csv and, before conversion, year.zip.
            for (int year = 1975; year<=2013; year++) {
                destination = new File(dir, year+".csv");
                if (!destination.exists()) {
                    File zip = new File(dir, year+".zip");
                    if (!zip.exists()) {
                        URL url = new URL("http://data.un.org/Handlers/DownloadHandler.ashx?DataFilter=indID:Type-Ref;yr:" + year + "&DataMartId=UNHCR&Format=csv&c=0,1,2,3,4,5,6&s=yr:desc,asyEngName:asc,oriEngName:asc");
                        // Each zip is downloaded only when absent, so a failed conversion can be
                        // retried without fetching the data again.
                        Files.copy(url.openStream(), zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    ZipInputStream zis = new ZipInputStream(new FileInputStream(zip));
                    // Only the first entry of the archive is read; the CSV is expected to be that
                    // entry.
                    zis.getNextEntry();
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(zis);
                    CharsetToolkit toolkit = new CharsetToolkit(bufferedInputStream, Charset.forName("UTF-8"));
                    PerfectDataReader dataReader = new PerfectDataReader(toolkit.getReader(), TokenizerFactory.getCommaDelimitedInstance(), true, false, "String", 0, Integer.MAX_VALUE);
                    SimpleTableModel model = new SimpleTableModel(dataReader, true);
                    // Closing the buffered stream also closes the zip stream and the file input
                    // stream underneath it; this happens after the table model has been built from
                    // the reader.
                    bufferedInputStream.close();
                    MutableDataFrame dataFrame = SwingDataFrameFactory.fromTableModel(model);

                    // "*" marks a missing value in the source data
                    for (Object column : dataFrame.columns()) {
                        // Every cell is checked, and equals matches only the string "*", so
                        // numeric or null cells are left unchanged.
                        for (Object row : dataFrame.rows()) {
                            if ("*".equals(dataFrame.getValueAt(row, column))) {
                                dataFrame.setValueAt(row, column, null);
                            }
                        }
                    }

                    SwingDataFrameExporter.exportCSV(dataFrame, destination);
                }

                // Reading back the CSV just written, instead of the in-memory frame, means freshly
                // converted and cached years go through the same parsing.
                DataFrame<Integer, String, Object> dataFrame = SwingDataFrameFactory.fromCSV(destination.toURI().toURL());
                // Rows are keyed by asylum country, origin country and year, so the tables
                // appended from successive years can be combined under one multi-part key.
                DataFrame<MultiKey, String, Object> reindexed = dataFrame.reindexRows("Country or territory of asylum or residence", "Country or territory of origin", "Year");
                if (df == null) {
                    df = reindexed;
                } else {
                    df = df.append(reindexed);
                }
            }

            // The combined table is written sorted by year, then asylum country, then origin
            // country, all ascending.
            SwingDataFrameExporter.exportCSV(df.orderRows(new SortKey("Year", SortOrder.ASCENDING), new SortKey("Country or territory of asylum or residence", SortOrder.ASCENDING), new SortKey("Country or territory of origin", SortOrder.ASCENDING)), new File(dir, "Refugees.csv"));
        }

    }

    public static void main(String[] args) {
        try {
            // All work, including the final System.exit, happens in the constructor; an
            // IOException skips the exit and is only printed here.
            new Refugees();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
