/*
 * Builds a treemap document from a ranked list of large companies. The constructor first fills two
 * lookup maps: industry to sector, and country to continent. Because the download flag is set, it
 * then fetches the list as JSON, reshapes it through a wrapping data frame whose computed columns
 * read those maps, sorts it by rank and writes it in four formats. Next it reloads the
 * tab-delimited export and sets grouping, colouring, number formats, ratio columns and popups on a
 * treemap model, then saves the result as a document file. The export must finish before the
 * reload, because the second half reads only the file the first half writes.
 */
package com.daltevex.application.treemap.importer;

import com.daltevex.application.treemap.document.TreeMapDocument;
import com.daltevex.application.treemap.document.swing.SwingTreeMapApplication;
import com.daltevex.application.treemap.model.DefaultCalculatedMTreeMapModel;
import com.daltevex.application.treemap.model.MExpressionCalculatedColumn;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.TabDelimitedDataSource;
import com.daltevex.common.file.TreeMapFileType;
import com.daltevex.igraphics.swing.SwingColor;
import com.daltevex.igraphics.swing.SwingFont;
import com.daltevex.igraphics.swing.SwingImageFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.SortKey;
import com.daltevex.molap.dataframe.SortOrder;
import com.daltevex.molap.dataframe.WrappedDataFrame;
import com.daltevex.molap.dataframe.swing.SwingDataFrameFactory;
import com.daltevex.molap.dataframe.swing.TableModelDataFrame;
import com.daltevex.molap.exporter.SwingDataFrameExporter;
import com.daltevex.palette.swing.SwingPaletteFactory;
import com.daltevex.treemap.AggregationFactory;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapFieldSettings;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;

public class Global2000 {

    /**
     * A compile-time true, so the download-and-export block runs on every construction; with
     * false, the constructor would depend on a tab-delimited file already at the local path.
     */
    private static final boolean DOWNLOAD = true;
    /**
     * Maps an industry name to its sector; filled in the constructor and read by the computed
     * Sector column, which yields null for any industry not listed here.
     */
    Map<String, String> industrySector = new HashMap<String, String>();
    /**
     * Maps a country name to its continent; read by the computed Continent column, which yields
     * null for any country not listed here.
     */
    Map<String, String> countryContinent = new HashMap<String, String>();
    /**
     * Base path without extension; .txt, .csv, .xls and .json are appended to name the four export
     * files, and the tab-delimited one is the input for the treemap step.
     */
    final String localStore = "/Users/user/example/dataset/treemap/Forbes Global 2000 - 2018";

