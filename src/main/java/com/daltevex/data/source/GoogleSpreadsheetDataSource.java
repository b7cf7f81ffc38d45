/*
 * Loads one Google spreadsheet, found by its exact title, as a table model over the cell feed of
 * its default worksheet. It logs in with the stored user name and password before asking for the
 * account's spreadsheet feed. The three settings come from the constructor or from a DataSource
 * element. save writes them under the attribute names that the element constructor reads. Service
 * errors become IOException, and so does a title that no entry in the feed matches.
 */
package com.daltevex.data.source;

import com.daltevex.application.ApplicationModel;
import com.daltevex.data.table.SpreadsheetTableModel;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import javax.swing.table.TableModel;

import com.google.gdata.client.spreadsheet.SpreadsheetService;
import com.google.gdata.data.spreadsheet.SpreadsheetEntry;
import com.google.gdata.data.spreadsheet.SpreadsheetFeed;
import com.google.gdata.util.ServiceException;

import nu.xom.Attribute;
import nu.xom.Document;
import nu.xom.Element;

/**
 * Data source for the first worksheet of a Google spreadsheet, found by its title.
 */
public class GoogleSpreadsheetDataSource extends AbstractDataSource {

    static final String type = "GoogleSpreadsheet";

    private static final String SPREADSHEET_FEED = "https://spreadsheets.google.com/feeds/spreadsheets/private/full";

    private final String username;
    private final String password;
    private final String spreadsheet;

    public GoogleSpreadsheetDataSource(String username, String password, String spreadsheet) {
        this.username = username;
        this.password = password;
        this.spreadsheet = spreadsheet;
    }

    public GoogleSpreadsheetDataSource(Element root) {
        // A missing attribute gives null, so the matching field stays null.
        this(root.getAttributeValue("username"), root.getAttributeValue("password"), root.getAttributeValue("spreadsheet"));
    }

    public void save(File file, Element root) {
        Element dataSource = new Element("DataSource");
        // The type attribute holds "GoogleSpreadsheet". The source2 factory checks that value to
        // build the source from the element's settings rather than from a file path.
        dataSource.addAttribute(new Attribute("type", type));
        dataSource.addAttribute(new Attribute("username", username));
        dataSource.addAttribute(new Attribute("password", password));
        dataSource.addAttribute(new Attribute("spreadsheet", spreadsheet));
        root.appendChild(dataSource);
    }

    public TableModel load(Component contentPane) throws IOException {
        SpreadsheetService service = new SpreadsheetService("daltevex-data");
        try {
            // Login has to come before getFeed, because the private feed only lists the
            // spreadsheets of an authenticated account.
            service.setUserCredentials(username, password);
            SpreadsheetFeed feed = service.getFeed(new URL(SPREADSHEET_FEED), SpreadsheetFeed.class);
            List<SpreadsheetEntry> entries = feed.getEntries();
            for (SpreadsheetEntry entry : entries) {
                // The title match is exact and case-sensitive. When several spreadsheets share a
                // title, the first entry in feed order wins.
                if (entry.getTitle().getPlainText().equals(spreadsheet)) {
                    return new SpreadsheetTableModel(service, entry.getDefaultWorksheet().getCellFeedUrl());
                }
            }
        } catch (ServiceException e) {
            // The ServiceException is kept as the cause, so callers see only IOException.
            throw new IOException("Cannot read the spreadsheet " + spreadsheet, e);
        }
        // This is reached when the feed is empty or no title matches.
        throw new IOException("No spreadsheet named " + spreadsheet);
    }

    public Document getDocument(ApplicationModel applicationModel) {
        return null;
    }
}
