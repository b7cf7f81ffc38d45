/*
 * Reads a zipped set of tab-delimited fund tables, pivots the per-fund statistics into columns,
 * and joins everything into one wide table keyed by the fund id column. It also supplies default
 * XML view layouts for the visual models that can show that table. load(Component) opens the
 * archive and hands its first entry to the static load. That method reads eight named entries into
 * a map, builds the pivot, then runs two join passes, each on its own InMemoryDatabase: the first
 * gathers fund, asset, classification and statistic columns, and the second swaps company and
 * domicile codes for names. getDocument delegates to getDefaultDocument, which builds a XOM
 * document through three small element builders, and main chains loading and document building to
 * write one output archive.
 */
package com.daltevex.data.source;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.data.DataModel;
import com.daltevex.data.SimpleDataModel;
import com.daltevex.data.reader.PerfectDataReader;
import com.daltevex.data.reader.TokenizerFactory;
import com.daltevex.data.table.Column;
import com.daltevex.data.table.CrosstabTableModel;
import com.daltevex.data.table.InMemoryDatabase;
import com.daltevex.data.table.SimpleTableModel;
import com.daltevex.data.writer.TableModelDataModel;
import com.daltevex.util.file.CharsetToolkit;
import com.daltevex.util.file.FileHelper;
import com.daltevex.util.logging.Logging;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.table.TableModel;

import nu.xom.Attribute;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.Serializer;

/**
 * A data source for one archive format; FileURLDataSource supplies the file and URL handling,
 * getInputStream and checkContentPane, while this class adds the parsing, the joins and the view
 * defaults.
 */
public class LipperDataSource extends FileURLDataSource {

    /**
     * Type label returned by getType; being static and package-private, it is one constant shared
     * by every instance and readable from the package.
     */
    static final String type = "Lipper";

    /**
     * Hands the file to FileURLDataSource; the URL constructor below does the same for a URL, and
     * load later reads the location through getInputStream.
     */
    public LipperDataSource(File file) {
        super(file);
    }

    public LipperDataSource(URL url) {
        super(url);
    }

    public String getType() {
        return type;
    }

    /**
     * Opens the inherited input stream, reads the first zip entry and passes it to the static
     * load, which walks the remaining entries itself. The archive must hold at least one entry,
     * since that first entry is used at once.
     */
    @Override
    public TableModel load(Component contentPane) throws IOException, SQLException {
        final BufferedInputStream bis = getInputStream(checkContentPane(contentPane));

        final ZipInputStream zin = new ZipInputStream(bis);
        // The first entry is fetched here because the static load uses a do-while loop that
        // handles the given entry before it asks the stream for the next one.
        TableModel tableModel = load(zin, zin.getNextEntry());
        // Closing the ZipInputStream also closes the buffered stream it wraps.
        zin.close();
        return tableModel;
    }

