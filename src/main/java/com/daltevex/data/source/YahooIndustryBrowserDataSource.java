/*
 * Loads industry data into YahooIndustryBrowserTableModel. The source has no settings, so the
 * element constructor ignores its argument and save writes only a DataSource element carrying the
 * type. load always builds a progress monitor on the given component and turns a ParsingException
 * from the model into an IOException.
 */
package com.daltevex.data.source;

import com.daltevex.application.ApplicationModel;
import com.daltevex.data.table.YahooIndustryBrowserTableModel;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

import javax.swing.ProgressMonitor;
import javax.swing.table.TableModel;

import nu.xom.Attribute;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.ParsingException;

/**
 * Data Source for the Yahoo Finance Industry Browser.
 */
public class YahooIndustryBrowserDataSource extends AbstractDataSource {

    static final String type = "YahooIndustryBrowser";

    public YahooIndustryBrowserDataSource() {
    }

    public YahooIndustryBrowserDataSource(Element element) {
    }

    public void save(File file, Element root) {
        Element dataSource = new Element("DataSource");
        dataSource.addAttribute(new Attribute("type", getType()));
        root.appendChild(dataSource);
    }

    String getType() {
        return type;
    }

    @Override
    public TableModel load(Component contentPane) throws IOException, SQLException {
        // Created without a headless check; the range is 0 to Integer.MAX_VALUE, with 50 ms before
        // deciding and before showing.
        ProgressMonitor progressMonitor = new ProgressMonitor(contentPane, "Retrieving indicators", "", 0, Integer.MAX_VALUE);
        progressMonitor.setMillisToDecideToPopup(50);
        progressMonitor.setMillisToPopup(50);

        try {
            return new YahooIndustryBrowserTableModel(progressMonitor);
        } catch (ParsingException e) {
            // Keeps load within its declared IOException and SQLException while holding the parse
            // error as the cause.
            throw new IOException(e);
        }
    }

    @Override
    public Document getDocument(ApplicationModel applicationModel) {
        return null;
    }
}
