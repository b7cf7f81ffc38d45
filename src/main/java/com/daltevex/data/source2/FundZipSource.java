package com.daltevex.data.source2;

import com.daltevex.application.Application;
import com.daltevex.application.ApplicationCatalog;
import com.daltevex.data.csv.DataTableBuilder;
import com.daltevex.data.csv.TableBuilderFactory;
import com.daltevex.data.table.ColumnPair;
import com.daltevex.data.table.ModelColumn;
import com.daltevex.data.table.PivotTableModel;
import com.daltevex.data.table.TableIndex;
import com.daltevex.data.table.TypedTableModel;
import com.daltevex.util.io.CharsetReader;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.table.TableModel;

import nu.xom.Attribute;
import nu.xom.Document;
import nu.xom.Element;

/**
 * Loader for fund data ZIP archives.
 */
public final class FundZipSource extends AbstractStreamSource {

    public FundZipSource(File file) {
        super(file);
    }

    public FundZipSource(URL resource) {
        super(resource);
    }

    @Override
    public final TableModel loadTableModel(Component component) throws IOException {
        BufferedInputStream inputStream = openStream(visibleComponent(component));
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        ZipEntry nextEntry = zipInputStream.getNextEntry();
        TableModel fundTables = buildFundTables(zipInputStream, nextEntry);
        zipInputStream.close();
        return fundTables;
    }