    /**
     * Builds the combined table from an archive positioned at entry. Names must match exactly, so
     * a needed file stored under a folder, such as data/Fund.txt, is passed over. Each match is
     * parsed from the current zip position and stored under its name without suffix. A read error
     * ends the scan but keeps the tables already read; any needed table still absent leaves null
     * in its local below.
     */
    static TableModel load(ZipInputStream zin, ZipEntry entry) throws IOException {

        final Map<String, TableModel> tables = new HashMap<String, TableModel>();
        // Only these eight entries are parsed and every other entry is skipped. Company and
        // Domicile are used only by the second join pass.
        final Set<String> necessaryTables = new HashSet<String>(Arrays.asList(
                "Asset.txt",
                "AssetStat.txt",            // Performance
                "Fund.txt",
                "FundCompany.txt",
                "GlobalClass.txt",
                "LocalClass.txt",
                "Company.txt",
                "Domicile.txt"));
        try {
            do {
                // Directory entries are excluded even when their name matches, since they hold no
                // data.
                if (!entry.isDirectory() && necessaryTables.contains(entry.getName())) {

                    // Printed without a newline so that the row and column counts below finish the
                    // same line.
                    System.out.print("Processing " + entry);
                    // The reader wraps zin directly; this works because a ZipInputStream reports
                    // end of stream at the end of the current entry, so each reader sees one
                    // entry's bytes, decoded as ISO-8859-1 and split on tabs.
                    PerfectDataReader dataReader = new PerfectDataReader(
                            new CharsetToolkit(new BufferedInputStream(zin), Charset.forName("ISO-8859-1")).getReader(),
                            TokenizerFactory.getTabDelimitedInstance(), true, false, "String");
                    // This is the key the lookups below use: AssetStat.txt is stored as AssetStat.
                    final String tableName = FileHelper.removeSuffix(entry.getName());
                    // The anonymous subclass only overrides toString, so the model prints as its
                    // table name, for example Fund.
                    TableModel tableModel = new SimpleTableModel(dataReader) {
                        public String toString() {
                            return tableName;
                        }
                    };
                    System.out.println("... loaded " + tableModel.getRowCount() + "x" + tableModel.getColumnCount());
                    // A second entry with the same name would replace the earlier table under that
                    // key.
                    tables.put(tableName, tableModel);
                }

            } while ((entry = zin.getNextEntry()) != null);
        } catch (IOException e) {
            // After printing, the method goes on with whatever tables were read before the error,
            // so a truncated archive still reaches the join steps.
            e.printStackTrace();
        }

        // Columns are resolved through the database that joins them, so this instance serves the
        // first pass only; db1 below serves the second.
        InMemoryDatabase db = new InMemoryDatabase();

        // The keys carry no suffix; each local is null when its entry was not in the archive.
        TableModel asset = tables.get("Asset");
        TableModel assetStat = tables.get("AssetStat");
        TableModel fund = tables.get("Fund");
        TableModel fundCompany = tables.get("FundCompany");
        TableModel globalClass = tables.get("GlobalClass");
        TableModel localClass = tables.get("LocalClass");

        // Pivot stats table
        TableModel main = new CrosstabTableModel(assetStat, 0, 1, 7);

        // The fund table is the hub: the asset, fund-company and pivoted stats tables link to it
        // by the id column, and the two classification tables by their class codes.
        Column lipperIdFund = db.getColumn(fund, "LipperId");
        Column globalClassCodeFund = db.getColumn(fund, "GlobalClassCode");
        Column globalClassCode = db.getColumn(globalClass, "GlobalClassCode");
        Column localClassCodeFund = db.getColumn(fund, "LocalClassCode");
        Column localClassCode = db.getColumn(localClass, "LocalClassCode");
        // Each Relation pairs a column of a linked table, given first, with the matching fund
        // column, given second.
        InMemoryDatabase.Relation relations[] = new InMemoryDatabase.Relation[]{
                new InMemoryDatabase.Relation(db.getColumn(asset, "LipperId"), db.getColumn(fund, "LipperId")),
                new InMemoryDatabase.Relation(db.getColumn(fundCompany, "LipperId"), db.getColumn(fund, "LipperId")),
                new InMemoryDatabase.Relation(globalClassCode, globalClassCodeFund),
                new InMemoryDatabase.Relation(localClassCode, localClassCodeFund),
                new InMemoryDatabase.Relation(db.getColumn(main, "LipperId"), db.getColumn(fund, "LipperId")),
        };

        // Joins onto the fund table, starting the result with the fund id. The second pass finds
        // these columns again by name in main1, so a label given here with new Column, such as
        // Total Net Assets or Global Classification, fixes the name later code must use. Each
        // statistic is looked up by name in the pivot, so the names listed must appear among its
        // pivoted columns.
        TableModel main1 = db.leftOuterSemiJoin(fund, relations, lipperIdFund,
                db.getColumn(fundCompany, "CompanyCode"),
                db.getColumn(asset, "Name"),
                db.getColumn(asset, "ShortName"),
                new Column(db.getColumn(globalClass, "Name"), "Global Classification"),
                new Column(db.getColumn(localClass, "Name"), "Local Classification"),
                db.getColumn(fund, "DomicileCode"),
                new Column(db.getColumn(fund, "TNAValue"), "Total Net Assets"),
                db.getColumn(main, "ACR1M"),
                db.getColumn(main, "ACR3M"),
                db.getColumn(main, "ACR6M"),
                db.getColumn(main, "ACR1Y"),
                db.getColumn(main, "ACR3Y"),
                db.getColumn(main, "ACR5Y"),
                db.getColumn(main, "ACR10Y"),
                db.getColumn(main, "ASTD3Y"),
                db.getColumn(main, "ASTD5Y"),
                db.getColumn(main, "ASTD10Y"),
                db.getColumn(main, "STD6M"),
                db.getColumn(main, "STD1Y"),
                db.getColumn(main, "STD3Y"),
                db.getColumn(main, "STD5Y"),
                db.getColumn(main, "STD10Y"),
                db.getColumn(main, "PCT1YT0"),
                db.getColumn(main, "PCT1YT1"),
                db.getColumn(main, "PCT1YT2"),
                db.getColumn(main, "PCT1YT3"),
                db.getColumn(main, "PCT1YT4"),
                db.getColumn(main, "PCT1M"),
                db.getColumn(main, "PCT3M"),
                db.getColumn(main, "PCT6M"),
                db.getColumn(main, "PCT1Y"),
                db.getColumn(main, "PCT3Y"),
                db.getColumn(main, "PCT5Y"),
                db.getColumn(main, "PCT10Y"),
                db.getColumn(main, "RPA1K1M"),
                db.getColumn(main, "RPA1K3M"),
                db.getColumn(main, "RPA1K6M"),
                db.getColumn(main, "RPA1K9M"),
                db.getColumn(main, "RPA1K1Y"),
                db.getColumn(main, "RPA1K2Y"),
                db.getColumn(main, "RPA1K3Y"),
                db.getColumn(main, "RPA1K4Y"),
                db.getColumn(main, "RPA1K5Y"),
                db.getColumn(main, "RPA1K7Y"),
                db.getColumn(main, "RPA1K10Y")
        );

        // Second pass: main1 is now the hub, and its company and domicile codes are replaced by
        // names from the Company and Domicile tables.
        InMemoryDatabase db1 = new InMemoryDatabase();

        TableModel company = tables.get("Company");
        TableModel domicile = tables.get("Domicile");
        // These relations work only because the first pass kept CompanyCode and DomicileCode;
        // dropping either from that list breaks the matching relation here.
        InMemoryDatabase.Relation relations1[] = new InMemoryDatabase.Relation[]{
                new InMemoryDatabase.Relation(db1.getColumn(company, "CompanyCode"), db1.getColumn(main1, "CompanyCode")),
                new InMemoryDatabase.Relation(db1.getColumn(domicile, "DomicileCode"), db1.getColumn(main1, "DomicileCode")),
        };

        // Re-reads the same statistic columns from main1, with Company and Domicile labels in
        // place of the codes. ShortName, CompanyCode and DomicileCode are not carried forward.
        TableModel main2 = db1.leftOuterSemiJoin(main1, relations1,
                db1.getColumn(main1, "LipperId"),
                new Column(db1.getColumn(company, "Name"), "Company"),
                db1.getColumn(main1, "Name"),
                db1.getColumn(main1, "Global Classification"),
                db1.getColumn(main1, "Local Classification"),
                new Column(db1.getColumn(domicile, "Name"), "Domicile"),
                db1.getColumn(main1, "Total Net Assets"),
                db1.getColumn(main1, "ACR1M"),
                db1.getColumn(main1, "ACR3M"),
                db1.getColumn(main1, "ACR6M"),
                db1.getColumn(main1, "ACR1Y"),
                db1.getColumn(main1, "ACR3Y"),
                db1.getColumn(main1, "ACR5Y"),
                db1.getColumn(main1, "ACR10Y"),
                db1.getColumn(main1, "ASTD3Y"),
                db1.getColumn(main1, "ASTD5Y"),
                db1.getColumn(main1, "ASTD10Y"),
                db1.getColumn(main1, "STD6M"),
                db1.getColumn(main1, "STD1Y"),
                db1.getColumn(main1, "STD3Y"),
                db1.getColumn(main1, "STD5Y"),
                db1.getColumn(main1, "STD10Y"),
                db1.getColumn(main1, "PCT1YT0"),
                db1.getColumn(main1, "PCT1YT1"),
                db1.getColumn(main1, "PCT1YT2"),
                db1.getColumn(main1, "PCT1YT3"),
                db1.getColumn(main1, "PCT1YT4"),
                db1.getColumn(main1, "PCT1M"),
                db1.getColumn(main1, "PCT3M"),
                db1.getColumn(main1, "PCT6M"),
                db1.getColumn(main1, "PCT1Y"),
                db1.getColumn(main1, "PCT3Y"),
                db1.getColumn(main1, "PCT5Y"),
                db1.getColumn(main1, "PCT10Y"),
                db1.getColumn(main1, "RPA1K1M"),
                db1.getColumn(main1, "RPA1K3M"),
                db1.getColumn(main1, "RPA1K6M"),
                db1.getColumn(main1, "RPA1K9M"),
                db1.getColumn(main1, "RPA1K1Y"),
                db1.getColumn(main1, "RPA1K2Y"),
                db1.getColumn(main1, "RPA1K3Y"),
                db1.getColumn(main1, "RPA1K4Y"),
                db1.getColumn(main1, "RPA1K5Y"),
                db1.getColumn(main1, "RPA1K7Y"),
                db1.getColumn(main1, "RPA1K10Y")
        );

        InMemoryDatabase.print(main2, 10);
        return new SimpleTableModel(main2);
    }

