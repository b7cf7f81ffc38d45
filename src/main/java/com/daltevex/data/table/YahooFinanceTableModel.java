/*
 * Downloads quote rows for a list of symbols from Yahoo Finance as CSV and serves them as a table
 * with one row per stock. getStocks builds a request URL from the comma-joined symbols and the
 * tags of quoteProperties. It repeats the request until every symbol has been seen, a reply brings
 * nothing new, or the monitor is cancelled. Each CSV line becomes a Stock whose values follow the
 * order of quoteProperties, and the column accessors read that same array plus one extra column
 * holding a lookup URL. The static helpers expose the column layout without needing an instance.
 */
package com.daltevex.data.table;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.ProgressMonitor;

import org.apache.commons.lang.text.StrTokenizer;

/**
 * A table model that implements live retrieval of stock data from Yahoo finance.
 */
public class YahooFinanceTableModel extends BaseTableModel {

    /**
     * The constructor replaces this list with the downloaded stocks, which come in download order
     * with one entry per distinct symbol.
     */
    List<Stock> dataItems = new ArrayList<Stock>();

    /**
     * Pairs a display name with a query symbol for each market index; both are returned exactly as
     * given.
     */
    public enum Index {
        NDX("NASDAQ-100", "@^NDX"),
        IXIC("NASDAQ Composite", "@^IXIC"),
        DJA("Dow Jones Composite Average", "@^DJA"),
        DJI("Dow Jones Industrial Average", "@^DJI"),
        DJT("Dow Jones Transportation Average", "@^DJT"),
        DJU("Dow Jones Utility Average", "@^DJU"),
        MERV("MerVal", "@^MERV"),
        BVSP("Bovespa", "@^BVSP"),
        MXX("IPC", "@^MXX"),
        HSI("Hang Seng", "@^HSI"),
        NZ50("NZSE 50", "@^NZ50"),
        STI("Straits Times", "@^STI"),
        FCHI("CAC 40", "@^FCHI"),
        GDAXI("DAX", "@^GDAXI"),
        OMXSPI("Stockholm General", "@^OMXSPI"),
        FTSE("FTSE 100", "@^FTSE");

        private final String name;
        private final String symbol;

        Index(String name, String symbol) {
            this.name = name;
            this.symbol = symbol;
        }

        public String getName() {
            return name;
        }

        public String getSymbol() {
            return symbol;
        }
    }

    /**
     * Constructor of a Yahoo Finance table model.
     *
     * @param symbols an array of symbols
     * @param progressMonitor monitor reporting the download progress, may be null
     */
    public YahooFinanceTableModel(final String[] symbols, final ProgressMonitor progressMonitor) {
        // Network and parse failures do not propagate, so the model ends up holding whatever
        // stocks were read successfully.
        this.dataItems = getStocks(symbols, progressMonitor);
    }