    static TableModel buildFundTables(ZipInputStream zipInputStream, ZipEntry nextEntry) throws IOException {
        Map<String, TableModel> tableModels = new HashMap<String, TableModel>();
        final Set<String> filenames = new HashSet<String>(Arrays.asList(
                "Asset.txt",
                "AssetStat.txt",
                "Fund.txt",
                "FundCompany.txt",
                "GlobalClass.txt",
                "LocalClass.txt",
                "Company.txt",
                "Domicile.txt"
        ));

        try {
            do {
                // nextEntry must be non-null on entry, because the do-while tests it before the
                // first getNextEntry call. Entries not in the set above, and directories, are
                // skipped without being read.
                if (!nextEntry.isDirectory() && filenames.contains(nextEntry.getName())) {
                    System.out.print("Processing " + nextEntry);
                    // The reader wraps the ZipInputStream itself, which yields only the bytes of
                    // the current entry. That is why the table has to be built here, before
                    // getNextEntry moves the stream on. Every listed file is decoded as ISO-8859-1
                    // whatever its actual encoding.
                    DataTableBuilder builder = new DataTableBuilder(
                            new CharsetReader(new BufferedInputStream(zipInputStream), Charset.forName("ISO-8859-1")).getReader(), TableBuilderFactory.getDefault(), true, false, "String");
                    String fileName = nextEntry.getName();
                    String tableName;
                    // The text after the last dot is dropped, so "Fund.txt" becomes "Fund" and
                    // "a.b.txt" becomes "a.b". The lookups below use these stripped names, so a
                    // renamed file in the archive is simply not found.
                    if (fileName.contains("."))
                        tableName = fileName.substring(0, fileName.lastIndexOf("."));
                    else
                        tableName = fileName;
                    final TableModel tableModel = new LabeledTableModel(builder, tableName);
                    System.out.println("... loaded " + tableModel.getRowCount() + "x" + tableModel.getColumnCount());
                    // If the archive holds the same name twice, the later entry replaces the
                    // earlier one.
                    tableModels.put(tableName, tableModel);
                }
            } while ((nextEntry = zipInputStream.getNextEntry()) != null);
        } catch (IOException e) {
            throw e;
        }

        TableModel indexView;
        TableModel namdexView;

        {
            TableIndex index = new TableIndex();
            final TableModel model = tableModels.get("Asset");
            final TableModel assetStat = tableModels.get("AssetStat");
            final TableModel fund = tableModels.get("Fund");
            final TableModel fundCompany = tableModels.get("FundCompany");
            final TableModel globalClass = tableModels.get("GlobalClass");
            final TableModel localClass = tableModels.get("LocalClass");


            // AssetStat is pivoted before any column lookups, because the per-fund statistic
            // columns such as ACR1M exist only in the pivoted model.
            PivotTableModel assetStatPivot = new PivotTableModel(assetStat, 0, 1, 7);

            ModelColumn lipperIdHighF = TableIndex.findColumn(fund, "LipperId");
            ModelColumn globalClassCodeHighF = TableIndex.findColumn(fund, "GlobalClassCode");
            ModelColumn globalClassCodeHighF$GlobalClass = TableIndex.findColumn(globalClass, "GlobalClassCode");
            ModelColumn localClassCodeHighF = TableIndex.findColumn(fund, "LocalClassCode");
            ModelColumn localClassCodeHighF$LocalClass = TableIndex.findColumn(localClass, "LocalClassCode");

            // The view is rooted on Fund. Every ColumnPair joins a related table to Fund by a
            // shared key: LipperId for Asset, FundCompany and the pivot, and the class codes for
            // GlobalClass and LocalClass. The columns listed after the pairs make up the view's
            // columns, in this order.
            indexView = index.createView(
                    fund,
                    new ColumnPair[]{
                            new ColumnPair(TableIndex.findColumn(model, "LipperId"), TableIndex.findColumn(fund, "LipperId")),
                            new ColumnPair(TableIndex.findColumn(fundCompany, "LipperId"), TableIndex.findColumn(fund, "LipperId")),
                            new ColumnPair(globalClassCodeHighF$GlobalClass, globalClassCodeHighF),
                            new ColumnPair(localClassCodeHighF$LocalClass, localClassCodeHighF),
                            new ColumnPair(TableIndex.findColumn(assetStatPivot, "LipperId"), TableIndex.findColumn(fund, "LipperId"))
                    },
                    lipperIdHighF, TableIndex.findColumn(fundCompany, "CompanyCode"),
                    TableIndex.findColumn(model, "Name"), TableIndex.findColumn(model, "ShortName"),
                    new ModelColumn(TableIndex.findColumn(globalClass, "Name"), "Global Classification"),
                    new ModelColumn(TableIndex.findColumn(localClass, "Name"), "Local Classification"),
                    TableIndex.findColumn(fund, "DomicileCode"), new ModelColumn(TableIndex.findColumn(fund, "TNAValue"), "Total Net Assets"),
                    TableIndex.findColumn(assetStatPivot, "ACR1M"),
                    TableIndex.findColumn(assetStatPivot, "ACR3M"),
                    TableIndex.findColumn(assetStatPivot, "ACR6M"),
                    TableIndex.findColumn(assetStatPivot, "ACR1Y"),
                    TableIndex.findColumn(assetStatPivot, "ACR3Y"),
                    TableIndex.findColumn(assetStatPivot, "ACR5Y"),
                    TableIndex.findColumn(assetStatPivot, "ACR10Y"),
                    TableIndex.findColumn(assetStatPivot, "ASTD3Y"),
                    TableIndex.findColumn(assetStatPivot, "ASTD5Y"),
                    TableIndex.findColumn(assetStatPivot, "ASTD10Y"),
                    TableIndex.findColumn(assetStatPivot, "STD6M"),
                    TableIndex.findColumn(assetStatPivot, "STD1Y"),
                    TableIndex.findColumn(assetStatPivot, "STD3Y"),
                    TableIndex.findColumn(assetStatPivot, "STD5Y"),
                    TableIndex.findColumn(assetStatPivot, "STD10Y"),
                    TableIndex.findColumn(assetStatPivot, "PCT1YT0"),
                    TableIndex.findColumn(assetStatPivot, "PCT1YT1"),
                    TableIndex.findColumn(assetStatPivot, "PCT1YT2"),
                    TableIndex.findColumn(assetStatPivot, "PCT1YT3"),
                    TableIndex.findColumn(assetStatPivot, "PCT1YT4"),
                    TableIndex.findColumn(assetStatPivot, "PCT1M"),
                    TableIndex.findColumn(assetStatPivot, "PCT3M"),
                    TableIndex.findColumn(assetStatPivot, "PCT6M"),
                    TableIndex.findColumn(assetStatPivot, "PCT1Y"),
                    TableIndex.findColumn(assetStatPivot, "PCT3Y"),
                    TableIndex.findColumn(assetStatPivot, "PCT5Y"),
                    TableIndex.findColumn(assetStatPivot, "PCT10Y"),
                    TableIndex.findColumn(assetStatPivot, "RPA1K1M"),
                    TableIndex.findColumn(assetStatPivot, "RPA1K3M"),
                    TableIndex.findColumn(assetStatPivot, "RPA1K6M"),
                    TableIndex.findColumn(assetStatPivot, "RPA1K9M"),
                    TableIndex.findColumn(assetStatPivot, "RPA1K1Y"),
                    TableIndex.findColumn(assetStatPivot, "RPA1K2Y"),
                    TableIndex.findColumn(assetStatPivot, "RPA1K3Y"),
                    TableIndex.findColumn(assetStatPivot, "RPA1K4Y"),
                    TableIndex.findColumn(assetStatPivot, "RPA1K5Y"),
                    TableIndex.findColumn(assetStatPivot, "RPA1K7Y"),
                    TableIndex.findColumn(assetStatPivot, "RPA1K10Y")
            );
        }

        {
            // The second view is rooted on the first view, not on a raw table. It adds company and
            // domicile names joined on the codes the first view carried forward.
            TableIndex index = new TableIndex();
            TableModel indexTable = indexView;
            final TableModel model = tableModels.get("Company");
            final TableModel domicile = tableModels.get("Domicile");

            namdexView = index.createView(
                    indexTable,
                    new ColumnPair[]{
                            new ColumnPair(TableIndex.findColumn(model, "CompanyCode"), TableIndex.findColumn(indexTable, "CompanyCode")),
                            new ColumnPair(TableIndex.findColumn(domicile, "DomicileCode"), TableIndex.findColumn(indexTable, "DomicileCode"))
                    },
                    TableIndex.findColumn(indexTable, "LipperId"), new ModelColumn(TableIndex.findColumn(model, "Name"), "Company"),
                    TableIndex.findColumn(indexTable, "Name"), TableIndex.findColumn(indexTable, "Global Classification"),
                    TableIndex.findColumn(indexTable, "Local Classification"), new ModelColumn(TableIndex.findColumn(domicile, "Name"), "Domicile"),
                    TableIndex.findColumn(indexTable, "Total Net Assets"), TableIndex.findColumn(indexTable, "ACR1M"),
                    TableIndex.findColumn(indexTable, "ACR3M"),
                    TableIndex.findColumn(indexTable, "ACR6M"), TableIndex.findColumn(indexTable, "ACR1Y"),
                    TableIndex.findColumn(indexTable, "ACR3Y"), TableIndex.findColumn(indexTable, "ACR5Y"),
                    TableIndex.findColumn(indexTable, "ACR10Y"), TableIndex.findColumn(indexTable, "ASTD3Y"),
                    TableIndex.findColumn(indexTable, "ASTD5Y"), TableIndex.findColumn(indexTable, "ASTD10Y"),
                    TableIndex.findColumn(indexTable, "STD6M"), TableIndex.findColumn(indexTable, "STD1Y"),
                    TableIndex.findColumn(indexTable, "STD3Y"), TableIndex.findColumn(indexTable, "STD5Y"),
                    TableIndex.findColumn(indexTable, "STD10Y"), TableIndex.findColumn(indexTable, "PCT1YT0"),
                    TableIndex.findColumn(indexTable, "PCT1YT1"), TableIndex.findColumn(indexTable, "PCT1YT2"),
                    TableIndex.findColumn(indexTable, "PCT1YT3"), TableIndex.findColumn(indexTable, "PCT1YT4"),
                    TableIndex.findColumn(indexTable, "PCT1M"), TableIndex.findColumn(indexTable, "PCT3M"),
                    TableIndex.findColumn(indexTable, "PCT6M"), TableIndex.findColumn(indexTable, "PCT1Y"),
                    TableIndex.findColumn(indexTable, "PCT3Y"), TableIndex.findColumn(indexTable, "PCT5Y"),
                    TableIndex.findColumn(indexTable, "PCT10Y"), TableIndex.findColumn(indexTable, "RPA1K1M"),
                    TableIndex.findColumn(indexTable, "RPA1K3M"), TableIndex.findColumn(indexTable, "RPA1K6M"),
                    TableIndex.findColumn(indexTable, "RPA1K9M"), TableIndex.findColumn(indexTable, "RPA1K1Y"),
                    TableIndex.findColumn(indexTable, "RPA1K2Y"), TableIndex.findColumn(indexTable, "RPA1K3Y"),
                    TableIndex.findColumn(indexTable, "RPA1K4Y"), TableIndex.findColumn(indexTable, "RPA1K5Y"),
                    TableIndex.findColumn(indexTable, "RPA1K7Y"), TableIndex.findColumn(indexTable, "RPA1K10Y")
            );

            // This prints the first 10 rows for inspection and does not change the model.
            TableIndex.printTable(namdexView, 10);
        }
        // Only the second, wider view is returned, wrapped so that its columns get types.
        return new TypedTableModel(namdexView);
    }