    /**
     * Does all the work in one pass. The maps are filled first because the computed columns look
     * them up when rows are read. The export finishes before the tab-delimited file is loaded.
     * Exceptions in either phase are printed rather than thrown, so a failed download still lets
     * the treemap phase run against whatever file is on disk.
     */
    public Global2000() {
        // Convert country to continent
        final String AFRICA = "Africa";
        final String EUROPE = "Europe";
        final String ASIA = "Asia";
        final String NORTH_AMERICA = "North America";
        final String SOUTH_AMERICA = "South America";
        final String AUSTRALIA = "Australia";
        // Keys must match the country text in the downloaded data exactly, case included, since
        // HashMap lookup uses equals.
        countryContinent.put("Argentina", SOUTH_AMERICA);
        countryContinent.put("Australia", AUSTRALIA);
        countryContinent.put("Austria", EUROPE);
        countryContinent.put("Bahrain", ASIA);
        countryContinent.put("Belgium", EUROPE);
        countryContinent.put("Bermuda", NORTH_AMERICA);
        countryContinent.put("Brazil", SOUTH_AMERICA);
        countryContinent.put("Canada", NORTH_AMERICA);
        countryContinent.put("Cayman Islands", NORTH_AMERICA);
        countryContinent.put("Chile", SOUTH_AMERICA);
        countryContinent.put("China", ASIA);
        countryContinent.put("Colombia", SOUTH_AMERICA);
        countryContinent.put("Cyprus", EUROPE);
        countryContinent.put("Czech Republic", EUROPE);
        countryContinent.put("Denmark", EUROPE);
        countryContinent.put("Egypt", AFRICA);
        countryContinent.put("Finland", EUROPE);
        countryContinent.put("France", EUROPE);
        countryContinent.put("Germany", EUROPE);
        countryContinent.put("Greece", EUROPE);
        countryContinent.put("Hong Kong", ASIA);
        countryContinent.put("Hungary", EUROPE);
        countryContinent.put("India", ASIA);
        countryContinent.put("Indonesia", ASIA);
        countryContinent.put("Ireland", EUROPE);
        countryContinent.put("Israel", ASIA);
        countryContinent.put("Italy", EUROPE);

        countryContinent.put("Japan", ASIA);
        countryContinent.put("Jordan", ASIA);
        countryContinent.put("Kazakhstan", ASIA);
        countryContinent.put("Kuwait", ASIA);
        countryContinent.put("Lebanon", ASIA);
        countryContinent.put("Luxembourg", EUROPE);
        countryContinent.put("Malaysia", ASIA);
        countryContinent.put("Mauritius", AFRICA);
        countryContinent.put("Mexico", NORTH_AMERICA);
        countryContinent.put("Morocco", AFRICA);
        countryContinent.put("Netherlands", EUROPE);
        countryContinent.put("Nigeria", AFRICA);
        countryContinent.put("Norway", EUROPE);
        countryContinent.put("Oman", ASIA);
        countryContinent.put("Pakistan", ASIA);
        countryContinent.put("Peru", SOUTH_AMERICA);
        countryContinent.put("Philippines", ASIA);
        countryContinent.put("Poland", EUROPE);
        countryContinent.put("Portugal", EUROPE);
        countryContinent.put("Puerto Rico", NORTH_AMERICA);

        countryContinent.put("Qatar", ASIA);
        countryContinent.put("Russia", ASIA);
        countryContinent.put("Saudi Arabia", ASIA);
        countryContinent.put("Singapore", ASIA);
        countryContinent.put("South Africa", AFRICA);
        countryContinent.put("South Korea", ASIA);
        countryContinent.put("Spain", EUROPE);
        countryContinent.put("Sweden", EUROPE);
        countryContinent.put("Switzerland", EUROPE);
        countryContinent.put("Taiwan", ASIA);
        countryContinent.put("Thailand", ASIA);
        countryContinent.put("Togo", AFRICA);
        countryContinent.put("Turkey", EUROPE);
        countryContinent.put("United Arab Emirates", ASIA);
        countryContinent.put("United Kingdom", EUROPE);
        countryContinent.put("United States", NORTH_AMERICA);
        countryContinent.put("Venezuela", SOUTH_AMERICA);
        countryContinent.put("Vietnam", ASIA);

        // Convert industry to GICS sector
        final String ENERGY = "Energy";
        final String MATERIALS = "Materials";
        final String INDUSTRIALS = "Industrials";
        final String CONSUMER_DISCRETIONARY = "Consumer Discretionary";
        final String CONSUMER_STAPLES = "Consumer Staples";
        final String HEALTH_CARE = "Health Care";
        final String FINANCIALS = "Financials";
        final String INFORMATION_TECHNOLOGY = "Information Technology";
        final String TELECOMUNICATION_SERVICES = "Telecommunication Services";
        final String UTILITIES = "Utilities";
        // Keys must equal the raw industry strings exactly; a second put of the same key replaces
        // the first entry.
        industrySector.put("Advertising", CONSUMER_DISCRETIONARY);
        industrySector.put("Aerospace & Defense", INDUSTRIALS);
        industrySector.put("Air Courier", INDUSTRIALS);
        industrySector.put("Airline", INDUSTRIALS);
        industrySector.put("Aluminum", MATERIALS);
        industrySector.put("Apparel/Accessories", CONSUMER_DISCRETIONARY);
        industrySector.put("Apparel/Footwear Retail", CONSUMER_DISCRETIONARY);
        industrySector.put("Auto & Truck Manufacturers", CONSUMER_DISCRETIONARY);
        industrySector.put("Auto & Truck Parts", CONSUMER_DISCRETIONARY);
        industrySector.put("Beverages", CONSUMER_STAPLES);
        industrySector.put("Biotechs", HEALTH_CARE);
        industrySector.put("Broadcasting & Cable", CONSUMER_DISCRETIONARY);
        industrySector.put("Business & Personal Services", CONSUMER_DISCRETIONARY);
        industrySector.put("Business Products & Supplies", INDUSTRIALS);
        industrySector.put("Casinos & Gaming", CONSUMER_DISCRETIONARY);
        industrySector.put("Communications Equipment", INFORMATION_TECHNOLOGY);
        industrySector.put("Computer & Electronics Retail", INFORMATION_TECHNOLOGY);
        industrySector.put("Computer Hardware", INFORMATION_TECHNOLOGY);
        industrySector.put("Computer Services", INFORMATION_TECHNOLOGY);
        industrySector.put("Computer Storage Devices", INFORMATION_TECHNOLOGY);
        industrySector.put("Conglomerates", INDUSTRIALS);
        industrySector.put("Construction Materials", MATERIALS);
        industrySector.put("Construction Services", INDUSTRIALS);
        industrySector.put("Consumer Electronics", CONSUMER_DISCRETIONARY);
        industrySector.put("Consumer Financial Services", FINANCIALS);
        industrySector.put("Containers & Packaging", MATERIALS);
        industrySector.put("Department Stores", CONSUMER_DISCRETIONARY);
        industrySector.put("Discount Stores", CONSUMER_DISCRETIONARY);
        industrySector.put("Diversified Chemicals", MATERIALS);
        industrySector.put("Diversified Insurance", FINANCIALS);
        industrySector.put("Diversified Metals & Mining", MATERIALS);
        industrySector.put("Diversified Utilities", UTILITIES);
        industrySector.put("Drug Retail", CONSUMER_STAPLES);
        industrySector.put("Electric Utilities", UTILITIES);
        industrySector.put("Electrical Equipment", INDUSTRIALS);
        industrySector.put("Electronics", INFORMATION_TECHNOLOGY);
        industrySector.put("Environmental & Waste", INDUSTRIALS);
        industrySector.put("Food Processing", CONSUMER_STAPLES);
        industrySector.put("Forest Products", MATERIALS);
        industrySector.put("Food Retail", CONSUMER_STAPLES);
        industrySector.put("Furniture & Fixtures", CONSUMER_DISCRETIONARY);
        industrySector.put("Precision Healthcare Equipment", HEALTH_CARE);
        industrySector.put("Healthcare Services", HEALTH_CARE);
        industrySector.put("Heavy Equipment", INDUSTRIALS);
        industrySector.put("Home Improvement Retail", CONSUMER_DISCRETIONARY);
        industrySector.put("Hotels & Motels", CONSUMER_DISCRETIONARY);
        industrySector.put("Household Appliances", CONSUMER_DISCRETIONARY);
        industrySector.put("Household/Personal Care", CONSUMER_STAPLES);
        industrySector.put("Insurance Brokers", FINANCIALS);
        industrySector.put("Internet & Catalog Retail", CONSUMER_DISCRETIONARY);
        industrySector.put("Investment Services", FINANCIALS);
        industrySector.put("Iron & Steel", MATERIALS);
        industrySector.put("Life & Health Insurance", FINANCIALS);
        industrySector.put("Major Banks", FINANCIALS);
        industrySector.put("Managed Health Care", HEALTH_CARE);
        industrySector.put("Medical Equipment & Supplies", HEALTH_CARE);
        industrySector.put("Natural Gas Utilities", UTILITIES);
        industrySector.put("Oil & Gas Operations", ENERGY);
        industrySector.put("Oil Services & Equipment", ENERGY);
        industrySector.put("Other Industrial Equipment", INDUSTRIALS);
        industrySector.put("Other Transportation", INDUSTRIALS);
        industrySector.put("Paper & Paper Products", MATERIALS);
        industrySector.put("Pharmaceuticals", HEALTH_CARE);
        industrySector.put("Precision Healthcare Equipment", HEALTH_CARE);
        industrySector.put("Printing & Publishing", CONSUMER_DISCRETIONARY);
        industrySector.put("Property & Casualty Insurance", FINANCIALS);
        industrySector.put("Railroads", INDUSTRIALS);
        industrySector.put("Real Estate", FINANCIALS);
        industrySector.put("Recreational Products", CONSUMER_DISCRETIONARY);
        industrySector.put("Regional Banks", FINANCIALS);
        industrySector.put("Rental & Leasing", FINANCIALS);
        industrySector.put("Restaurants", CONSUMER_DISCRETIONARY);
        industrySector.put("Security Systems", INDUSTRIALS);
        industrySector.put("Semiconductors", INFORMATION_TECHNOLOGY);
        industrySector.put("Software & Programming", INFORMATION_TECHNOLOGY);
        industrySector.put("Specialized Chemicals", MATERIALS);
        industrySector.put("Specialty Stores", CONSUMER_DISCRETIONARY);
        industrySector.put("Telecommunications services", TELECOMUNICATION_SERVICES);
        industrySector.put("Thrifts & Mortgage Finance", FINANCIALS);
        industrySector.put("Tobacco", CONSUMER_STAPLES);
        industrySector.put("Trading Companies", INDUSTRIALS);
        industrySector.put("Trucking", INDUSTRIALS);


        // All four files share the base path; only the tab-delimited one is read back below.
        File tabDelimitedFile = new File(localStore + ".txt");
        File csvFile = new File(localStore + ".csv");
        final File excelFile = new File(localStore + ".xls");
        final File jsonFile = new File(localStore + ".json");
        if (DOWNLOAD) {
            // Scrape the Forbes list data
            try {
                // Sets the User-Agent header sent by the platform's HTTP connections; it has to be
                // set before the fetch below opens its connection.
                System.setProperty("http.agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:40.0) Gecko/20100101 Firefox/40.1");
                URL url = new URL("https://www.forbes.com/ajax/list/data?year=2018&uri=global2000&type=organization");

                // Parses the JSON response into a frame with integer row keys and string column
                // names; the lower-case names used by the copied columns below must exist in it.
                DataFrame<Integer, String, Object> dataFrame = SwingDataFrameFactory.getInstance().fromJSON(url);

                System.out.println("Original columns");
                // Lists each raw column with its inferred class, so a change in the source's field
                // names or types shows up before the renames below fail to find them.
                for (String column : dataFrame.columns()) {
                    System.out.println(column + ": " + dataFrame.getColumnClass(column));
                }

                System.out.println("Successfully scrapped " + dataFrame.getRowCount() + " companies");

                // Manual transformations
                WrappedDataFrame<Integer, String, Object> derivedDataFrame = new WrappedDataFrame<Integer, String, Object>(dataFrame);

                // Copies the raw name field unchanged under a new title.
                derivedDataFrame.addDerivedColumn(new WrappedDataFrame.DataFrameColumn(dataFrame, "name", "Company"));
                // Divides the raw figure by 1000, so a raw 1,500 becomes 1.5, matching the
                // billions format set on this column later; a missing value stays null, while a
                // non-numeric one would fail the Number cast.
                derivedDataFrame.addDerivedColumn(new WrappedDataFrame.DataFrameColumn<Integer, String, Object>(dataFrame, "marketValue", "Market Value") {
                    @Override
                    public Object getValue(WrappedDataFrame<Integer, String, Object> dataFrame, Integer row) {
                        Number value = (Number) super.getValue(dataFrame, row);
                        return (value != null ? value.doubleValue() / 1000 : null);
                    }
                });
                // Same division by 1000 and null pass-through as Market Value.
                derivedDataFrame.addDerivedColumn(new WrappedDataFrame.DataFrameColumn<Integer, String, Object>(dataFrame, "revenue", "Revenue") {
                    @Override
                    public Object getValue(WrappedDataFrame<Integer, String, Object> dataFrame, Integer row) {
                        Number value = (Number) super.getValue(dataFrame, row);
                        return (value != null ? value.doubleValue() / 1000 : null);
                    }
                });
                // Also divided by 1000; losses keep their negative sign, so they stay below zero
                // for the negpos palette applied later.
                derivedDataFrame.addDerivedColumn(new WrappedDataFrame.DataFrameColumn<Integer, String, Object>(dataFrame, "profits", "Profits") {
                    @Override
                    public Object getValue(WrappedDataFrame<Integer, String, Object> dataFrame, Integer row) {
                        Number value = (Number) super.getValue(dataFrame, row);
                        return (value != null ? value.doubleValue() / 1000 : null);
                    }
                });
                // Same scaling and null handling as the other money columns.
                derivedDataFrame.addDerivedColumn(new WrappedDataFrame.DataFrameColumn<Integer, String, Object>(dataFrame, "assets", "Assets") {
                    @Override
                    public Object getValue(WrappedDataFrame<Integer, String, Object> dataFrame, Integer row) {
                        Number value = (Number) super.getValue(dataFrame, row);
                        return (value != null ? value.doubleValue() / 1000 : null);
                    }
                });
                // Copied as is; this column becomes the sort key once all columns are added.
                derivedDataFrame.addDerivedColumn(new WrappedDataFrame.DataFrameColumn(dataFrame, "rank", "Rank"));
                // Computed rather than copied: for each row it looks up the wrapper's Industry
                // value in industrySector, e.g. Semiconductors gives Information Technology and an
                // unlisted industry gives null.
                derivedDataFrame.addDerivedColumn(new WrappedDataFrame.DerivedColumn<Integer, String, Object>("Sector", String.class) {
                    @Override
                    public Object getValue(WrappedDataFrame<Integer, String, Object> dataFrame, Integer row) {
                        return industrySector.get(dataFrame.getValueAt(row, "Industry"));
                    }
                });
                derivedDataFrame.addDerivedColumn(new WrappedDataFrame.DataFrameColumn(dataFrame, "industry", "Industry"));
                // Looks up the wrapper's Country value in countryContinent, e.g. Japan gives Asia;
                // an unknown country gives null.
                derivedDataFrame.addDerivedColumn(new WrappedDataFrame.DerivedColumn<Integer, String, Object>("Continent", String.class) {
                    @Override
                    public Object getValue(WrappedDataFrame<Integer, String, Object> dataFrame, Integer row) {
                        return countryContinent.get(dataFrame.getValueAt(row, "Country"));
                    }
                });
                derivedDataFrame.addDerivedColumn(new WrappedDataFrame.DataFrameColumn(dataFrame, "country", "Country"));
                derivedDataFrame.addDerivedColumn(new WrappedDataFrame.DataFrameColumn(dataFrame, "headquarters", "Headquarters"));
                derivedDataFrame.addDerivedColumn(new WrappedDataFrame.DataFrameColumn(dataFrame, "state", "State"));
                derivedDataFrame.addDerivedColumn(new WrappedDataFrame.DataFrameColumn(dataFrame, "ceo", "CEO"));
                // Builds a page address by placing the raw uri value between a fixed site prefix
                // and a trailing slash; a null uri is concatenated as the text null.
                derivedDataFrame.addDerivedColumn(new WrappedDataFrame.DataFrameColumn<Integer, String, Object>(dataFrame, "uri", "Forbes Webpage") {
                    @Override
                    public Object getValue(WrappedDataFrame<Integer, String, Object> dataFrame, Integer row) {
                        return "http://www.forbes.com/companies/" + super.getValue(dataFrame, row) + "/";
                    }
                });
                // Sorting by the wrapper's Rank column puts rank 1 first; dataFrame now refers to
                // the sorted frame, and that frame is what gets exported.
                dataFrame = derivedDataFrame.orderRows(new SortKey("Rank", SortOrder.ASCENDING));

                // Export
                SwingDataFrameExporter.exportCSV(dataFrame, csvFile);
                // The treemap section below loads this file, so its column headers are the names
                // the model settings look up.
                SwingDataFrameExporter.exportTSV(dataFrame, tabDelimitedFile);
                SwingDataFrameExporter.exportExcel(dataFrame, excelFile);
                SwingDataFrameExporter.exportJSON(dataFrame, jsonFile);
            } catch (MalformedURLException e) {
                // Errors are only printed; construction carries on to the treemap step.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        // Create treemap
        DataSource dataSource = new TabDelimitedDataSource(tabDelimitedFile);
        try {
            // Loads the tab-delimited export written above, so column classes come from parsing
            // that file rather than from the in-memory frame.
            TableModelDataFrame dataFrame = new TableModelDataFrame(dataSource.load(null));

            // Prints each reloaded column and its class, for comparison with the raw columns
            // printed earlier.
            for (String s : dataFrame.columns()) {
                System.out.println(s + ": " + dataFrame.getColumnClass(s));
            }

            // Builds the model over the reloaded frame; the settings below find fields by column
            // name, so each name must match a header in the file.
            DefaultCalculatedMTreeMapModel treeMapModel = new DefaultCalculatedMTreeMapModel(null, dataFrame, null);

            // Top-level group headers get the larger bold font in mid grey (127,127,127).
            TreeMapFieldSettings<Color, Font> gicsSector = treeMapModel.getSettings().getFieldSettings(treeMapModel.getTreeMapField("Sector"));
            gicsSector.setHeaderFont(new SwingFont("Tahoma", Font.BOLD, 13));
            gicsSector.setHeaderForeground(new SwingColor(127, 127, 127));
            // Second-level headers get a smaller plain font in a darker grey (92,92,92), which
            // sets the two levels apart.
            TreeMapFieldSettings<Color, Font> industry = treeMapModel.getSettings().getFieldSettings(treeMapModel.getTreeMapField("Industry"));
            industry.setHeaderFont(new SwingFont("Tahoma", Font.PLAIN, 11));
            industry.setHeaderForeground(new SwingColor(92, 92, 92));

            // Continent and Country get the same pair of styles as Sector and Industry; the
            // grouping set below uses Sector, then Industry.
            TreeMapFieldSettings<Color, Font> continent = treeMapModel.getSettings().getFieldSettings(treeMapModel.getTreeMapField("Continent"));
            continent.setHeaderFont(new SwingFont("Tahoma", Font.BOLD, 13));
            continent.setHeaderForeground(new SwingColor(127, 127, 127));
            TreeMapFieldSettings<Color, Font> country = treeMapModel.getSettings().getFieldSettings(treeMapModel.getTreeMapField("Country"));
            country.setHeaderFont(new SwingFont("Tahoma", Font.PLAIN, 11));
            country.setHeaderForeground(new SwingColor(92, 92, 92));

            // Groups companies by Sector, then by Industry within each sector.
            treeMapModel.getSettings().setGroupByByNames("Sector", "Industry");
            // Cell colour follows each company's Profits value.
            treeMapModel.getSettings().setColorByName("Profits");
            // Looks up the palette named negpos in the palette factory and gives it to the Profits
            // colour map.
            treeMapModel.getColorMap(treeMapModel.getTreeMapFieldByName("Profits")).setPalette(SwingPaletteFactory.getInstance().get("negpos").getPalette());

            // Values already divided by 1000 in the download step show with grouping commas, two
            // decimals and the literal suffix, e.g. 1234.5 shows as 1,234.50 $bil.
            treeMapModel.setFormatPattern(dataFrame.getColumnAddress("Market Value"), "#,##0.00 $bil");
            treeMapModel.setFormatPattern(dataFrame.getColumnAddress("Revenue"), "#,##0.00 $bil");
            treeMapModel.setFormatPattern(dataFrame.getColumnAddress("Profits"), "#,##0.00 $bil");
            treeMapModel.setFormatPattern(dataFrame.getColumnAddress("Assets"), "#,##0.00 $bil");

            // Add calculated columns
            treeMapModel.getCalculatedTableModel().addColumn(new MExpressionCalculatedColumn(treeMapModel.getCalculatedTableModel(), "Profits as % of Assets", "[Profits] / [Assets]"));
            // Adds two expression columns to the model's calculated table, one for Profits over
            // Assets and this one for Profits over Revenue, e.g. Profits 2.0 and Revenue 40.0 give
            // 0.05.
            treeMapModel.getCalculatedTableModel().addColumn(new MExpressionCalculatedColumn(treeMapModel.getCalculatedTableModel(), "Profits as % of Revenue", "[Profits] / [Revenue]"));
            // Rewraps the calculated table so the new columns can be found by name below; this
            // frame, not the one loaded from the file, is what the saved document holds.
            dataFrame = new TableModelDataFrame(treeMapModel.getCalculatedTableModel());
            // The percent pattern multiplies by 100 and rounds to a whole number, so 0.05 shows as
            // 5%.
            treeMapModel.setFormatPattern(dataFrame.getColumnAddress("Profits as % of Assets"), "#%");
            treeMapModel.setFormatPattern(dataFrame.getColumnAddress("Profits as % of Revenue"), "#%");
            // Both ratio fields use the factory's size-weighted aggregation when their values are
            // combined for a group.
            treeMapModel.getSettings().getFieldSettings(treeMapModel.getTreeMapFieldByName("Profits as % of Assets")).setAggregation(AggregationFactory.SIZE_WEIGHTED_AGGREGATION);
            treeMapModel.getSettings().getFieldSettings(treeMapModel.getTreeMapFieldByName("Profits as % of Revenue")).setAggregation(AggregationFactory.SIZE_WEIGHTED_AGGREGATION);

            // Walks every column of the calculated table, including the two ratio columns, and
            // uses each index to fetch its treemap field.
            for (int c = 0; c < treeMapModel.getCalculatedTableModel().getColumnCount(); c++) {
                final TreeMapField field = treeMapModel.getTreeMapField(c);
                // Popups show every field except the webpage address and Rank; the next line turns
                // labels on for all fields.
                treeMapModel.getSettings().setShowPopup(field, !field.getName().equals("Forbes Webpage") && !field.getName().equals("Rank"));
                treeMapModel.getSettings().getFieldSettings(field).setShowLabel(true);
            }

            // The document goes next to the exports, under the same base name with a .mtm
            // extension.
            File file = new File("/Users/user/example/dataset/treemap/Forbes Global 2000 - 2018.mtm");
            // The document's location is the file's URL in external form, and its data is the
            // frame that includes the calculated columns; the Swing factories supply widgets,
            // colour maps and images.
            TreeMapDocument document = new TreeMapDocument("Forbes Global 2000 - 2018", file.toURI().toURL().toExternalForm(), dataFrame, null,
                    SwingFactory.getInstance(), SwingColorMapFactory.getInstance(), SwingImageFactory.getInstance());
            // Writes the document to that file in the treemap file format.
            SwingTreeMapApplication.saveDocument(document, file, TreeMapFileType.getInstance());
        } catch (SQLException e) {
            // As in the download phase, failures are printed and the constructor returns normally.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns encoded text into plain text: %20 becomes a space first, then HTML entities are
     * decoded, so Oil%20&amp;%20Gas becomes Oil & Gas. Other percent codes stay as they are, and
     * text must not be null, since replace is called on it.
     */
    String unescape(final String text) {
        String s = text;
        s = s.replace("%20", " ");
        s = StringEscapeUtils.unescapeHtml(s);

        return s;
    }

    /**
     * Parses a money string into billions. Commas and dollar signs are removed, then the trailing
     * unit picks the scale: a B value is parsed as is, an M value is divided by 1000, and any
     * other ending gives null. Non-numeric content left after stripping throws
     * NumberFormatException.
     */
    Number toBillions(final String s1) {
        String s = s1;
        s = s.replace(",", "");
        s = s.replace("$", "");

        if (s.endsWith("B")) {
            // Removes every B, not only the suffix; e.g. $1,234.5 B leaves 1234.5 plus a space,
            // which parseDouble accepts because it trims surrounding whitespace.
            s = s.replace("B", "");

            // A dash followed by a space, left over from input like $- B, marks a missing figure
            // and gives null.
            if (s.equals("- ")) {
                return null;
            } else {
                return Double.parseDouble(s);
            }
        } else if (s.endsWith("M")) {
            s = s.replace("M", "");

            // Divides by 1000 and keeps four decimals, rounding half up, e.g. 12,345.678M gives
            // 12.3457 and 850 M gives 0.85.
            return new BigDecimal(Double.parseDouble(s)).divide(new BigDecimal(1000), 4, BigDecimal.ROUND_HALF_UP).doubleValue();
        } else {
            return null;
        }
    }

    /**
     * Runs the whole import and save through the constructor; the arguments are ignored.
     */
    public static void main(String[] args) {
        new Global2000();
    }
}