    protected static List<Stock> getStocks(final String[] symbols, final ProgressMonitor progressMonitor) {
        // More than 199 symbols is rejected before any request is made; an empty array returns an
        // empty list without touching the network or the monitor.
        if (symbols.length > 199) {
            throw new IllegalStateException("Number of symbols too high");
        }

        List<Stock> dataItems = new ArrayList<Stock>();
        if (symbols.length > 0) {
            if (progressMonitor != null) {
                // Progress runs against a fixed maximum of 500 and advances 50 per request, so it
                // reaches the end after ten requests or is set there at the finish.
                progressMonitor.setMaximum(500);
                progressMonitor.setProgress(1);
            }

            try {
                // Joins the symbols with commas, so {"AAA","BBB"} becomes "AAA,BBB".
                StringBuffer symbolString = new StringBuffer();
                for (int i = 0; i < symbols.length; i++) {
                    String symbol = symbols[i];
                    symbolString.append(symbol);
                    if (i < symbols.length - 1) {
                        symbolString.append(",");
                    }
                }
                if (progressMonitor != null) {
                    progressMonitor.setNote(symbolString.toString());
                }

                int count = 0;
                // Holds symbols already received; a symbol repeated in a later reply is ignored,
                // so each symbol yields at most one row.
                Set<String> set = new HashSet<String>();
                boolean hasMore;
                do {
                    // Reset for each request, so another request follows only if this one added a
                    // new stock while some requested symbols are still missing.
                    hasMore = false;
                    StringBuffer format = new StringBuffer();
                    // The tag order sets the CSV column order, which Stock relies on to match each
                    // value to quoteProperties by index.
                    for (QuoteProperty quoteProperty : quoteProperties) {
                        format.append(quoteProperty.tag);
                    }
                    final String strUrl = "http://download.finance.yahoo.com/d/quotes.csv?s=" + symbolString +
                            "&f=" + format.toString() + "&e=.csv" + "&h=" + count;
                    URL url = new URL(strUrl);
                    BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));

                    boolean firstLine = true;
                    String inputLine;
                    while ((inputLine = in.readLine()) != null) {
                        if (inputLine.trim().length() > 0) {
                            try {
                                Stock item = new Stock(inputLine);
                                if (!set.contains(item.getSymbol())) {
                                    set.add(item.getSymbol());
                                    dataItems.add(item);

                                    hasMore = set.size() < symbols.length;
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // An empty first line ends the fetching after this reply.
                            if (firstLine) {
                                hasMore = false;
                            }
                        }
                        firstLine = false;
                    }
                    count += 50;
                    in.close();

                    if (progressMonitor != null) {
                        progressMonitor.setProgress(count);
                    }

                } while (hasMore && (progressMonitor == null || !progressMonitor.isCanceled()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (progressMonitor != null) {
                // Shows completion even when fewer than ten requests were made.
                progressMonitor.setProgress(progressMonitor.getMaximum());
            }
        }

        return dataItems;
    }

    @Override
    public int getRowCount() {
        return dataItems.size();
    }

    @Override
    public int getColumnCount() {
        return getColumnCount2();
    }
     /**
      * Returns one column per quote property plus the lookup URL column, which with the 44
      * properties listed gives 45.
      */
     protected static int getColumnCount2() {
        return quoteProperties.length + 1;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Stock stock = dataItems.get(row);
        return getValue(column, stock);
    }
     /**
      * Columns below quoteProperties.length return the stock's stored value, and the next column
      * returns a quote page URL built from the symbol. Any higher column returns null, as does a
      * URL that fails to build. For example, column 44 is the URL column.
      */
     protected static Object getValue(int column, Stock stock) {
        if (column < quoteProperties.length) {
            return stock.getValue(column);
        }
        switch (column - quoteProperties.length) {
            case 0:
                try {
                    return new URL("http://finance.yahoo.com/q?s=" + stock.getSymbol());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
        }
        return null;
    }

    @Override
    public Class getColumnClass(int column) {
        return getColumnClass2(column);
    }
     /**
      * Follows the same layout as getValue: the property's class, then URL for the lookup column,
      * then null.
      */
     static Class getColumnClass2(int column) {
        if (column < quoteProperties.length) {
            return quoteProperties[column].cl;
        }

        switch (column - quoteProperties.length) {
            case 0:
                return URL.class;
        }
        return null;
    }

    @Override
    public String getColumnName(int column) {
        return getColumnName2(column);
    }

     /**
      * Follows the same layout: the property's description, then a fixed title for the lookup
      * column, then null.
      */
     static String getColumnName2(int column) {
        if (column < quoteProperties.length) {
            return quoteProperties[column].description;
        }

        switch (column - quoteProperties.length) {
            case 0:
                return "Yahoo Finance Lookup";
        }
        return null;
    }

    /**
     * Each entry's index is its column index and its index in Stock.values, and the symbol must
     * stay first because Stock reads it from index 0. The cl field decides whether a value is
     * parsed to Double or kept as text.
     */
    private static QuoteProperty[] quoteProperties = new QuoteProperty[]{
            new QuoteProperty("Symbol", "Symbol", "s0", String.class),
            new QuoteProperty("StockExchange", "Stock Exchange", "x0", String.class),
            new QuoteProperty("Name", "Name", "n0", String.class),
            new QuoteProperty("MarketCapitalization", "Market Capitalization", "j1", Double.class),
            new QuoteProperty("PercentChangeFromFiftydayMovingAverage", "Percent Change From 50-day Moving Average", "m8", Double.class),
            new QuoteProperty("PercentChangeFromTwoHundreddayMovingAverage", "Percent Change From 200-day Moving Average", "m6", Double.class),
            new QuoteProperty("ChangeInPercent", "Change In Percent", "p2", Double.class),
            new QuoteProperty("ChangeInPercentFromYearHigh", "Change In Percent From Year High", "k5", Double.class),
            new QuoteProperty("PercentChangeFromYearLow", "Percent Change From Year Low", "j6", Double.class),
            new QuoteProperty("AnnualizedGain", "Annualized Gain", "g3", Double.class),
            new QuoteProperty("AverageDailyVolume", "Average Daily Volume", "a2", Double.class),
            new QuoteProperty("BookValuePerShare", "Book Value Per Share", "b4", Double.class),
            new QuoteProperty("Change", "Change", "c1", Double.class),
            new QuoteProperty("ChangeFromFiftydayMovingAverage", "Change From 50-day Moving Average", "m7", Double.class),
            new QuoteProperty("ChangeFromTwoHundreddayMovingAverage", "Change From 200-day Moving Average", "m5", Double.class),
            new QuoteProperty("ChangeFromYearHigh", "Change From Year High", "k4", Double.class),
            new QuoteProperty("ChangeFromYearLow", "Change From Year Low", "j5", Double.class),
            new QuoteProperty("Commission", "Commission", "c3", String.class),
            new QuoteProperty("Currency", "Currency", "c4", String.class),
            new QuoteProperty("DaysHigh", "Days High", "h0", Double.class),
            new QuoteProperty("DaysLow", "Days Low", "g0", Double.class),
            new QuoteProperty("TrailingAnnualDividendYield", "Trailing Annual Dividend Yield", "d0", Double.class),
            new QuoteProperty("TrailingAnnualDividendYieldInPercent", "Trailing Annual Dividend Yield In Percent", "y0", Double.class),
            new QuoteProperty("DilutedEPS", "Diluted EPS", "e0", Double.class),
            new QuoteProperty("EBITDA", "EBITDA", "j4", Double.class),
            new QuoteProperty("EPSEstimateCurrentYear", "EPS Estimate Current Year", "e7", Double.class),
            new QuoteProperty("EPSEstimateNextQuarter", "EPS Estimate Next Quarter", "e9", Double.class),
            new QuoteProperty("EPSEstimateNextYear", "EPS Estimate Next Year", "e8", Double.class),
            new QuoteProperty("FiftydayMovingAverage", "50-day Moving Average", "m3", Double.class),
            new QuoteProperty("HoldingsGain", "Holdings Gain", "g4", Double.class),
            new QuoteProperty("OneyrTargetPrice", "Oneyr Target Price", "t8", Double.class),
            new QuoteProperty("PEGRatio", "PEG Ratio", "r5", Double.class),
            new QuoteProperty("PERatio", "PE Ratio", "r0", Double.class),
            new QuoteProperty("PreviousClose", "Previous Close", "p0", Double.class),
            new QuoteProperty("PriceBook", "Price Book", "p6", Double.class),
            new QuoteProperty("PriceEPSEstimateCurrentYear", "Price EPS Estimate Current Year", "r6", Double.class),
            new QuoteProperty("PriceEPSEstimateNextYear", "Price EPS Estimate Next Year", "r7", Double.class),
            new QuoteProperty("PriceSales", "Price Sales", "p5", Double.class),
            new QuoteProperty("Revenue", "Revenue", "s6", Double.class),
            new QuoteProperty("ShortRatio", "Short Ratio", "s7", Double.class),
            new QuoteProperty("TwoHundreddayMovingAverage", "200-day Moving Average", "m4", Double.class),
            new QuoteProperty("Volume", "Volume", "v0", Double.class),
            new QuoteProperty("YearHigh", "Year High", "k0", Double.class),
            new QuoteProperty("YearLow", "Year Low", "j0", Double.class),
    };

    /**
     * Describes one requested field: tag is sent in the URL, description becomes the column name,
     * and cl becomes the column class.
     */
    static class QuoteProperty {
        String name;
        String description;
        String tag;
        Class cl;

        private QuoteProperty(String name, String description, String tag, Class cl) {
            this.name = name;
            this.description = description;
            this.tag = tag;
            this.cl = cl;
        }

        @Override
        public String toString() {
            return "QuoteProperty{" +
                    "tag='" + tag + '\'' +
                    ", cl=" + cl +
                    '}';
        }
    }

    /**
     * Tabular representation of a stock.
     */
    protected static class Stock {

        /**
         * Holds one value per quote property at the same index; numeric values are Double or null.
         */
        private Object[] values = new Object[quoteProperties.length];

        /**
         * Throws IllegalArgumentException when a numeric field fails to parse or the line has
         * fewer fields than quoteProperties. The message names the symbol read from index 0, which
         * is still null if the failing field is the first one.
         */
        private Stock(String inputLine) {
            StrTokenizer st = StrTokenizer.getCSVInstance(inputLine);

            String[] values = st.getTokenArray();
            for (int i = 0; i < quoteProperties.length; i++) {
                QuoteProperty quoteProperty = quoteProperties[i];
                try {
                    if (quoteProperty.cl == Double.class) {
                        this.values[i] = parse(values[i]);
                    } else {
                        this.values[i] = values[i];
                    }
                } catch (Exception e) {
                    String symbol = (String) this.values[0];
                    throw new IllegalArgumentException("Invalid value " + values[i] + " for " + quoteProperty + " of symbol " + symbol, e);
                }
            }
        }

        public String getSymbol() {
            return (String) values[0];
        }

        public Object getValue(int column) {
            return values[column];
        }

        /**
         * Returns null for null, empty, "N/A" or "-". A trailing digit means a plain number;
         * otherwise the last character is treated as a unit, so "1.5B" gives 1.5e9, "12.3M" gives
         * 12,300,000, "4K" gives 4000, and "2.5%" gives 2.5 without dividing by 100. An unknown
         * unit is printed to stderr and the number is returned unscaled.
         */
        private static Double parse(String s) throws NumberFormatException {
            if (s == null || s.length() <= 0 || s.equals("N/A") || s.equals("-")) {
                return null;
            }
            s = s.trim();

            char lastChar = s.charAt(s.length() - 1);
            if (Character.isDigit(lastChar)) {
                return Double.parseDouble(s);
            }

            double value = Double.parseDouble(s.substring(0, s.length() - 1));
            switch (lastChar) {
                case 'M':
                    value = value * 1000 * 1000;
                    break;
                case 'B':
                    value = value * 1000 * 1000 * 1000;
                    break;
                case 'K':
                    value *= 1000;
                    break;
                case '%':
                    break;
                default:
                    System.err.println("Unknown unit " + lastChar);
                    break;
            }
            return value;

        }
    }

}