    @Override
    public final Document getDocument(Application application) {
        return buildDocument(application);
    }

    /**
     * One document is chosen per application, compared by reference against the catalog constants.
     * Any other application gets null, meaning no preset configuration.
     */
    static Document buildDocument(Application application) {
        if (application == ApplicationCatalog.highD) {
            return buildHighDDocument();
        } else if (application == ApplicationCatalog.profilePlot) {
            return buildProfilePlotDocument();
        } else if (application == ApplicationCatalog.treeMapV2 || application == ApplicationCatalog.treeMapV3) {
            return buildTreeMapWithSegmentsDocument();
        }
        return null;
    }

    /**
     * Builds a Variable element whose colour scale runs from colorMin to colorMax. The bounds are
     * written verbatim as strings and are not parsed here.
     */
    private static Element createColoredVariable(String variableName, String colorMin, String colorMax, boolean showPopup, boolean showLabel) {
        Element variable = new Element("Variable");
        variable.addAttribute(new Attribute("name", variableName));
        variable.addAttribute(new Attribute("colorMin", colorMin));
        variable.addAttribute(new Attribute("colorMax", colorMax));
        variable.addAttribute(new Attribute("showPopup", Boolean.toString(showPopup)));
        variable.addAttribute(new Attribute("showLabel", Boolean.toString(showLabel)));
        return variable;
    }