    /**
     * Reads nothing from the file itself; the answer is the built-in default for the given model.
     */
    @Override
    public nu.xom.Document getDocument(ApplicationModel applicationModel) {
        return getDefaultDocument(applicationModel);
    }

    /**
     * Chooses a layout by identity of the model constant (==, not equals) and returns null for any
     * model other than the four handled. The two coordinate-style models get identical variable
     * lists under different root names. The tree map models share one document with a Variables
     * block and a Configuration block.
     */
    static nu.xom.Document getDefaultDocument(ApplicationModel applicationModel) {
        // Visible variables take locations that rise from 0 to 25/26 in the order listed. Hidden
        // ones mostly share 9/26, and the three ASTD ones share 27/26, which lies past 1.
        if (applicationModel == ApplicationModelFactory.HIGHD_V1) {
            final Element root = new Element("High-D");
            Element variables = new Element("Variables");
            // Null min and max leave those attributes off this element; location 0/26 is written
            // as 0.0.
            variables.appendChild(createLLCoordsVariable("Total Net Assets", false, 0. / 26., null, null));
            // For example this call yields name ACR10Y, hidden false, min -100.0 and max 150.0,
            // with location written as Double.toString prints 1/26.
            variables.appendChild(createLLCoordsVariable("ACR10Y", false, 1. / 26., -100., 150.));
            variables.appendChild(createLLCoordsVariable("ACR5Y", false, 3. / 26., -100., 150.));
            variables.appendChild(createLLCoordsVariable("ACR3Y", false, 5. / 26., -100., 150.));
            variables.appendChild(createLLCoordsVariable("ACR1Y", false, 7. / 26., -100., 150.));
            variables.appendChild(createLLCoordsVariable("ACR6M", false, 0.4, -100., 150.));
            variables.appendChild(createLLCoordsVariable("ACR3M", false, 0.42307692307692313, -100., 150.));
            variables.appendChild(createLLCoordsVariable("ACR1M", false, 15. / 26., -100., 150.));

            // The STD variables share the range 0 to 20.
            variables.appendChild(createLLCoordsVariable("STD6M", false, 17. / 26., 0., 20.));
            variables.appendChild(createLLCoordsVariable("STD1Y", false, 19. / 26., 0., 20.));
            variables.appendChild(createLLCoordsVariable("STD3Y", false, 21. / 26., 0., 20.));
            variables.appendChild(createLLCoordsVariable("STD5Y", false, 0.8846153846153847, 0., 20.));
            variables.appendChild(createLLCoordsVariable("STD10Y", false, 25. / 26., 0., 20.));

            // Hidden variables are still listed, with hidden true and fixed literal ranges.
            variables.appendChild(createLLCoordsVariable("ACRYTM", true, 9. / 26., -100., 150.));
            variables.appendChild(createLLCoordsVariable("LipperId", true, 9. / 26., 6.0000008E7, 6.8150415E7));
            variables.appendChild(createLLCoordsVariable("PCTYTM", true, 9. / 26., -30.83035, 99.17137));
            variables.appendChild(createLLCoordsVariable("SSAYTM", true, 9. / 26., 6916.965, 19917.14));
            variables.appendChild(createLLCoordsVariable("SSA1M", true, 9. / 26., 7313.21, 17812.22));
            variables.appendChild(createLLCoordsVariable("SSA3M", true, 9. / 26., 6916.965, 19917.14));
            variables.appendChild(createLLCoordsVariable("SSA6M", true, 9. / 26., 5517.592, 20005.42));
            variables.appendChild(createLLCoordsVariable("SSA3Y", true, 9. / 26., 4073.135, 76500.66));
            variables.appendChild(createLLCoordsVariable("PCT1M", true, 9. / 26., -26.8679, 78.12224));
            variables.appendChild(createLLCoordsVariable("SSA1Y", true, 9. / 26., 2436.075, 19114.33));
            variables.appendChild(createLLCoordsVariable("PCT3M", true, 9. / 26., -30.83035, 99.17137));
            variables.appendChild(createLLCoordsVariable("PCT6M", true, 9. / 26., -44.82408, 100.0542));
            variables.appendChild(createLLCoordsVariable("PCT1Y", true, 9. / 26., -75.63925, 91.14333));
            variables.appendChild(createLLCoordsVariable("PCT3Y", true, 9. / 26., -59.26865, 665.0067));
            variables.appendChild(createLLCoordsVariable("PCT5Y", true, 9. / 26., -69.31401, 159.17));
            variables.appendChild(createLLCoordsVariable("SSA5Y", true, 9. / 26., 3068.599, 25917.0));
            variables.appendChild(createLLCoordsVariable("PCT10Y", true, 9. / 26., -27.70844, 776.6918));
            variables.appendChild(createLLCoordsVariable("SSA10Y", true, 9. / 26., 7229.156, 87669.18));
            variables.appendChild(createLLCoordsVariable("PCT1YT0", true, 9. / 26., -75.63925, 91.14333));
            variables.appendChild(createLLCoordsVariable("PCT1YT1", true, 9. / 26., -32.88097, 141.5042));
            variables.appendChild(createLLCoordsVariable("PCT1YT2", true, 9. / 26., -36.04, 287.1027));
            variables.appendChild(createLLCoordsVariable("PCT1YT3", true, 9. / 26., -89.69628, 26.64832));
            variables.appendChild(createLLCoordsVariable("PCT1YT4", true, 9. / 26., -40.46625, 86.73238));
            variables.appendChild(createLLCoordsVariable("RPA1KYTM", true, 9. / 26., 9738.523, 24579.04));
            variables.appendChild(createLLCoordsVariable("RPA1K1M", true, 9. / 26., 8313.21, 18812.22));
            variables.appendChild(createLLCoordsVariable("RPA1K3M", true, 9. / 26., 9738.523, 24579.04));
            variables.appendChild(createLLCoordsVariable("RPA1K6M", true, 9. / 26., 10473.27, 30447.48));
            variables.appendChild(createLLCoordsVariable("RPA1K9M", true, 9. / 26., 9779.204, 33663.39));
            variables.appendChild(createLLCoordsVariable("RPA1K1Y", true, 9. / 26., 10123.36, 40021.33));
            variables.appendChild(createLLCoordsVariable("RPA1K2Y", true, 9. / 26., 13999.14, 64266.57));
            variables.appendChild(createLLCoordsVariable("RPA1K3Y", true, 9. / 26., 18673.79, 159561.3));
            variables.appendChild(createLLCoordsVariable("RPA1K4Y", true, 9. / 26., 28712.31, 155476.0));
            variables.appendChild(createLLCoordsVariable("RPA1K5Y", true, 9. / 26., 44190.47, 168797.3));
            variables.appendChild(createLLCoordsVariable("RPA1K7Y", true, 9. / 26., 64884.79, 235429.2));
            variables.appendChild(createLLCoordsVariable("RPA1K10Y", true, 9. / 26., 97138.28, 517438.2));

            // The ASTD variables are hidden and share location 27/26, about 1.04.
            variables.appendChild(createLLCoordsVariable("ASTD3Y", true, 27. / 26., 0., 55.65538));
            variables.appendChild(createLLCoordsVariable("ASTD5Y", true, 27. / 26., 0.010933, 53.14069));
            variables.appendChild(createLLCoordsVariable("ASTD10Y", true, 27. / 26., 0.447034, 41.20946));
            root.appendChild(variables);
            // Each call builds a fresh element tree, so a caller may change the returned document
            // without affecting later calls.
            nu.xom.Document doc = new nu.xom.Document(root);
            return doc;
        } else if (applicationModel == ApplicationModelFactory.PROFILEPLOT_V1) {
            // Same variables, locations and ranges as the branch above, under a different root
            // name; a change to one list has to be copied to the other to keep them alike.
            final Element root = new Element("ProfilePlot");
            Element variables = new Element("Variables");
            variables.appendChild(createLLCoordsVariable("Total Net Assets", false, 0. / 26., null, null));
            variables.appendChild(createLLCoordsVariable("ACR10Y", false, 1. / 26., -100., 150.));
            variables.appendChild(createLLCoordsVariable("ACR5Y", false, 3. / 26., -100., 150.));
            variables.appendChild(createLLCoordsVariable("ACR3Y", false, 5. / 26., -100., 150.));
            variables.appendChild(createLLCoordsVariable("ACR1Y", false, 7. / 26., -100., 150.));
            variables.appendChild(createLLCoordsVariable("ACR6M", false, 0.4, -100., 150.));
            variables.appendChild(createLLCoordsVariable("ACR3M", false, 0.42307692307692313, -100., 150.));
            variables.appendChild(createLLCoordsVariable("ACR1M", false, 15. / 26., -100., 150.));

            variables.appendChild(createLLCoordsVariable("STD6M", false, 17. / 26., 0., 20.));
            variables.appendChild(createLLCoordsVariable("STD1Y", false, 19. / 26., 0., 20.));
            variables.appendChild(createLLCoordsVariable("STD3Y", false, 21. / 26., 0., 20.));
            variables.appendChild(createLLCoordsVariable("STD5Y", false, 0.8846153846153847, 0., 20.));
            variables.appendChild(createLLCoordsVariable("STD10Y", false, 25. / 26., 0., 20.));

            variables.appendChild(createLLCoordsVariable("ACRYTM", true, 9. / 26., -100., 150.));
            variables.appendChild(createLLCoordsVariable("LipperId", true, 9. / 26., 6.0000008E7, 6.8150415E7));
            variables.appendChild(createLLCoordsVariable("PCTYTM", true, 9. / 26., -30.83035, 99.17137));
            variables.appendChild(createLLCoordsVariable("SSAYTM", true, 9. / 26., 6916.965, 19917.14));
            variables.appendChild(createLLCoordsVariable("SSA1M", true, 9. / 26., 7313.21, 17812.22));
            variables.appendChild(createLLCoordsVariable("SSA3M", true, 9. / 26., 6916.965, 19917.14));
            variables.appendChild(createLLCoordsVariable("SSA6M", true, 9. / 26., 5517.592, 20005.42));
            variables.appendChild(createLLCoordsVariable("SSA3Y", true, 9. / 26., 4073.135, 76500.66));
            variables.appendChild(createLLCoordsVariable("PCT1M", true, 9. / 26., -26.8679, 78.12224));
            variables.appendChild(createLLCoordsVariable("SSA1Y", true, 9. / 26., 2436.075, 19114.33));
            variables.appendChild(createLLCoordsVariable("PCT3M", true, 9. / 26., -30.83035, 99.17137));
            variables.appendChild(createLLCoordsVariable("PCT6M", true, 9. / 26., -44.82408, 100.0542));
            variables.appendChild(createLLCoordsVariable("PCT1Y", true, 9. / 26., -75.63925, 91.14333));
            variables.appendChild(createLLCoordsVariable("PCT3Y", true, 9. / 26., -59.26865, 665.0067));
            variables.appendChild(createLLCoordsVariable("PCT5Y", true, 9. / 26., -69.31401, 159.17));
            variables.appendChild(createLLCoordsVariable("SSA5Y", true, 9. / 26., 3068.599, 25917.0));
            variables.appendChild(createLLCoordsVariable("PCT10Y", true, 9. / 26., -27.70844, 776.6918));
            variables.appendChild(createLLCoordsVariable("SSA10Y", true, 9. / 26., 7229.156, 87669.18));
            variables.appendChild(createLLCoordsVariable("PCT1YT0", true, 9. / 26., -75.63925, 91.14333));
            variables.appendChild(createLLCoordsVariable("PCT1YT1", true, 9. / 26., -32.88097, 141.5042));
            variables.appendChild(createLLCoordsVariable("PCT1YT2", true, 9. / 26., -36.04, 287.1027));
            variables.appendChild(createLLCoordsVariable("PCT1YT3", true, 9. / 26., -89.69628, 26.64832));
            variables.appendChild(createLLCoordsVariable("PCT1YT4", true, 9. / 26., -40.46625, 86.73238));
            variables.appendChild(createLLCoordsVariable("RPA1KYTM", true, 9. / 26., 9738.523, 24579.04));
            variables.appendChild(createLLCoordsVariable("RPA1K1M", true, 9. / 26., 8313.21, 18812.22));
            variables.appendChild(createLLCoordsVariable("RPA1K3M", true, 9. / 26., 9738.523, 24579.04));
            variables.appendChild(createLLCoordsVariable("RPA1K6M", true, 9. / 26., 10473.27, 30447.48));
            variables.appendChild(createLLCoordsVariable("RPA1K9M", true, 9. / 26., 9779.204, 33663.39));
            variables.appendChild(createLLCoordsVariable("RPA1K1Y", true, 9. / 26., 10123.36, 40021.33));
            variables.appendChild(createLLCoordsVariable("RPA1K2Y", true, 9. / 26., 13999.14, 64266.57));
            variables.appendChild(createLLCoordsVariable("RPA1K3Y", true, 9. / 26., 18673.79, 159561.3));
            variables.appendChild(createLLCoordsVariable("RPA1K4Y", true, 9. / 26., 28712.31, 155476.0));
            variables.appendChild(createLLCoordsVariable("RPA1K5Y", true, 9. / 26., 44190.47, 168797.3));
            variables.appendChild(createLLCoordsVariable("RPA1K7Y", true, 9. / 26., 64884.79, 235429.2));
            variables.appendChild(createLLCoordsVariable("RPA1K10Y", true, 9. / 26., 97138.28, 517438.2));

            variables.appendChild(createLLCoordsVariable("ASTD3Y", true, 27. / 26., 0., 55.65538));
            variables.appendChild(createLLCoordsVariable("ASTD5Y", true, 27. / 26., 0.010933, 53.14069));
            variables.appendChild(createLLCoordsVariable("ASTD10Y", true, 27. / 26., 0.447034, 41.20946));
            root.appendChild(variables);
            nu.xom.Document doc = new nu.xom.Document(root);
            return doc;
        } else if (applicationModel == ApplicationModelFactory.TREEMAP_V2
                || applicationModel == ApplicationModelFactory.TREEMAP_V3) {
            // return tree map doc
            final Element root = new Element("TreeMap");
            // Variables is attached to root before it is filled; XOM elements are live, so
            // children appended afterwards still end up in the document.
            Element variables = new Element("Variables");
            root.appendChild(variables);
            // The id column is the only categorical variable with an aggregation attribute and
            // with popup and label turned on. The classification variables pass null, so they get
            // no aggregation attribute.
            variables.appendChild(createTreeMapCategoricalVariable("LipperId", "None", true, true));
            variables.appendChild(createTreeMapCategoricalVariable("Local Classification", null, false, false));
            variables.appendChild(createTreeMapCategoricalVariable("Global Classification", null, false, false));

            // Returns are coloured over -25 to 25 and standard deviations over 0 to 10; the bounds
            // are written as the given strings without being parsed.
            variables.appendChild(createTreeMapNumericVariable("ACR1M", "-25", "25", false, false));
            variables.appendChild(createTreeMapNumericVariable("ACR3M", "-25", "25", false, false));
            variables.appendChild(createTreeMapNumericVariable("ACR6M", "-25", "25", false, false));
            variables.appendChild(createTreeMapNumericVariable("ACR1Y", "-25", "25", false, false));
            variables.appendChild(createTreeMapNumericVariable("ACR3Y", "-25", "25", false, false));
            variables.appendChild(createTreeMapNumericVariable("ACR5Y", "-25", "25", false, false));
            variables.appendChild(createTreeMapNumericVariable("ACR10Y", "-25", "25", false, false));
            // Among the numeric variables, only the three ASTD ones turn popup and label on.
            variables.appendChild(createTreeMapNumericVariable("ASTD3Y", "0", "10", true, true));
            variables.appendChild(createTreeMapNumericVariable("ASTD5Y", "0", "10", true, true));
            variables.appendChild(createTreeMapNumericVariable("ASTD10Y", "0", "10", true, true));

            variables.appendChild(createTreeMapNumericVariable("STD6M", "0", "10", false, false));
            variables.appendChild(createTreeMapNumericVariable("STD1Y", "0", "10", false, false));
            variables.appendChild(createTreeMapNumericVariable("STD3Y", "0", "10", false, false));
            variables.appendChild(createTreeMapNumericVariable("STD5Y", "0", "10", false, false));
            variables.appendChild(createTreeMapNumericVariable("STD10Y", "0", "10", false, false));

            // Configuration picks the columns that drive the view: grouping by Global
            // Classification, Size from Total Net Assets, Color from ACR6M and Label from Name.
            // Each name must match a column label produced by load.
            final Element configuration = new Element("Configuration");
            root.appendChild(configuration);

            final Element groupBy = new Element("GroupBy");
            configuration.appendChild(groupBy);
            final Element globalClassification = new Element("Variable");
            globalClassification.addAttribute(new Attribute("name", "Global Classification"));
            groupBy.appendChild(globalClassification);

            final Element size = new Element("Size");
            size.addAttribute(new Attribute("variableName", "Total Net Assets"));
            configuration.appendChild(size);

            final Element color = new Element("Color");
            color.addAttribute(new Attribute("variableName", "ACR6M"));
            configuration.appendChild(color);

            // Name is the asset name column that the second join keeps from main1.
            final Element label = new Element("Label");
            configuration.appendChild(label);
            final Element name = new Element("Variable");
            name.addAttribute(new Attribute("name", "Name"));
            label.appendChild(name);

            nu.xom.Document doc = new nu.xom.Document(root);
            return doc;
        }
        // Reached for every model not matched above.
        return null;
    }

