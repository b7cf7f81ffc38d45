/*
 * Loads a table from a hosted spreadsheet account described by an XML element. The constructor
 * copies the username, password and spreadsheet title attributes. loadTableModel logs in, fetches
 * the account's spreadsheet feed and takes the first entry whose plain-text title equals the
 * stored name. It then wraps that entry's default worksheet cell feed in a SpreadsheetTableModel.
 */
package com.daltevex.data.source2;

import com.google.gdata.client.spreadsheet.SpreadsheetService;
import com.google.gdata.data.spreadsheet.SpreadsheetEntry;
import com.google.gdata.data.spreadsheet.SpreadsheetFeed;
import com.google.gdata.data.spreadsheet.WorksheetEntry;
import com.google.gdata.util.AuthenticationException;
import com.google.gdata.util.ServiceException;

import java.awt.Component;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import javax.swing.table.TableModel;

import com.daltevex.application.Application;
import com.daltevex.data.table.SpreadsheetTableModel;
import com.daltevex.util.error.ErrorHandler;

import nu.xom.Document;
import nu.xom.Element;

/**
 * Google spreadsheet source
 *
 */
public final class GoogleSpreadsheetSource extends BaseDataSource {

    /**
     * Username
     */
    private final String username;

    /**
     * Password
     */
    private final String password;

    /**
     * Name
     */
    private final String spreadsheetName;


    /**
     * Constructor
     *
     * @param e XML Element
     */
    public GoogleSpreadsheetSource(Element e) {
        // XOM's getAttributeValue returns null for a missing attribute. A null spreadsheet name
        // never equals a title, so the load then returns null.
        username = e.getAttributeValue("username");
        password = e.getAttributeValue("password");
        spreadsheetName = e.getAttributeValue("spreadsheet");
    }

    @Override
    public final TableModel loadTableModel(Component component) throws IOException {
        // A new service and a new login are made on every call; nothing is cached between loads.
        final SpreadsheetService service = new SpreadsheetService("example-data");

        TableModel tableModel = null;
        try {
            service.setUserCredentials(username, password);

            // Define the URL to request.
            final URL spreadsheetFeedUrl = new URL("https://spreadsheets.google.com/feeds/spreadsheets/private/full");

            // Make a request to the API and get all spreadsheets.
            final SpreadsheetFeed spreadsheetFeed = service.getFeed(spreadsheetFeedUrl, SpreadsheetFeed.class);
            // Raw list, so each entry is cast to SpreadsheetEntry when it is read.
            @SuppressWarnings("rawtypes") final List spreadsheets = spreadsheetFeed.getEntries();

            // Look for the spreadsheet with the requested title
            for (int i = 0; i < spreadsheets.size(); i++) {
                final SpreadsheetEntry spreadsheet = (SpreadsheetEntry) spreadsheets.get(i);

                // The match is exact and case-sensitive. When titles repeat, the break takes the
                // first one in feed order.
                if (spreadsheet.getTitle().getPlainText().equals(spreadsheetName)) {
                    final WorksheetEntry spreadsheetWorksheet = spreadsheet.getDefaultWorksheet();
                    // Get the first of the worksheets in the spreadsheet.

                    final URL cellFeedUrl = spreadsheetWorksheet.getCellFeedUrl();
                    // The logged-in service is passed along with the cell feed URL.
                    tableModel = new SpreadsheetTableModel(service, cellFeedUrl);
                    break;
                }
            }
        } catch (AuthenticationException e) {
            // Login and service failures are reported, not thrown, and the method returns null.
            // Only an IOException propagates to the caller.
            ErrorHandler.getInstance().handle(component, e);
        } catch (ServiceException e) {
            ErrorHandler.getInstance().handle(component, e);
        }

        // Null when no spreadsheet has the requested title.
        return tableModel;
    }

    @Override
    public final Document getDocument(Application a) {
        // No layout document goes with this source.
        return null;
    }
}