    /**
     * A null aggregation leaves the attribute out entirely, which is different from writing an
     * empty or "None" value.
     */
    private static Element createAggregatedVariable(String variableName, String aggregation, boolean showPopup, boolean showLabel) {
        Element variable = new Element("Variable");
        variable.addAttribute(new Attribute("name", variableName));
        if (aggregation != null) {
            variable.addAttribute(new Attribute("aggregation", aggregation));
        }
        variable.addAttribute(new Attribute("showPopup", Boolean.toString(showPopup)));
        variable.addAttribute(new Attribute("showLabel", Boolean.toString(showLabel)));
        return variable;
    }

    /**
     * Each null Double omits its attribute (location, min or max), so the consumer falls back to
     * its own default for that bound. The defaultValue is written under the name "location".
     */
    private static Element createRangedVariable(String variableName, boolean hidden, Double defaultValue, Double minimumValue, Double maximumValue) {
        Element variable = new Element("Variable");
        variable.addAttribute(new Attribute("name", variableName));
        variable.addAttribute(new Attribute("hidden", Boolean.toString(hidden)));
        if (defaultValue != null) {
            variable.addAttribute(new Attribute("location", Double.toString(defaultValue)));
        }
        if (minimumValue != null) {
            variable.addAttribute(new Attribute("min", Double.toString(minimumValue)));
        }
        if (maximumValue != null) {
            variable.addAttribute(new Attribute("max", Double.toString(maximumValue)));
        }
        return variable;
    }