    /**
     * Builds one Variable element with a name, colour bounds and two flags; Boolean.toString
     * writes the flags as the strings true or false.
     */
    private static Element createTreeMapNumericVariable(String name, String min, String max, boolean showPopup, boolean showLabel) {
        Element variable = new Element("Variable");
        variable.addAttribute(new Attribute("name", name));
        variable.addAttribute(new Attribute("colorMin", min));
        variable.addAttribute(new Attribute("colorMax", max));
        variable.addAttribute(new Attribute("showPopup", Boolean.toString(showPopup)));
        variable.addAttribute(new Attribute("showLabel", Boolean.toString(showLabel)));
        return variable;
    }

    /**
     * Same shape as the numeric builder, but with an optional aggregation in place of the colour
     * bounds; a null agg leaves that attribute out.
     */
    private static Element createTreeMapCategoricalVariable(String name, String agg, boolean showPopup, boolean showLabel) {
        Element variable = new Element("Variable");
        variable.addAttribute(new Attribute("name", name));
        if (agg != null)
            variable.addAttribute(new Attribute("aggregation", agg));
        variable.addAttribute(new Attribute("showPopup", Boolean.toString(showPopup)));
        variable.addAttribute(new Attribute("showLabel", Boolean.toString(showLabel)));
        return variable;
    }

