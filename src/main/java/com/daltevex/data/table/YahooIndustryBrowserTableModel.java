/*
 * Builds a Swing table of stock data for every industry listed by the Yahoo Finance YQL service.
 * The constructor first fetches the sector and industry list. For each industry it then fetches
 * the companies, collects their ticker symbols and asks YahooFinanceTableModel.getStocks for the
 * matching stock rows. Companies and stocks are appended to two parallel lists, which the table
 * methods read at the same row index: column 0 and columns 3 and up come from
 * YahooFinanceTableModel, while columns 1 and 2 show sector and industry.
 */
package com.daltevex.data.table;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ProgressMonitor;

import nu.xom.Builder;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.Elements;
import nu.xom.ParsingException;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class YahooIndustryBrowserTableModel extends BaseTableModel {
    /**
     * One Company per table row, in the order appended; index i here pairs with index i of
     * dataItems.
     */
    List<Company> companies = new ArrayList<Company>();
    /**
     * Stock rows returned by getStocks, appended per industry right after that industry's
     * companies.
     */
    List<YahooFinanceTableModel.Stock> dataItems = new ArrayList<YahooFinanceTableModel.Stock>();

    /**
     * Performs every network call synchronously: one for the industry list, then one company
     * request and one getStocks call per industry. A null monitor turns off progress reporting and
     * cancellation, and any IOException or ParsingException aborts construction.
     */
    public YahooIndustryBrowserTableModel(ProgressMonitor progressMonitor) throws IOException, ParsingException {
        List<Industry> industries = listIndustries();

        if (progressMonitor != null) {
            // One progress step per industry, so the bar reaches its maximum on the last industry.
            progressMonitor.setMaximum(industries.size());
        }

        for (int i = 0; i < industries.size(); i++) {
            Industry industry = industries.get(i);

            if (progressMonitor != null) {
                // After cancellation every remaining industry is skipped without network calls, so
                // construction returns with the rows gathered so far.
                if (progressMonitor.isCanceled())
                    continue;
            }

            if (progressMonitor != null) {
                progressMonitor.setProgress(i + 1);
            }


            // This local list shadows the field of the same name; it is added to the field only
            // after its stocks are fetched.
            List<Company> companies = listCompanies(industry);
            if (progressMonitor != null) {
                progressMonitor.setNote(industry.sector + "→" + industry.name);
            }
            // One symbol per company in list order, which is the order the stocks are requested
            // in.
            String[] symbols = new String[companies.size()];
            for (int j = 0; j < companies.size(); j++) {
                Company company = companies.get(j);
                symbols[j] = company.symbol;

            }
            List<YahooFinanceTableModel.Stock> stocks = YahooFinanceTableModel.getStocks(symbols, null);
            // Both lists grow together here so that a row index selects a company and its stock;
            // getValueAt depends on that pairing.
            this.companies.addAll(companies);
            this.dataItems.addAll(stocks);
        }


    }

    public int getRowCount() {
        return dataItems.size();
    }

    public int getColumnCount() {
        // Two extra string columns, Sector and Industry, are inserted after the first stock
        // column.
        return YahooFinanceTableModel.getColumnCount2() + 2;
    }

    public Class getColumnClass(int columnIndex) {

        // Column 0 maps to stock column 0, columns 1 and 2 are the added string columns, and any
        // column n of 3 or more maps to stock column n - 2; e.g. table column 3 shows stock column
        // 1.
        switch (columnIndex) {
            case 0: {
                return (YahooFinanceTableModel.getColumnClass2(columnIndex));
            }
            case 1: {
                return (String.class);
            }
            case 2: {
                return (String.class);
            }
            default: {
                return (YahooFinanceTableModel.getColumnClass2(columnIndex - 2));
            }
        }

    }

    public String getColumnName(int columnIndex) {
        // Uses the same column mapping as getColumnClass.
        switch (columnIndex) {
            case 0: {
                return (YahooFinanceTableModel.getColumnName2(columnIndex));
            }
            case 1: {
                return ("Sector");
            }
            case 2: {
                return ("Industry");
            }
            default: {
                return (YahooFinanceTableModel.getColumnName2(columnIndex - 2));
            }
        }
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        // The stock is fetched first even for columns 1 and 2, so a row index past dataItems
        // throws IndexOutOfBoundsException.
        YahooFinanceTableModel.Stock stock = dataItems.get(rowIndex);
        switch (columnIndex) {
            case 0: {
                return YahooFinanceTableModel.getValue(columnIndex, stock);
            }
            case 1: {
                // Sector and industry come from the Company at the same row index.
                return companies.get(rowIndex).industry.sector;
            }
            case 2: {
                return companies.get(rowIndex).industry.name;
            }
            default: {
                return YahooFinanceTableModel.getValue(columnIndex - 2, stock);
            }
        }
    }

    /**
     * Debug entry point that prints every quote of every industry to standard error, using one
     * nested quotes query per industry instead of the constructor's two-step lookup. Any exception
     * stops the run, and only its message is printed to standard output.
     */
    public static void main(String[] args) {
        try {
            List<Industry> industries = listIndustries();
            for (Industry industry : industries) {
                List<Quote> companies = listQuotes(industry);
                for (Quote company : companies) {
                    System.err.println(company);
                }
            }
        } catch (Exception ex) {
            System.out.print(ex.getMessage());
        }
    }

    // Parser that does not resolve external entities of downloaded documents
    private static Builder createParser() {
        // If no SAX reader can be created or either feature is rejected, the default Builder is
        // used instead, with its default entity handling.
        try {
            XMLReader reader = XMLReaderFactory.createXMLReader();
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            return new Builder(reader);
        } catch (SAXException e) {
            return new Builder();
        }
    }

    /**
     * Flattens the sectors response into one list in document order, and each industry element
     * becomes an Industry carrying its parent sector's name. Throws IndexOutOfBoundsException if
     * the response has no results element.
     */
    private static List<Industry> listIndustries() throws IOException, ParsingException {
        List<Industry> list = new ArrayList<Industry>();
        String url = "http://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20yahoo.finance.sectors&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys";
        InputStream rstream = new URL(url).openStream();

        Builder parser = createParser();
        Document doc = parser.build(rstream);
        Elements results = doc.getRootElement().getChildElements("results").get(0).getChildElements("sector");
        for (int i = 0; i < results.size(); i++) {
            Element sector = results.get(i);
            String sectorName = sector.getAttributeValue("name");
            Elements industries = sector.getChildElements("industry");
            for (int j = 0; j < industries.size(); j++) {
                Element industry = industries.get(j);
                String industryId = industry.getAttributeValue("id");
                String industryName = industry.getAttributeValue("name");

                list.add(new Industry(sectorName, industryId, industryName));
            }
        }
        return list;
    }

    /**
     * Lists every company element under each industry element of the response, and every Company
     * is tagged with the requested Industry rather than any name found in the response.
     */
    private static List<Company> listCompanies(Industry industry) throws IOException, ParsingException {
        List<Company> list = new ArrayList<Company>();
        // The industry id is inserted between encoded quotes into the YQL where clause.
        String url = "http://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20yahoo.finance.industry%20where%20id%3D%22" + industry.id + "%22&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys";
        InputStream rstream = new URL(url).openStream();

        Builder parser = createParser();
        Document doc = parser.build(rstream);
        Elements results = doc.getRootElement().getFirstChildElement("results").getChildElements("industry");
        for (int i = 0; i < results.size(); i++) {
            Element sector = results.get(i);
            String sectorName = sector.getAttributeValue("name");
            Elements companies = sector.getChildElements("company");
            for (int j = 0; j < companies.size(); j++) {
                Element company = companies.get(j);
                String companySymbol = company.getAttributeValue("symbol");
                String companyName = company.getAttributeValue("name");
                list.add(new Company(industry, companyName, companySymbol));
            }
        }

        return list;
    }

    /**
     * Fetches quotes for all companies of one industry in a single nested YQL query. The name and
     * market capitalization are taken as unparsed text from the Name and MarketCapitalization
     * child elements.
     */
    private static List<Quote> listQuotes(Industry industry) throws IOException, ParsingException {
        List<Quote> list = new ArrayList<Quote>();
        String url = "http://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20yahoo.finance.quotes%20where%20symbol%20in%20(select%20company.symbol%20from%20yahoo.finance.industry%20where%20id%3D%22" + industry.id + "%22)&diagnostics=true&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys";
        InputStream rstream = new URL(url).openStream();

        Builder parser = createParser();
        Document doc = parser.build(rstream);
        Elements results = doc.getRootElement().getFirstChildElement("results").getChildElements("quote");
        for (int i = 0; i < results.size(); i++) {
            Element quote = results.get(i);
            String companySymbol = quote.getAttributeValue("symbol");
            String companyName = quote.getFirstChildElement("Name").getValue();
            String marketCapitalization = quote.getFirstChildElement("MarketCapitalization").getValue();
            list.add(new Quote(industry, companyName, companySymbol, marketCapitalization));

        }
        return list;
    }


    /**
     * One industry from the sectors response: id drives the company and quote queries, while
     * sector and name feed table columns 1 and 2.
     */
    private static class Industry {
        String sector;
        String id;
        String name;

        private Industry(String sector, String id, String name) {
            this.sector = sector;
            this.id = id;
            this.name = name;
        }

        public String toString() {
            return "Industry{" +
                    "sector='" + sector + '\'' +
                    ", id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * A listed company with its owning Industry; the table reads only symbol and industry.
     */
    private static class Company {
        Industry industry;
        String name;
        String symbol;

        private Company(Industry industry, String name, String symbol) {
            this.industry = industry;
            this.name = name;
            this.symbol = symbol;
        }
    }

    /**
     * Quote row produced by listQuotes and printed by main.
     */
    private static class Quote {
        Industry industry;
        String name;
        String symbol;
        String marketCapitalization;

        private Quote(Industry industry, String name, String symbol, String marketCapitalization) {
            this.industry = industry;
            this.name = name;
            this.symbol = symbol;
            this.marketCapitalization = marketCapitalization;
        }

        public String toString() {
            return "Quote{" +
                    "industry=" + industry +
                    ", name='" + name + '\'' +
                    ", symbol='" + symbol + '\'' +
                    ", marketCapitalization='" + marketCapitalization + '\'' +
                    '}';
        }
    }



    private static String getStringFromInputStream(InputStream is) throws Exception
    {
        Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        Writer writer = new StringWriter();

        char[] buffer = new char[1024];

        int n;
        while ((n = reader.read(buffer)) != -1) {
            writer.write(buffer, 0, n);
        }

        return writer.toString();
    }
}