    /**
     * Builds a tree-map preset: it groups by global class, sizes by total net assets, colours by
     * the 6-month ACR and labels by fund name. Every variable named here must exist as a column in
     * the second view.
     */
    private static Document buildTreeMapWithSegmentsDocument() {
        Element rootElement = new Element("TreeMap");

        Element variablesElement = new Element("Variables");
        rootElement.appendChild(variablesElement);

        // "None" is passed as a literal aggregation value, unlike the two classification
        // variables, which omit the attribute.
        variablesElement.appendChild(FundZipSource.createAggregatedVariable("LipperId", "None", true, true));
        variablesElement.appendChild(FundZipSource.createAggregatedVariable("Local Classification", null, false, false));
        variablesElement.appendChild(FundZipSource.createAggregatedVariable("Global Classification", null, false, false));
        // Return-type columns share a symmetric scale from -25 to 25. The standard-deviation
        // columns below use a scale from 0 to 10.
        variablesElement.appendChild(FundZipSource.createColoredVariable("ACR1M", "-25", "25", false, false));
        variablesElement.appendChild(FundZipSource.createColoredVariable("ACR3M", "-25", "25", false, false));
        variablesElement.appendChild(FundZipSource.createColoredVariable("ACR6M", "-25", "25", false, false));
        variablesElement.appendChild(FundZipSource.createColoredVariable("ACR1Y", "-25", "25", false, false));
        variablesElement.appendChild(FundZipSource.createColoredVariable("ACR3Y", "-25", "25", false, false));
        variablesElement.appendChild(FundZipSource.createColoredVariable("ACR5Y", "-25", "25", false, false));
        variablesElement.appendChild(FundZipSource.createColoredVariable("ACR10Y", "-25", "25", false, false));
        // Only the ASTD columns show in both popup and label.
        variablesElement.appendChild(FundZipSource.createColoredVariable("ASTD3Y", "0", "10", true, true));
        variablesElement.appendChild(FundZipSource.createColoredVariable("ASTD5Y", "0", "10", true, true));
        variablesElement.appendChild(FundZipSource.createColoredVariable("ASTD10Y", "0", "10", true, true));
        variablesElement.appendChild(FundZipSource.createColoredVariable("STD6M", "0", "10", false, false));
        variablesElement.appendChild(FundZipSource.createColoredVariable("STD1Y", "0", "10", false, false));
        variablesElement.appendChild(FundZipSource.createColoredVariable("STD3Y", "0", "10", false, false));
        variablesElement.appendChild(FundZipSource.createColoredVariable("STD5Y", "0", "10", false, false));
        variablesElement.appendChild(FundZipSource.createColoredVariable("STD10Y", "0", "10", false, false));

        // The element is named "Configuration", not "Segments", despite the variable names.
        // Consumers look it up by this tag.
        Element segmentsElement = new Element("Configuration");
        rootElement.appendChild(segmentsElement);

        Element segmentsGroupByElement = new Element("GroupBy");
        segmentsElement.appendChild(segmentsGroupByElement);
        Element segmentsVariableElement = new Element("Variable");
        segmentsVariableElement.addAttribute(new Attribute("name", "Global Classification"));
        segmentsGroupByElement.appendChild(segmentsVariableElement);

        Element segmentsSizeElement = new Element("Size");
        segmentsSizeElement.addAttribute(new Attribute("variableName", "Total Net Assets"));
        segmentsElement.appendChild(segmentsSizeElement);

        Element segmentsColorElement = new Element("Color");
        segmentsColorElement.addAttribute(new Attribute("variableName", "ACR6M"));
        segmentsElement.appendChild(segmentsColorElement);

        Element segmentsLabelElement = new Element("Label");
        segmentsElement.appendChild(segmentsLabelElement);
        Element segmentsLabelVariableElement = new Element("Variable");
        segmentsLabelVariableElement.addAttribute(new Attribute("name", "Name"));
        segmentsLabelElement.appendChild(segmentsLabelVariableElement);

        return new Document(rootElement);
    }