    /**
     * Builds one coordinate Variable element. name and hidden are always written; location, min
     * and max only when non-null, using Double.toString, so -100. becomes -100.0. Callers pass
     * double literals, which autobox to Double.
     */
    private static Element createLLCoordsVariable(String var, boolean hidden, Double loc, Double min, Double max) {
        Element variable = new Element("Variable");
        variable.addAttribute(new Attribute("name", var));
        variable.addAttribute(new Attribute("hidden", Boolean.toString(hidden)));
        if (loc != null)
            variable.addAttribute(new Attribute("location", Double.toString(loc)));
        if (min != null)
            variable.addAttribute(new Attribute("min", Double.toString(min)));
        if (max != null)
            variable.addAttribute(new Attribute("max", Double.toString(max)));
        return variable;
    }

    /**
     * Copies a TableModel into a new table on the connection: one CREATE TABLE built from column
     * names and classes, then one INSERT per row. For columns LipperId as Integer and Name as
     * String the statement is CREATE TABLE t (LipperId INT, Name VARCHAR). Names are inserted
     * unquoted, and the table must not exist yet. A column class outside String, Integer, Double
     * and the two Date types throws UnsupportedOperationException before the table is created.
     */
    private void createH2Table(Connection conn, TableModel tableModel, String tableName) throws SQLException {
        // Three SET commands run on the connection before any table work; what they change is
        // defined by the database engine in use.
        conn.prepareStatement("SET LOG 0").execute();
        conn.prepareStatement("SET LOCK_MODE 0").execute();
        conn.prepareStatement("SET UNDO_LOG 0").execute();
        String createTable = "CREATE TABLE " + tableName + " (";
        for (int c = 0; c < tableModel.getColumnCount(); c++) {
            createTable = createTable + tableModel.getColumnName(c);
            final Class<?> cl = tableModel.getColumnClass(c);
            if (cl == String.class)
                createTable += " VARCHAR";
            else if (cl == Integer.class)
                createTable += " INT";
            else if (cl == Double.class)
                createTable += " DOUBLE";
            else if (cl == Date.class)
                createTable += " DATE";
            else if (cl == java.sql.Date.class)
                createTable += " DATE";
            else
                throw new UnsupportedOperationException("Unknown type " + cl);

            // A separator follows every column but the last, so no trailing comma comes before the
            // closing parenthesis.
            if (c < tableModel.getColumnCount() - 1)
                createTable = createTable + ", ";
        }
        createTable = createTable + ")";

        System.out.println(createTable);

        conn.prepareStatement(createTable).execute();

        // Each row gets its own statement text and PreparedStatement. The text is identical for
        // every row, since only the column classes decide it.
        for (int r = 0; r < tableModel.getRowCount(); r++) {
            String insert = "INSERT INTO " + tableName + " VALUES (";
            for (int c = 0; c < tableModel.getColumnCount(); c++) {
                final Object value = tableModel.getValueAt(r, c);
                final Class<?> cl = tableModel.getColumnClass(c);
                // Every supported class maps to a ? placeholder; the branches only reject
                // unsupported classes with the same exception as the CREATE step.
                if (cl == String.class)
                    insert += "?";
                else if (cl == Integer.class)
                    insert += "?";
                else if (cl == Double.class)
                    insert += "?";
                else if (cl == Date.class)
                    insert += "?";
                else if (cl == java.sql.Date.class)
                    insert += "?";
                else
                    throw new UnsupportedOperationException("Unknown type " + cl);

                if (c < tableModel.getColumnCount() - 1)
                    insert = insert + ", ";
            }
            insert += ")";
            PreparedStatement st = conn.prepareStatement(insert);

            // Binds each value by the 1-based parameter index c + 1. A java.util.Date is converted
            // to java.sql.Date through its millisecond time, and a java.sql.Date is bound as is.
            for (int c = 0; c < tableModel.getColumnCount(); c++) {
                final Object value = tableModel.getValueAt(r, c);
                final Class<?> cl = tableModel.getColumnClass(c);
                if (cl == String.class)
                    st.setString(c + 1, (String) value);
                else if (cl == Integer.class)
                    st.setObject(c + 1, (Integer) value);
                else if (cl == Double.class)
                    st.setObject(c + 1, (Double) value);
                else if (cl == Date.class)
                    st.setDate(c + 1, new java.sql.Date(((Date) value).getTime()));
                else if (cl == java.sql.Date.class)
                    st.setDate(c + 1, (java.sql.Date) value);
                else
                    throw new UnsupportedOperationException("Unknown type " + cl);

                if (c < tableModel.getColumnCount() - 1)
                    insert = insert + ", ";
            }

            // Rows run one at a time, so a failure partway leaves the earlier rows inserted unless
            // the connection is inside a transaction.
            st.execute();
        }
    }

