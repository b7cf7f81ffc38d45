/*
 * Downloads a list of the world's billionaires as JSON, reshapes it and opens it as a treemap
 * document grouped by continent and country. The constructor does all the work in two stages that
 * share the text-file paths: first it fetches the list, renames and derives columns, sorts by net
 * worth and exports CSV, TSV, Excel and JSON files. Then it reloads the TSV file, builds a treemap
 * model sized by net worth, labelled by last name and coloured by gender, and saves it in the
 * native and JSON formats. The continent lookup map must be filled before the derived columns are
 * read.
 */
package com.daltevex.application.treemap.importer;

import com.daltevex.application.treemap.document.TreeMapDocument;
import com.daltevex.application.treemap.document.swing.SwingTreeMapApplication;
import com.daltevex.colormap.MutableColorMap;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.TabDelimitedDataSource;
import com.daltevex.common.file.JsonFileType;
import com.daltevex.common.file.TreeMapFileType;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPFont;
import com.daltevex.igraphics.swing.SwingColor;
import com.daltevex.igraphics.swing.SwingFont;
import com.daltevex.igraphics.swing.SwingImageFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.molap.dataframe.SortKey;
import com.daltevex.molap.dataframe.SortOrder;
import com.daltevex.molap.dataframe.WrappedDataFrame;
import com.daltevex.molap.dataframe.swing.SwingDataFrameFactory;
import com.daltevex.molap.dataframe.swing.TableModelDataFrame;
import com.daltevex.molap.exporter.SwingDataFrameExporter;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapFieldSettings;
import com.daltevex.treemap.TreeMapModel;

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

/**
 * Retrieves and treemaps the Forbes 2018 list
 */
public class Billionaires {

    private static final boolean DOWNLOAD = true;


    /**
     * Maps a country name to its continent label; the derived Continent column reads it, and a
     * country not listed gives a null continent because HashMap.get returns null for missing keys.
     */
    Map<String, String> countryContinent = new HashMap<String, String>();
    final String localStore = "/Users/jdoe/workspace/dataset/treemap/Forbes World's Billionaires 2018";