    /**
     * The variable list and values are identical to those of the High-D document, only the root
     * tag differs. A change in one has to be mirrored in the other.
     */
    private static Document buildProfilePlotDocument() {
        Element rootElement = new Element("ProfilePlot");

        Element variablesElement = new Element("Variables");
        // Visible variables come first, each with its own location value. Hidden variables follow,
        // sharing one location value, except for the ASTD ones at the end.
        variablesElement.appendChild(FundZipSource.createRangedVariable("Total Net Assets", false, 0.0, null, null));
        variablesElement.appendChild(FundZipSource.createRangedVariable("ACR10Y", false, 0.038461538461538464, -100.0, 150.0));
        variablesElement.appendChild(FundZipSource.createRangedVariable("ACR5Y", false, 0.11538461538461539, -100.0, 150.0));
        variablesElement.appendChild(FundZipSource.createRangedVariable("ACR3Y", false, 0.19230769230769232, -100.0, 150.0));
        variablesElement.appendChild(FundZipSource.createRangedVariable("ACR1Y", false, 0.2692307692307692, -100.0, 150.0));
        variablesElement.appendChild(FundZipSource.createRangedVariable("ACR6M", false, 0.4, -100.0, 150.0));
        variablesElement.appendChild(FundZipSource.createRangedVariable("ACR3M", false, 0.42307692307692313, -100.0, 150.0));
        variablesElement.appendChild(FundZipSource.createRangedVariable("ACR1M", false, 0.5769230769230769, -100.0, 150.0));
        variablesElement.appendChild(FundZipSource.createRangedVariable("STD6M", false, 0.6538461538461539, 0.0, 20.0));
        variablesElement.appendChild(FundZipSource.createRangedVariable("STD1Y", false, 0.7307692307692308, 0.0, 20.0));
        variablesElement.appendChild(FundZipSource.createRangedVariable("STD3Y", false, 0.8076923076923077, 0.0, 20.0));
        variablesElement.appendChild(FundZipSource.createRangedVariable("STD5Y", false, 0.8846153846153847, 0.0, 20.0));
        variablesElement.appendChild(FundZipSource.createRangedVariable("STD10Y", false, 0.9615384615384615, 0.0, 20.0));
        // Hidden variables are kept with their min and max so that they can be shown later without
        // a rescan of the data.
        variablesElement.appendChild(FundZipSource.createRangedVariable("ACRYTM", true, 0.34615384615384615, -100.0, 150.0));
        variablesElement.appendChild(FundZipSource.createRangedVariable("LipperId", true, 0.34615384615384615, 6.0000008E7, 6.8150415E7));
        variablesElement.appendChild(FundZipSource.createRangedVariable("PCTYTM", true, 0.34615384615384615, -30.83035, 99.17137));
        variablesElement.appendChild(FundZipSource.createRangedVariable("SSAYTM", true, 0.34615384615384615, 6916.965, 19917.14));
        variablesElement.appendChild(FundZipSource.createRangedVariable("SSA1M", true, 0.34615384615384615, 7313.21, 17812.22));
        variablesElement.appendChild(FundZipSource.createRangedVariable("SSA3M", true, 0.34615384615384615, 6916.965, 19917.14));
        variablesElement.appendChild(FundZipSource.createRangedVariable("SSA6M", true, 0.34615384615384615, 5517.592, 20005.42));
        variablesElement.appendChild(FundZipSource.createRangedVariable("SSA3Y", true, 0.34615384615384615, 4073.135, 76500.66));
        variablesElement.appendChild(FundZipSource.createRangedVariable("PCT1M", true, 0.34615384615384615, -26.8679, 78.12224));
        variablesElement.appendChild(FundZipSource.createRangedVariable("SSA1Y", true, 0.34615384615384615, 2436.075, 19114.33));
        variablesElement.appendChild(FundZipSource.createRangedVariable("PCT3M", true, 0.34615384615384615, -30.83035, 99.17137));
        variablesElement.appendChild(FundZipSource.createRangedVariable("PCT6M", true, 0.34615384615384615, -44.82408, 100.0542));
        variablesElement.appendChild(FundZipSource.createRangedVariable("PCT1Y", true, 0.34615384615384615, -75.63925, 91.14333));
        variablesElement.appendChild(FundZipSource.createRangedVariable("PCT3Y", true, 0.34615384615384615, -59.26865, 665.0067));
        variablesElement.appendChild(FundZipSource.createRangedVariable("PCT5Y", true, 0.34615384615384615, -69.31401, 159.17));
        variablesElement.appendChild(FundZipSource.createRangedVariable("SSA5Y", true, 0.34615384615384615, 3068.599, 25917.0));
        variablesElement.appendChild(FundZipSource.createRangedVariable("PCT10Y", true, 0.34615384615384615, -27.70844, 776.6918));
        variablesElement.appendChild(FundZipSource.createRangedVariable("SSA10Y", true, 0.34615384615384615, 7229.156, 87669.18));
        variablesElement.appendChild(FundZipSource.createRangedVariable("PCT1YT0", true, 0.34615384615384615, -75.63925, 91.14333));
        variablesElement.appendChild(FundZipSource.createRangedVariable("PCT1YT1", true, 0.34615384615384615, -32.88097, 141.5042));
        variablesElement.appendChild(FundZipSource.createRangedVariable("PCT1YT2", true, 0.34615384615384615, -36.04, 287.1027));
        variablesElement.appendChild(FundZipSource.createRangedVariable("PCT1YT3", true, 0.34615384615384615, -89.69628, 26.64832));
        variablesElement.appendChild(FundZipSource.createRangedVariable("PCT1YT4", true, 0.34615384615384615, -40.46625, 86.73238));
        variablesElement.appendChild(FundZipSource.createRangedVariable("RPA1KYTM", true, 0.34615384615384615, 9738.523, 24579.04));
        variablesElement.appendChild(FundZipSource.createRangedVariable("RPA1K1M", true, 0.34615384615384615, 8313.21, 18812.22));
        variablesElement.appendChild(FundZipSource.createRangedVariable("RPA1K3M", true, 0.34615384615384615, 9738.523, 24579.04));
        variablesElement.appendChild(FundZipSource.createRangedVariable("RPA1K6M", true, 0.34615384615384615, 10473.27, 30447.48));
        variablesElement.appendChild(FundZipSource.createRangedVariable("RPA1K9M", true, 0.34615384615384615, 9779.204, 33663.39));
        variablesElement.appendChild(FundZipSource.createRangedVariable("RPA1K1Y", true, 0.34615384615384615, 10123.36, 40021.33));
        variablesElement.appendChild(FundZipSource.createRangedVariable("RPA1K2Y", true, 0.34615384615384615, 13999.14, 64266.57));
        variablesElement.appendChild(FundZipSource.createRangedVariable("RPA1K3Y", true, 0.34615384615384615, 18673.79, 159561.3));
        variablesElement.appendChild(FundZipSource.createRangedVariable("RPA1K4Y", true, 0.34615384615384615, 28712.31, 155476.0));
        variablesElement.appendChild(FundZipSource.createRangedVariable("RPA1K5Y", true, 0.34615384615384615, 44190.47, 168797.3));
        variablesElement.appendChild(FundZipSource.createRangedVariable("RPA1K7Y", true, 0.34615384615384615, 64884.79, 235429.2));
        variablesElement.appendChild(FundZipSource.createRangedVariable("RPA1K10Y", true, 0.34615384615384615, 97138.28, 517438.2));
        variablesElement.appendChild(FundZipSource.createRangedVariable("ASTD3Y", true, 1.0384615384615385, 0.0, 55.65538));
        variablesElement.appendChild(FundZipSource.createRangedVariable("ASTD5Y", true, 1.0384615384615385, 0.010933, 53.14069));
        variablesElement.appendChild(FundZipSource.createRangedVariable("ASTD10Y", true, 1.0384615384615385, 0.447034, 41.20946));
        rootElement.appendChild(variablesElement);

        return new Document(rootElement);
    }

