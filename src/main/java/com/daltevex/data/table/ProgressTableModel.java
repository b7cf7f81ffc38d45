/*
 * Builds a table of quotes for the companies of every industry, fetched from Yahoo's query service
 * while a progress monitor shows the current sector and industry. The constructor first loads all
 * industries, then loads each one's companies and their quotes through
 * IndicatorTableModel.fetchQuotes, appending members and quotes to two lists that are read by row
 * index. Columns are the indicator layout with Sector and Industry inserted after the first
 * column, so every later index is shifted down by two before it is handed to IndicatorTableModel's
 * static helpers.
 */
package com.daltevex.data.table;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ProgressMonitor;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import nu.xom.Builder;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.Elements;
import nu.xom.ParsingException;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class ProgressTableModel extends BaseTableModel {
    /**
     * Companies whose quotes were requested, appended per industry; row i reads its sector and
     * industry from entry i.
     */
    private List members = new ArrayList();
    private List quotes = new ArrayList();

    /**
     * The monitor must not be null; canceling skips all remaining industries but keeps what was
     * already loaded.
     */
    public ProgressTableModel(ProgressMonitor progressMonitor) throws ParsingException {
        List industries = fetchSectors();
        progressMonitor.setMaximum(industries.size());
        for (int i = 0; i < industries.size(); i++) {
            Industry industry = (Industry) industries.get(i);
            if (!progressMonitor.isCanceled()) {
                // Progress counts industries, e.g. the third of 120 industries shows 3 of 120.
                progressMonitor.setProgress(i + 1);
                progressMonitor.setNote(industry.sector + "->" + industry.name);
                try {
                    List list = fetchIndustryCompanies(industry);
                    List requested = new ArrayList();
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        IndustryMember member = (IndustryMember) iterator.next();
                        // Symbols containing a dot are not requested and get no row.
                        if (!member.symbol.contains("."))
                            requested.add(member);
                    }
                    String[] symbols = new String[requested.size()];
                    for (int j = 0; j < requested.size(); j++)
                        symbols[j] = ((IndustryMember) requested.get(j)).symbol;
                    List industryQuotes = IndicatorTableModel.fetchQuotes(symbols, null);
                    members.addAll(requested);
                    quotes.addAll(industryQuotes);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ParsingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final int getRowCount() {
        return quotes.size();
    }

    @Override
    public final int getColumnCount() {
        // The indicator columns plus Sector and Industry.
        return IndicatorTableModel.countColumns() + 2;
    }

    @Override
    public final Class getColumnClass(int index) {
        switch (index) {
            case 0:
                // Column 0 is the indicator's column 0, the symbol.
                return IndicatorTableModel.columnClassOf(index);
            case 1:
                return String.class;
            case 2:
                return String.class;
        }
        // Shifted past the two inserted columns, e.g. column 3 is indicator column 1.
        return IndicatorTableModel.columnClassOf(index - 2);
    }

    @Override
    public final String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return IndicatorTableModel.columnNameOf(columnIndex);
            case 1:
                return "Sector";
            case 2:
                return "Industry";
        }
        return IndicatorTableModel.columnNameOf(columnIndex - 2);
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        Quote quote = (Quote) quotes.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return IndicatorTableModel.getCellValue(columnIndex, quote);
            case 1:
                return ((IndustryMember) members.get(rowIndex)).industry.sector;
            case 2:
                return ((IndustryMember) members.get(rowIndex)).industry.name;
        }
        return IndicatorTableModel.getCellValue(columnIndex - 2, quote);
    }

    /**
     * Flattens the sector document into one Industry per industry element, each tagged with the
     * name of its enclosing sector.
     */
    private static List fetchSectors() {
        try {
            ArrayList industries = new ArrayList();
            URL url = new URL("http://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20yahoo.finance.sectors&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys");
            InputStream stream = url.openStream();
            Builder builder;
            Document document;
            // Reads the sector elements under the first results element of the root.
            Elements sectorElements = (document = (builder = createBuilder()).build(stream)).getRootElement().getChildElements("results").get(0).getChildElements("sector");
            for (int i = 0; i < sectorElements.size(); i++) {
                Element sectorElement;
                String sectorName = (sectorElement = sectorElements.get(i)).getAttributeValue("name");
                Elements industryElements = sectorElement.getChildElements("industry");
                for (int j = 0; j < industryElements.size(); j++) {
                    Element industryElement;
                    String industryId = (industryElement = industryElements.get(j)).getAttributeValue("id");
                    String industryName = industryElement.getAttributeValue("name");
                    industries.add(new Industry(sectorName, industryId, industryName, (byte) 0));
                }
            }
            return industries;
        } catch (Throwable thrown) {
            // Passed on unchecked; the constructor declares the parse error for its callers
            throw ProgressTableModel.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * Returns one IndustryMember per company element, each pointing to the given industry, whose
     * id is placed inside the quoted id of the query.
     */
    private static List fetchIndustryCompanies(Industry industry)
            throws IOException, ParsingException {
        ArrayList companies = new ArrayList();
        String address = new StringBuilder().append("http://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20yahoo.finance.industry%20where%20id%3D%22").append(industry.industryId).append("%22&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys").toString();
        URL url = new URL(address);
        InputStream stream = url.openStream();
        Builder builder;
        Document document;
        Elements industryElements = (document = (builder = createBuilder()).build(stream)).getRootElement().getFirstChildElement("results").getChildElements("industry");
        for (int i = 0; i < industryElements.size(); i++) {
            Element industryElement = industryElements.get(i);
            String industryName = industryElement.getAttributeValue("name");
            Elements companyElements = industryElement.getChildElements("company");
            for (int j = 0; j < companyElements.size(); j++) {
                Element companyElement;
                String symbol = (companyElement = companyElements.get(j)).getAttributeValue("symbol");
                String companyName = companyElement.getAttributeValue("name");
                companies.add(new IndustryMember(industry, companyName, symbol, (byte) 0));
            }
        }
        return companies;
    }

    // Parser that does not load external entities or DTDs of the downloaded documents
    private static Builder createBuilder() {
        try {
            // Uses the platform SAX parser, so XOM builds from a reader configured with the
            // features set below.
            XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            return new Builder(reader);
        } catch (ParserConfigurationException | SAXException e) {
            // Configuration failures become unchecked, so callers need not handle them.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Throws the given throwable unchanged without declaring it: the call site infers E as
     * RuntimeException and the cast is erased at run time, so a checked exception passes through
     * as is. The RuntimeException return type only lets callers write throw, so the compiler sees
     * that branch end.
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