    public Billionaires() {

        final String AFRICA = "Africa";
        final String EUROPE = "Europe";
        final String ASIA = "Asia";
        final String NORTH_AMERICA = "North America";
        final String SOUTH_AMERICA = "South America";
        final String OCEANIA = "Oceania";

        // Fills the lookup before the download stage below, since the Continent column depends on
        // these entries.
        countryContinent.put("Argentina", SOUTH_AMERICA);
        countryContinent.put("Australia", OCEANIA);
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
        countryContinent.put("New Zealand", OCEANIA);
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

        final String ENERGY = "Energy";
        final String MATERIALS  = "Materials";
        final String INDUSTRIALS  = "Industrials";
        final String CONSUMER_DISCRETIONARY = "Consumer Discretionary";
        final String CONSUMER_STAPLES  = "Consumer Staples";
        final String HEALTH_CARE  = "Health Care";
        final String FINANCIALS = "Financials";
        final String INFORMATION_TECHNOLOGY = "Information Technology";
        final String TELECOMUNICATION_SERVICES  = "Telecommunication Services";
        final String UTILITIES  = "Utilities";


        // Both stages share these paths: the first stage writes the tab-delimited file and the
        // second reads it back, so a failed download leaves the second stage with whatever file
        // already exists, or none.
        File tabDelimitedFile = new File("/Users/jdoe/workspace/dataset/treemap/Forbes World's Billionaires 2018.txt");
        File csvFile = new File("/Users/jdoe/workspace/dataset/treemap/Forbes World's Billionaires 2018.csv");

        try {
            // Java's HTTP client sends the http.agent system property as the User-Agent header, so
            // it is set before the URL is opened.
            System.setProperty("http.agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:40.0) Gecko/20100101 Firefox/40.1");
            URL url = new URL("https://www.forbes.com/ajax/list/data?year=2018&uri=billionaires&type=person");
            // Parses the downloaded JSON straight into a data frame whose columns keep the raw
            // field names, such as "worth" and "uri".
            DataFrame<Integer, String, Object> dataFrame = new DefaultDataFrame<>(SwingDataFrameFactory.getInstance().fromJSON(url), true);
            System.out.println("Original columns");
            // Prints each raw column with its type to show which fields and classes the JSON
            // produced.
            for (String column : dataFrame.columns()) {
                System.out.println(column + ": " + dataFrame.getColumnClass(column));
            }

            System.out.println("Successfully scrapped " + dataFrame.getRowCount() + " people");

            // Exports it to a tab delimited text and CSV file
            // ===============================================

            WrappedDataFrame<Integer, String, Object> derivedDataFrame = new WrappedDataFrame<>(dataFrame);

            // Renames the columns
            derivedDataFrame.addDerivedColumn(new WrappedDataFrame.DataFrameColumn<Integer, String, Object>(dataFrame, "name", "Name"));

            // Each DataFrameColumn pulls one raw field and exposes it under a new title; the order
            // of these calls sets the column order of the exported files.
            derivedDataFrame.addDerivedColumn(new WrappedDataFrame.DataFrameColumn<Integer, String, Object>(dataFrame, "lastName", "Last Name"));
            derivedDataFrame.addDerivedColumn(new WrappedDataFrame.DataFrameColumn<Integer, String, Object>(dataFrame, "age", "Age"));
            derivedDataFrame.addDerivedColumn(new WrappedDataFrame.DataFrameColumn<Integer, String, Object>(dataFrame, "source", "Source"));
            derivedDataFrame.addDerivedColumn(new WrappedDataFrame.DataFrameColumn<Integer, String, Object>(dataFrame, "industry", "Industry"));
            derivedDataFrame.addDerivedColumn(new WrappedDataFrame.DataFrameColumn<Integer, String, Object>(dataFrame, "gender", "Gender"));
            // Computed column with no raw field: its value is looked up from the country name at
            // read time.
            derivedDataFrame.addDerivedColumn(new WrappedDataFrame.DerivedColumn<Integer, String, Object>("Continent", String.class) {
                @Override
                public Object getValue(WrappedDataFrame<Integer, String, Object> dataFrame, Integer row) {
                    // Reads the renamed "Country" column of the wrapper, not the raw "country"
                    // field, so it relies on that column being added to the same wrapper; for
                    // example "Japan" gives "Asia".
                    return countryContinent.get(dataFrame.getValueAt(row, "Country"));
                }
            });
            derivedDataFrame.addDerivedColumn(new WrappedDataFrame.DataFrameColumn<Integer, String, Object>(dataFrame, "country", "Country"));
            derivedDataFrame.addDerivedColumn(new WrappedDataFrame.DataFrameColumn<Integer, String, Object>(dataFrame, "headquarters", "Headquarters"));
            derivedDataFrame.addDerivedColumn(new WrappedDataFrame.DataFrameColumn<Integer, String, Object>(dataFrame, "state", "State"));
            derivedDataFrame.addDerivedColumn(new WrappedDataFrame.DataFrameColumn<Integer, String, Object>(dataFrame, "rank", "Rank"));
            // Overrides the copied value to scale it: a raw worth of 112000 becomes 112.0, and a
            // missing worth stays null instead of throwing on unboxing.
            derivedDataFrame.addDerivedColumn(new WrappedDataFrame.DataFrameColumn<Integer, String, Object>(dataFrame, "worth", "Net Worth") {
                @Override
                public Object getValue(WrappedDataFrame<Integer, String, Object> dataFrame, Integer row) {
                    Number value = (Number) super.getValue(dataFrame, row);
                    return value != null ? value.doubleValue() / 1000.0 : null;
                }
            });
            derivedDataFrame.addDerivedColumn(new WrappedDataFrame.DataFrameColumn<Integer, String, Object>(dataFrame, "title", "Title"));
            derivedDataFrame.addDerivedColumn(new WrappedDataFrame.DataFrameColumn<Integer, String, Object>(dataFrame, "uri", "Forbes Webpage") {
                @Override
                public Object getValue(WrappedDataFrame<Integer, String, Object> dataFrame, Integer row) {
                    // Prefixes the profile path to the raw uri value and appends a slash; a null
                    // uri would become the text "null" inside the address.
                    return "http://www.forbes.com/profile/" + super.getValue(dataFrame, row) + "/";
                }
            });


            // Sorts on the renamed and scaled "Net Worth" column, so the richest row comes first;
            // the result replaces the raw frame for all exports below.
            dataFrame = derivedDataFrame.orderRows(new SortKey("Net Worth", SortOrder.DESCENDING));

            // Writes the sorted frame in several formats; the TSV file is the one the second stage
            // loads.
            SwingDataFrameExporter.exportCSV(dataFrame, csvFile);
            SwingDataFrameExporter.exportTSV(dataFrame, tabDelimitedFile);

            SwingDataFrameExporter.exportTSV(dataFrame, tabDelimitedFile);
            SwingDataFrameExporter.exportExcel(dataFrame, new File("/Users/jdoe/workspace/dataset/treemap/Forbes World's Billionaires 2018.xls"));
            SwingDataFrameExporter.exportJSON(dataFrame, new File("/Users/jdoe/workspace/dataset/treemap/Forbes World's Billionaires 2018.json"));

        } catch (MalformedURLException e) {
            // Errors are only printed, so the constructor goes on to the second stage even when
            // the download or export failed.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Second stage: rebuilds the data from the tab-delimited file rather than reusing the
        // in-memory frame, so column types come from the TSV loader.
        DataSource dataSource = new TabDelimitedDataSource(tabDelimitedFile);
        try {
            // load can throw SQLException as well as IOException; both are caught and printed at
            // the end.
            TableModelDataFrame dataFrame = new TableModelDataFrame(dataSource.load(null));

            // Prints column types as the TSV loader inferred them, which can differ from the JSON
            // types printed earlier.
            for (String s : dataFrame.columns()) {
                System.out.println(s + ": " + dataFrame.getColumnClass(s));
            }

            File file = new File("/Users/jdoe/workspace/dataset/treemap/Forbes World's Billionaires 2018.mtm");
            // The document gets a title, the .mtm file's URL as its location and the reloaded
            // frame, plus the Swing factories it uses for widgets, colour maps and images.
            TreeMapDocument document = new TreeMapDocument("Forbes World's Billionaires 2018", file.toURI().toURL().toExternalForm(), dataFrame, null, SwingFactory.getInstance(), SwingColorMapFactory.getInstance(), SwingImageFactory.getInstance());
            TreeMapModel treeMapModel = document.getTreeMapModel();

            TreeMapFieldSettings<Color, Font> sectorFieldSettings = treeMapModel.getSettings().getFieldSettings(treeMapModel.getTreeMapField("Sector"));

            // Header styling: industry and continent headers use bold 13-point grey, while country
            // headers, nested one level deeper, use plain 11-point and a darker grey.
            TreeMapFieldSettings<Color, Font> industryFieldSettings = treeMapModel.getSettings().getFieldSettings(treeMapModel.getTreeMapField("Industry"));
            industryFieldSettings.setHeaderFont((CPFont) new SwingFont("Tahoma", Font.BOLD, 13));
            industryFieldSettings.setHeaderForeground((CPColor) new SwingColor(127, 127, 127));

            TreeMapFieldSettings<Color, Font> continentFieldSettings = treeMapModel.getSettings().getFieldSettings(treeMapModel.getTreeMapField("Continent"));
            continentFieldSettings.setHeaderFont((CPFont) new SwingFont("Tahoma", Font.BOLD, 13));
            continentFieldSettings.setHeaderForeground((CPColor) new SwingColor(127, 127, 127));

            TreeMapFieldSettings<Color, Font> countryFieldSettings = treeMapModel.getSettings().getFieldSettings(treeMapModel.getTreeMapField("Country"));
            countryFieldSettings.setHeaderFont((CPFont) new SwingFont("Tahoma", Font.PLAIN, 11));
            countryFieldSettings.setHeaderForeground((CPColor) new SwingColor(92, 92, 92));

            // Groups first by continent and then by country within each continent, matching the
            // header styles set above.
            treeMapModel.getSettings().setGroupByByNames(new String[]{"Continent", "Country"});

            // Tile area follows net worth, so a 112.0 row covers about twice the area of a 56.0
            // row in the same group.
            treeMapModel.getSettings().setSizeByName("Net Worth");
            treeMapModel.getSettings().setLabelsByNames(new String[]{"Last Name"});
            TreeMapFieldSettings<Color, Font> fieldSettings = treeMapModel.getSettings().getFieldSettings(treeMapModel.getTreeMapField("Last Name"));
            // Lets last-name labels scale their text to fit each tile.
            fieldSettings.getLabelingResizeTextToFitShapeProperty().setValue(true);

            // Genders
            fieldSettings = treeMapModel.getSettings().getFieldSettings(treeMapModel.getTreeMapField("Gender"));
            // Gender values "F" and "M" get pink and blue; rows with no gender use the grey null
            // colour.
            MutableColorMap genderColorMap = treeMapModel.getCategoricalColorMap("Gender");
            genderColorMap.setColor("F", new SwingColor(255, 153, 204));
            genderColorMap.setColor("M", new SwingColor(153, 204, 255));
            genderColorMap.setNullColor(new SwingColor(153, 153, 153));
            fieldSettings.setColorMap(genderColorMap);
            // Color them by Gender
            treeMapModel.getSettings().setColorByName("Gender");

            // The scaled value 112.0 is shown with two decimals, as "112.00 $bil".
            treeMapModel.setFormatPattern(dataFrame.getColumnAddress("Net Worth"), "#,##0.00 $bil");

            // Goes over every column of the model's frame: popups are hidden for the web-page and
            // Rank columns and shown for the others, and labels are turned on for each field.
            for (int c = 0; c < treeMapModel.getDataFrame().getColumnCount(); c++) {
                TreeMapField field = treeMapModel.getTreeMapField(c);
                treeMapModel.getSettings().setShowPopup(field, !(field.getName().equals("Forbes Webpage") || field.getName().equals("Rank")));
                treeMapModel.getSettings().getFieldSettings(field).setShowLabel(true);
            }

            // Saves the configured document twice, once in the native treemap format and once as
            // JSON.
            SwingTreeMapApplication.saveDocument(document, file, TreeMapFileType.getInstance());
            SwingTreeMapApplication.saveDocument(document, new File("/Users/jdoe/workspace/dataset/treemap/Forbes World's Billionaires 2018.json"), JsonFileType.getInstance());


        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns "%20" into spaces before decoding HTML entities, so "Procter%20&amp;%20Gamble" becomes
     * "Procter & Gamble"; a null argument throws a NullPointerException.
     */
    String unescape(String s) {
        // Unescape HTML characters
        s = s.replace("%20", " ");
        s = StringEscapeUtils.unescapeHtml(s);
        return s;
    }

    /**
     * Parses a money text into billions after stripping commas and dollar signs: "$1,234.5B" gives
     * 1234.5, "$950M" gives 0.95, and text with neither suffix gives null.
     */
    Number toBillions(String s) {
        s = s.replace(",", "");
        s = s.replace("$", "");
        if (s.endsWith("B")) {
            // Removes every "B", not just the suffix; a placeholder "- B" leaves "- ", which
            // returns null instead of reaching parseDouble.
            s = s.replace("B", "");
            if (s.equals("- ")) return null;
            return Double.parseDouble(s);
        } else if (s.endsWith("M")) {
            s = s.replace("M", "");
            // Millions are divided by 1000 with BigDecimal, rounded half-up to four decimals, so
            // "$1,250M" gives 1.25; non-numeric text throws NumberFormatException.
            return new BigDecimal(Double.parseDouble(s)).divide(new BigDecimal(1000), 4, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        return null;
    }

    /**
     * All downloading, exporting and saving runs inside the constructor, so creating the instance
     * is the whole program.
     */
    public static void main(String[] args) {
        new Billionaires();

    }


}
