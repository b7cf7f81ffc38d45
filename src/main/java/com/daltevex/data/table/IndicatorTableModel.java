/*
 * Loads stock quotes for a list of symbols from the Yahoo finance CSV service and exposes them as
 * table rows, one Quote per symbol. The static properties array is the schema everything shares:
 * its tags are joined into the request, Quote parses each CSV line in the same index order, and
 * the table columns follow it, plus one trailing column holding a lookup link. The static helpers
 * fetchQuotes, countColumns, columnClassOf, columnNameOf and getCellValue let other models, such
 * as ProgressTableModel, reuse the same fetching and column layout without an instance.
 */
package com.daltevex.data.table;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.ProgressMonitor;

public final class IndicatorTableModel extends BaseTableModel {
    /**
     * Rows in the order their symbols were first received; the constructor replaces the whole
     * list.
     */
    private List quotes = new ArrayList();
    /**
     * Order matters: index 0 must stay the symbol because Quote.getSymbol reads value 0, and each
     * entry's index is both its CSV field position and its table column. Type Double makes Quote
     * convert the field to a number, while String keeps the raw text.
     */
    static QuoteProperty[] properties = {new QuoteProperty("Symbol",
            "Symbol", "s0", String.class, (byte) 0),
            new QuoteProperty("StockExchange", "Stock Exchange", "x0",
                    String.class, (byte) 0),
            new QuoteProperty("Name", "Name", "n0", String.class, (byte) 0),
            new QuoteProperty("MarketCapitalization",
                    "Market Capitalization", "j1", Double.class, (byte) 0),
            new QuoteProperty("PercentChangeFromFiftydayMovingAverage",
                    "Percent Change From 50-day Moving Average", "m8",
                    Double.class, (byte) 0),
            new QuoteProperty("PercentChangeFromTwoHundreddayMovingAverage",
                    "Percent Change From 200-day Moving Average", "m6",
                    Double.class, (byte) 0),
            new QuoteProperty("ChangeInPercent", "Change In Percent",
                    "p2", Double.class, (byte) 0),
            new QuoteProperty("ChangeInPercentFromYearHigh",
                    "Change In Percent From Year High", "k5",
                    Double.class, (byte) 0),
            new QuoteProperty("PercentChangeFromYearLow",
                    "Percent Change From Year Low", "j6", Double.class, (byte) 0),
            new QuoteProperty("AnnualizedGain", "Annualized Gain", "g3",
                    Double.class, (byte) 0),
            new QuoteProperty("AverageDailyVolume", "Average Daily Volume",
                    "a2", Double.class, (byte) 0),
            new QuoteProperty("BookValuePerShare", "Book Value Per Share",
                    "b4", Double.class, (byte) 0),
            new QuoteProperty("Change", "Change", "c1", Double.class, (byte) 0),
            new QuoteProperty("ChangeFromFiftydayMovingAverage",
                    "Change From 50-day Moving Average", "m7", Double.class,
                    (byte) 0),
            new QuoteProperty("ChangeFromTwoHundreddayMovingAverage",
                    "Change From 200-day Moving Average", "m5", Double.class,
                    (byte) 0),
            new QuoteProperty("ChangeFromYearHigh",
                    "Change From Year High", "k4", Double.class, (byte) 0),
            new QuoteProperty("ChangeFromYearLow",
                    "Change From Year Low", "j5", Double.class, (byte) 0),
            new QuoteProperty("Commission", "Commission", "c3", String.class,
                    (byte) 0),
            new QuoteProperty("Currency", "Currency", "c4", String.class,
                    (byte) 0),
            new QuoteProperty("DaysHigh", "Days High", "h0", Double.class,
                    (byte) 0),
            new QuoteProperty("DaysLow", "Days Low", "g0", Double.class,
                    (byte) 0),
            new QuoteProperty("TrailingAnnualDividendYield",
                    "Trailing Annual Dividend Yield", "d0", Double.class,
                    (byte) 0),
            new QuoteProperty("TrailingAnnualDividendYieldInPercent",
                    "Trailing Annual Dividend Yield In Percent", "y0",
                    Double.class, (byte) 0),
            new QuoteProperty("DilutedEPS", "Diluted EPS", "e0", Double.class,
                    (byte) 0),
            new QuoteProperty("EBITDA", "EBITDA", "j4", Double.class,
                    (byte) 0),
            new QuoteProperty("EPSEstimateCurrentYear",
                    "EPS Estimate Current Year", "e7", Double.class,
                    (byte) 0),
            new QuoteProperty("EPSEstimateNextQuarter",
                    "EPS Estimate Next Quarter", "e9", Double.class,
                    (byte) 0),
            new QuoteProperty("EPSEstimateNextYear",
                    "EPS Estimate Next Year", "e8", Double.class, (byte) 0),
            new QuoteProperty("FiftydayMovingAverage", "50-day Moving Average",
                    "m3", Double.class, (byte) 0),
            new QuoteProperty("HoldingsGain", "Holdings Gain", "g4",
                    Double.class, (byte) 0),
            new QuoteProperty("OneyrTargetPrice", "Oneyr Target Price", "t8",
                    Double.class, (byte) 0),
            new QuoteProperty("PEGRatio", "PEG Ratio", "r5", Double.class,
                    (byte) 0),
            new QuoteProperty("PERatio", "PE Ratio", "r0", Double.class,
                    (byte) 0),
            new QuoteProperty("PreviousClose", "Previous Close", "p0",
                    Double.class, (byte) 0),
            new QuoteProperty("PriceBook", "Price Book", "p6", Double.class,
                    (byte) 0),
            new QuoteProperty("PriceEPSEstimateCurrentYear",
                    "Price EPS Estimate Current Year", "r6", Double.class,
                    (byte) 0),
            new QuoteProperty("PriceEPSEstimateNextYear",
                    "Price EPS Estimate Next Year", "r7", Double.class,
                    (byte) 0),
            new QuoteProperty("PriceSales", "Price Sales", "p5", Double.class,
                    (byte) 0),
            new QuoteProperty("Revenue", "Revenue", "s6", Double.class,
                    (byte) 0),
            new QuoteProperty("ShortRatio", "Short Ratio", "s7", Double.class,
                    (byte) 0),
            new QuoteProperty("TwoHundreddayMovingAverage",
                    "200-day Moving Average", "m4", Double.class, (byte) 0),
            new QuoteProperty("Volume", "Volume", "v0", Double.class,
                    (byte) 0),
            new QuoteProperty("YearHigh", "Year High", "k0", Double.class,
                    (byte) 0),
            new QuoteProperty("YearLow", "Year Low", "j0", Double.class,
                    (byte) 0)};