    /**
     * Same content as the profile-plot document under the root tag "High-D". It is kept in a
     * separate copy, so edits must be made in both.
     */
    static Document buildHighDDocument() {
        Element rootElement = new Element("High-D");

        Element variablesElement = new Element("Variables");
        variablesElement.appendChild(FundZipSource.createRangedVariable("Total Net Assets", false, 0.0, null, null));
        variablesElement.appendChild(FundZipSource.createRangedVariable("ACR10Y", false, 0.038461538461538464, -100.0, 150.0));
        variablesElement.appendChild(FundZipSource.createRangedVariable("ACR5Y", false, 0.11538461538461539, -100.0, 150.0));
        variablesElement.appendChild(FundZipSource.createRangedVariable("ACR3Y", false, 0.19230769230769232, -100.0, 150.0));
        variablesElement.appendChild(FundZipSource.createRangedVariable("ACR1Y", false, 0.2692307692307692, -100.0, 150.0));
        variablesElement.appendChild(FundZipSource.createRangedVariable("ACR6M", false, 0.4, -100.0, 150.0));
        variablesElement.appendChild(FundZipSource.createRangedVariable("ACR3M", false, 0.42307692307692313, -100.0, 150.0));
        variablesElement.appendChild(FundZipSource.createRangedVariable("ACR1M", false, 0.5769230769230769, -100.0, 150.0));
        variablesElement.appendChild(FundZipSource.createRangedVariable("STD6M", false, 0.6538461538461539, 0.0, 20.0));
        variablesElement.appendChild(FundZipSource.createRangedVariable("STD1Y", false, 0.7307692307692308, 0.0, 20.0));
        variablesElement.appendChild(FundZipSource.createRangedVariable("STD3Y", false, 0.8076923076923077, 0.0, 20.0));
        variablesElement.appendChild(FundZipSource.createRangedVariable("STD5Y", false, 0.8846153846153847, 0.0, 20.0));
        variablesElement.appendChild(FundZipSource.createRangedVariable("STD10Y", false, 0.9615384615384615, 0.0, 20.0));
        variablesElement.appendChild(FundZipSource.createRangedVariable("ACRYTM", true, 0.34615384615384615, -100.0, 150.0));
        variablesElement.appendChild(FundZipSource.createRangedVariable("LipperId", true, 0.34615384615384615, 6.0000008E7, 6.8150415E7));
        variablesElement.appendChild(FundZipSource.createRangedVariable("PCTYTM", true, 0.34615384615384615, -30.83035, 99.17137));
        variablesElement.appendChild(FundZipSource.createRangedVariable("SSAYTM", true, 0.34615384615384615, 6916.965, 19917.14));
        variablesElement.appendChild(FundZipSource.createRangedVariable("SSA1M", true, 0.34615384615384615, 7313.21, 17812.22));
        variablesElement.appendChild(FundZipSource.createRangedVariable("SSA3M", true, 0.34615384615384615, 6916.965, 19917.14));
        variablesElement.appendChild(FundZipSource.createRangedVariable("SSA6M", true, 0.34615384615384615, 5517.592, 20005.42));
        variablesElement.appendChild(FundZipSource.createRangedVariable("SSA3Y", true, 0.34615384615384615, 4073.135, 76500.66));
        variablesElement.appendChild(FundZipSource.createRangedVariable("PCT1M", true, 0.34615384615384615, -26.8679, 78.12224));
        variablesElement.appendChild(FundZipSource.createRangedVariable("SSA1Y", true, 0.34615384615384615, 2436.075, 19114.33));
        variablesElement.appendChild(FundZipSource.createRangedVariable("PCT3M", true, 0.34615384615384615, -30.83035, 99.17137));
        variablesElement.appendChild(FundZipSource.createRangedVariable("PCT6M", true, 0.34615384615384615, -44.82408, 100.0542));
        variablesElement.appendChild(FundZipSource.createRangedVariable("PCT1Y", true, 0.34615384615384615, -75.63925, 91.14333));
        variablesElement.appendChild(FundZipSource.createRangedVariable("PCT3Y", true, 0.34615384615384615, -59.26865, 665.0067));
        variablesElement.appendChild(FundZipSource.createRangedVariable("PCT5Y", true, 0.34615384615384615, -69.31401, 159.17));
        variablesElement.appendChild(FundZipSource.createRangedVariable("SSA5Y", true, 0.34615384615384615, 3068.599, 25917.0));
        variablesElement.appendChild(FundZipSource.createRangedVariable("PCT10Y", true, 0.34615384615384615, -27.70844, 776.6918));
        variablesElement.appendChild(FundZipSource.createRangedVariable("SSA10Y", true, 0.34615384615384615, 7229.156, 87669.18));
        variablesElement.appendChild(FundZipSource.createRangedVariable("PCT1YT0", true, 0.34615384615384615, -75.63925, 91.14333));
        variablesElement.appendChild(FundZipSource.createRangedVariable("PCT1YT1", true, 0.34615384615384615, -32.88097, 141.5042));
        variablesElement.appendChild(FundZipSource.createRangedVariable("PCT1YT2", true, 0.34615384615384615, -36.04, 287.1027));
        variablesElement.appendChild(FundZipSource.createRangedVariable("PCT1YT3", true, 0.34615384615384615, -89.69628, 26.64832));
        variablesElement.appendChild(FundZipSource.createRangedVariable("PCT1YT4", true, 0.34615384615384615, -40.46625, 86.73238));
        variablesElement.appendChild(FundZipSource.createRangedVariable("RPA1KYTM", true, 0.34615384615384615, 9738.523, 24579.04));
        variablesElement.appendChild(FundZipSource.createRangedVariable("RPA1K1M", true, 0.34615384615384615, 8313.21, 18812.22));
        variablesElement.appendChild(FundZipSource.createRangedVariable("RPA1K3M", true, 0.34615384615384615, 9738.523, 24579.04));
        variablesElement.appendChild(FundZipSource.createRangedVariable("RPA1K6M", true, 0.34615384615384615, 10473.27, 30447.48));
        variablesElement.appendChild(FundZipSource.createRangedVariable("RPA1K9M", true, 0.34615384615384615, 9779.204, 33663.39));
        variablesElement.appendChild(FundZipSource.createRangedVariable("RPA1K1Y", true, 0.34615384615384615, 10123.36, 40021.33));
        variablesElement.appendChild(FundZipSource.createRangedVariable("RPA1K2Y", true, 0.34615384615384615, 13999.14, 64266.57));
        variablesElement.appendChild(FundZipSource.createRangedVariable("RPA1K3Y", true, 0.34615384615384615, 18673.79, 159561.3));
        variablesElement.appendChild(FundZipSource.createRangedVariable("RPA1K4Y", true, 0.34615384615384615, 28712.31, 155476.0));
        variablesElement.appendChild(FundZipSource.createRangedVariable("RPA1K5Y", true, 0.34615384615384615, 44190.47, 168797.3));
        variablesElement.appendChild(FundZipSource.createRangedVariable("RPA1K7Y", true, 0.34615384615384615, 64884.79, 235429.2));
        variablesElement.appendChild(FundZipSource.createRangedVariable("RPA1K10Y", true, 0.34615384615384615, 97138.28, 517438.2));
        variablesElement.appendChild(FundZipSource.createRangedVariable("ASTD3Y", true, 1.0384615384615385, 0.0, 55.65538));
        variablesElement.appendChild(FundZipSource.createRangedVariable("ASTD5Y", true, 1.0384615384615385, 0.010933, 53.14069));
        variablesElement.appendChild(FundZipSource.createRangedVariable("ASTD10Y", true, 1.0384615384615385, 0.447034, 41.20946));
        rootElement.appendChild(variablesElement);

        return new Document(rootElement);
    }
}
