/*
 * Builds a tree map document from a MySQL query that joins per-country statistics, each country's
 * map-reference attribute and country shape rows, then saves it to a .mtm file. main looks up the
 * driver and wraps the connection details and SQL in a JDBCDataSource. It loads that source into a
 * TableModelDataFrame, sets up a calculated model that sizes by Population and colors by
 * Population growth rate, and saves a TreeMapDocument built from the frame. SQL and I/O failures
 * are caught and printed, and main then returns normally.
 */
package com.daltevex.application.treemap.importer;

import com.daltevex.application.treemap.document.TreeMapDocument;
import com.daltevex.application.treemap.document.swing.SwingTreeMapApplication;
import com.daltevex.application.treemap.model.DefaultCalculatedMTreeMapModel;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.data.db.DatabaseDriver;
import com.daltevex.data.db.DatabaseDriverFactory;
import com.daltevex.data.source.JDBCDataSource;
import com.daltevex.common.file.TreeMapFileType;
import com.daltevex.igraphics.swing.SwingImageFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.swing.TableModelDataFrame;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

/**
 * Holds only the static entry point and keeps no state.
 */
public class WorldFactbook { // This class requires the cshapes and CIA World Factbook databases

    public static void main(String[] args) {
        // The driver is looked up by the name "MySQL" and passed to the data source below, which
        // uses it for the connection.
        final DatabaseDriver mysql = DatabaseDriverFactory.find("MySQL");


        try {

            final String jdbcURL = "jdbc:mysql://localhost:3307/dataset";

            String username = "root";
            String password = "<PASSWORD>";

            // In MySQL, "#" starts a comment that runs to the end of the line, so every select
            // item written as "# name," is left out. That only works because each piece ends in
            // "\n": without it, a "#" would comment out the rest of the query. For example, "#
            // totalArea,\n" drops totalArea, and "coastline as Coastline,\n" still becomes the
            // column Coastline. Countries rows match a cshapes row on either its country name or
            // its ISO name. Only shape rows whose year range covers 2003 are kept, and the
            // DISTINCT subquery adds the map references as the Region column.
            final String statement = "SELECT \n" +
                    "  Countries.regionName as 'Country',\n" +
                    "  `Map references` as 'Region',\n" +
                    "# totalArea,\n" +
                    "# landArea,\n" +
                    "# waterArea,\n" +
                    "coastline as Coastline,\n" +
                    "arableLand as 'Land Use: arable land',\n" +
                    "permanentCrops as 'Land use: permanent crops',\n" +
                    "otherLandUse as 'Land use: other',\n" +
                    "irrigatedLand as 'Land use: irrigated land',\n" +
                    "# totalRenewableWaterResources,\n" +
                    "# totalFreshwaterWithdrawal,\n" +
                    "# domesticFreshwaterWithdrawal,\n" +
                    "# industrialFreshwaterWithdrawal,\n" +
                    "# agriculturalFreshwaterWithdrawal,\n" +
                    "# totalFreshwaterWithdrawalPerCapita,\n" +
                    "population as Population,\n" +
                    "populationYoungMale as 'Population: 0-14 years male',\n" +
                    "populationYoungFemale as 'Population: 0-14 years female',\n" +
                    "populationAdultMale as 'Population: 15-64 years male',\n" +
                    "populationAdultFemale as 'Population: 15-64 years female',\n" +
                    "populationOldMale as 'Population: 65 years and over male',\n" +
                    "populationOldFemale as 'Population: 65 years and over female',\n" +
                    "medianAge as 'Median age: total',\n" +
                    "medianAgeMale as 'Median age: male',\n" +
                    "medianAgeFemale as 'Median age: female',\n" +
                    "populationGrowthRate as 'Population growth rate',\n" +
                    "birthRate,\n" +
                    "deathRate,\n" +
                    "netMigrationRate,\n" +
                    "# urbanPopulation,\n" +
                    "# urbanizationRate,\n" +
                    "sexRatioAtBirth,\n" +
                    "sexRatioYoung,\n" +
                    "sexRatioAdult,\n" +
                    "sexRatioOld,\n" +
                    "sexRatio,\n" +
                    "infantMortalityRate,\n" +
                    "infantMortalityRateMale,\n" +
                    "infantMortalityRateFemale,\n" +
                    "lifeExpectancyAtBirth,\n" +
                    "lifeExpectancyAtBirthMale,\n" +
                    "lifeExpectancyAtBirthFemale,\n" +
                    "totalFertilityRate,\n" +
                    "HIVadultPrevalenceRate,\n" +
                    "peopleLivingWithHIV,\n" +
                    "literacy,\n" +
                    "literacyMale,\n" +
                    "literacyFemale,\n" +
                    "# schoolLifeExpectancy,\n" +
                    "# schoolLifeExpectancyMale,\n" +
                    "# schoolLifeExpectancyFemale,\n" +
                    "# educationExpenditures,\n" +
                    "GDPPurchasingPowerParity,\n" +
                    "# GDPOfficialExchangeRate,\n" +
                    "GDPRealGrowthRate,\n" +
                    "GDPPerCapitaPPP,\n" +
                    "GDPAgriculture,\n" +
                    "GDPIndustry,\n" +
                    "GDPServices,\n" +
                    "laborForce,\n" +
                    "unemploymentRate,\n" +
                    "householdIncomeLowest,\n" +
                    "householdIncomeHighest,\n" +
                    "giniIndex,\n" +
                    "# investment,\n" +
                    "revenues,\n" +
                    "expenditures,\n" +
                    "# publicDebt,\n" +
                    "inflationRate,\n" +
                    "# centralBankDiscountRate,\n" +
                    "# commercialBankPrimeLendingRate,\n" +
                    "# stockOfMoney,\n" +
                    "# stockOfQuasiMoney,\n" +
                    "# stockOfDomesticCredit,\n" +
                    "# marketValueOfPubliclyTradedShares,\n" +
                    "industrialProductionGrowthRate,\n" +
                    "electricityProduction,\n" +
                    "electricityConsumption,\n" +
                    "electricityExports,\n" +
                    "electricityImports,\n" +
                    "oilProduction,\n" +
                    "oilConsumption,\n" +
                    "oilExports,\n" +
                    "oilImports,\n" +
                    "oilProvedReserves,\n" +
                    "naturalGasProduction,\n" +
                    "naturalGasConsumption,\n" +
                    "naturalGasExports,\n" +
                    "naturalGasImports,\n" +
                    "naturalGasProvedReserves,\n" +
                    "# currentAccountBalance,\n" +
                    "exports,\n" +
                    "# reservesOfForeignExchangeAndGold,\n" +
                    "debtExternal,\n" +
                    "# stockOfDirectForeignInvestmentAtHome,\n" +
                    "# stockOfDirectForeignInvestmentAbroad,\n" +
                    "telephonesMainLinesInUse,\n" +
                    "telephonesMobileCellular,\n" +
                    "# internetHosts,\n" +
                    "internetUsers,\n" +
                    "airports,\n" +
                    "heliports,\n" +
                    "militaryExpenditures,\n" +
                    "Geometry as 'Geometry' \n" +
                    "FROM `dataset`.`Countries`," +
                    "(SELECT DISTINCT regionName,content as 'Map references' FROM `dataset`.`GenericAttributes` where attribute = 'Map references') as map," +
                    "`cshapes` WHERE (Countries.regionName = cshapes.cntry_name OR Countries.regionName = cshapes.isoname) AND cowsyear <= 2003 AND coweyear >= 2003 AND Countries.regionName = map.regionName;";


            // The source keeps the driver, URL, credentials and statement together. The query runs
            // when load is called, and an SQLException from building or loading the source reaches
            // the outer catch.
            final JDBCDataSource dataSource = new JDBCDataSource(mysql,
                    jdbcURL, username,
                    password, statement);



            try {
                final File file;
                // Passing null to load uses no extra argument. The frame that results is shared by
                // the model and the document below.
                final TableModelDataFrame dataFrame = new TableModelDataFrame(dataSource.load(null));
                // The model gets both the source and the frame that came from it, and null as its
                // third argument.
                final DefaultCalculatedMTreeMapModel treeMapModel = new DefaultCalculatedMTreeMapModel<>(dataSource, dataFrame, null);
                // These names must match the SQL aliases exactly, including case and spacing:
                // "Population" and "Population growth rate" are aliases in the select list above.
                treeMapModel.getSettings().setSizeByName("Population");
                treeMapModel.getSettings().setColorByName("Population growth rate");

                // The base path serves both as the file name, once ".mtm" is appended, and as the
                // document title.
                String localStore = "/Users/user/projects/dataset/treemap/CIA World Factbook 2003";
                file = new File(localStore + ".mtm");
                // The document location is the file's URI in external URL form. The three Swing
                // factories supply the cross-platform, color map and image implementations that
                // the document needs.
                final TreeMapDocument document = new TreeMapDocument("CIA World Factbook 2003", file.toURI().toURL().toExternalForm(), dataFrame, null, SwingFactory.getInstance(), SwingColorMapFactory.getInstance(), SwingImageFactory.getInstance());
                // Writes the document to the file in the tree map file format.
                SwingTreeMapApplication.saveDocument(document, file, TreeMapFileType.getInstance());

            } catch (IOException e) {
                // Both the URL conversion (MalformedURLException is an IOException) and the save
                // report failures here. The trace is printed, no file may exist, and main ends
                // normally.
                e.printStackTrace();
            }
        } catch (SQLException e) {
            // Reached when the data source cannot be set up or its query fails. Nothing is loaded
            // or saved.
            e.printStackTrace();
        }
    }
}