    /**
     * Conversion entry point. It loads a fixed input archive and builds the profile plot document.
     * It then writes both into a new archive: a datasource.ser entry holding the serialized data
     * model and a profileplot.xml entry holding the document. The elapsed time is printed in whole
     * seconds.
     */
    public static void main(String[] args) {
        try {
            final long now = System.currentTimeMillis();
            final LipperDataSource dataSource = new LipperDataSource(new File("/Users/someone/data/dataset/profileplot/Ch120417.zip"));
            // The cast makes the null argument select the Component overload; the null content
            // pane then goes to checkContentPane.
            final TableModel tableModel = dataSource.load((Component) null);
            // The profile plot model matches the "profileplot.xml" entry written below.
            final Document doc = dataSource.getDocument(ApplicationModelFactory.PROFILEPLOT_V1);
            try {
                ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(new File("/Users/someone/data/dataset/profileplot/Ch120417.mpc"))));
                zos.putNextEntry(new ZipEntry("datasource.ser"));
                // The table is wrapped twice, and the outer SimpleDataModel is what gets
                // serialized, so every object it reaches must be Serializable.
                DataModel dataModel = new SimpleDataModel(new TableModelDataModel(tableModel));
                ObjectOutputStream oout = new ObjectOutputStream(zos);
                oout.writeObject(dataModel);
                // Flushing moves buffered object bytes into the current entry before closeEntry
                // ends it. The ObjectOutputStream is left open because closing it would also close
                // the ZipOutputStream.
                oout.flush();
                zos.closeEntry();

                zos.putNextEntry(new ZipEntry("profileplot.xml"));
                // The Serializer writes straight into the second entry, in UTF-8 with four-space
                // indentation.
                Serializer serializer = new Serializer(zos, "UTF-8");
                serializer.setIndent(4);
                serializer.write(doc);
                zos.closeEntry();
                // Closing the ZipOutputStream writes the archive's central directory and closes
                // the file stream beneath it.
                zos.close();
            } catch (IOException e) {
                // Write errors are logged through the shared Logging instance, and the timing line
                // still prints afterwards.
                Logging.getInstance().process(e);
            } catch (Exception e) {
                Logging.getInstance().process(e);
            }

            // Integer division truncates, so 2,500 ms prints as 2 seconds.
            System.out.println("Processed in " + (System.currentTimeMillis() - now) / 1000 + " seconds");
        } catch (IOException e) {
            // Errors from load end up here, skipping both the archive writing and the timing line.
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