    /**
     * Fetches synchronously, so building the model blocks on the network; the monitor may be null.
     */
    public IndicatorTableModel(String[] symbols, ProgressMonitor monitor) {
        quotes = fetchQuotes(symbols, monitor);
    }

    /**
     * Returns a new list; an empty symbol array returns an empty list without any request, and a
     * failure part way through returns what was already read.
     */
    protected static List fetchQuotes(String[] symbols, ProgressMonitor monitor) {
        // Only a warning; the request is still made with all the symbols.
        if (symbols.length > 199)
            System.err.println(new StringBuilder().append("Warning: Number of symbols (").append(symbols.length).append(") may be too high").toString());
        ArrayList quotes = new ArrayList();
        if (symbols.length > 0) {
            if (monitor != null) {
                // Progress runs on a fixed scale of 500 and advances 50 per page, so ten pages
                // fill it.
                monitor.setMaximum(500);
                monitor.setProgress(1);
            }
            try {
                // Symbols joined by commas, e.g. {"A", "B", "C"} gives A,B,C.
                StringBuffer symbolList = new StringBuffer();
                for (int i = 0; i < symbols.length; i++) {
                    symbolList.append(symbols[i]);
                    if (i < symbols.length - 1)
                        symbolList.append(",");
                }
                if (monitor != null)
                    monitor.setNote(symbolList.toString());
                int offset = 0;
                // Symbols already added; a symbol returned again on a later page is ignored, so
                // each symbol gives at most one row.
                HashSet seen = new HashSet();
                boolean incomplete;
                // Requests the quotes page by page until all symbols are seen or a page starts empty
                do {
                    // Reset for every page: the next page is fetched only if this page adds a new
                    // symbol while fewer symbols than requested have been seen, so a page with
                    // nothing new ends the loop.
                    incomplete = false;
                    // Built from the properties in order, so the CSV fields line up with the
                    // property indexes Quote uses.
                    StringBuffer tags = new StringBuffer();
                    QuoteProperty[] quoteProperties;
                    int count = (quoteProperties = properties).length;
                    for (int index = 0; index < count; index++) {
                        QuoteProperty property = quoteProperties[index];
                        tags.append(property.tag);
                    }
                    // The offset goes 0, 50, 100 and so on, one page per pass of the loop.
                    String address = new StringBuilder().append("http://download.finance.yahoo.com/d/quotes.csv?s=").append(symbolList).append("&f=").append(tags.toString()).append("&e=.csv&h=").append(offset).toString();
                    URL url = new URL(address);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
                    boolean firstLine = true;
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (line.trim().length() > 0) {
                            try {
                                Quote quote = new Quote(line, (byte) 0);
                                if (!seen.contains(quote.getSymbol())) {
                                    seen.add(quote.getSymbol());
                                    quotes.add(quote);
                                    // Keeps the result for the latest new symbol, e.g. with 3
                                    // requested, 2 seen gives true and 3 seen gives false.
                                    incomplete = seen.size() < symbols.length;
                                }
                            } catch (RuntimeException e) {
                                // A line Quote cannot parse is reported and skipped, and reading
                                // continues with the next line.
                                e.printStackTrace();
                            }
                        } else if (firstLine) {
                            incomplete = false;
                        }
                        firstLine = false;
                    }
                    // Advanced after the page is read, so the progress shown after page n is 50
                    // times n.
                    offset += 50;
                    reader.close();
                    if (monitor != null)
                        monitor.setProgress(offset);
                } while (incomplete && ((monitor == null) || (!monitor.isCanceled())));
            } catch (Exception e) {
                // Any other error, such as a failed connection, stops paging; the quotes collected
                // so far are still returned.
                e.printStackTrace();
            }
            // Moves the monitor to its end whether the loop finished, was canceled or failed.
            if (monitor != null)
                monitor.setProgress(monitor.getMaximum());
        }
        return quotes;
    }

    @Override
    public final int getRowCount() {
        return quotes.size();
    }

    @Override
    public final int getColumnCount() {
        // One column per property plus the lookup link column.
        return properties.length + 1;
    }

    /**
     * Static twin of getColumnCount, so other models can size their columns without an instance.
     */
    protected static int countColumns() {
        return properties.length + 1;
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        return getCellValue(columnIndex, (Quote) quotes.get(rowIndex));
    }

    /**
     * Columns below properties.length read the parsed quote value at the same index; the next
     * column builds a lookup link from the symbol; any higher column gives null.
     */
    protected static Object getCellValue(int column, Quote quote) {
        if (column < properties.length)
            return quote.getValue(column);
        switch (column - properties.length) {
            case 0:
                try {
                    return new URL(new StringBuilder().append("http://finance.yahoo.com/q?s=").append(quote.getSymbol()).toString());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return null;
                }
        }
        return null;
    }

    @Override
    public final Class getColumnClass(int columnIndex) {
        return columnClassOf(columnIndex);
    }

    /**
     * Mirrors getCellValue: a property's declared type, then URL for the link column, then null.
     */
    static Class columnClassOf(int column) {
        if (column < properties.length)
            return properties[column].type;
        switch (column - properties.length) {
            case 0:
                return URL.class;
        }
        return null;
    }

    @Override
    public final String getColumnName(int columnIndex) {
        return columnNameOf(columnIndex);
    }

    /**
     * Property labels, then the link column's title, then null.
     */
    static String columnNameOf(int column) {
        if (column < properties.length)
            return properties[column].label;
        switch (column - properties.length) {
            case 0:
                return "Yahoo Finance Lookup";
        }
        return null;
    }
}
