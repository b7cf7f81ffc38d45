/*
 * Holds a list of symbols and turns it into a YahooFinanceTableModel. The symbols come either from
 * the array constructor or from the Symbol children of a saved element, and save writes them back
 * in that same shape, so building from a saved DataSource element gives back the list. load adds a
 * progress monitor only when a display is available, and getDocument supplies no layout.
 */
package com.daltevex.data.source;

import com.daltevex.application.ApplicationModel;
import com.daltevex.data.table.YahooFinanceTableModel;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ProgressMonitor;
import javax.swing.table.TableModel;

import nu.xom.Attribute;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.Elements;

public class YahooFinanceDataSource extends AbstractDataSource {

    static final String type = "YahooFinance";

    private final String[] symbols;

    public YahooFinanceDataSource(String[] symbols) {
        this.symbols = symbols;
    }

    public YahooFinanceDataSource(Element element) {
        List<String> list = new ArrayList<String>();

        final Elements childElements = element.getChildElements();
        // Only direct children with local name Symbol count; their name attributes are collected
        // in document order, and a missing attribute adds null.
        for (int h = 0; h < childElements.size(); h++) {
            Element child = childElements.get(h);
            if (child.getLocalName().equals("Symbol")) {
                String name = child.getAttributeValue("name");
                list.add(name);
            }
        }

        // Copies the list into the final array in order; for example, two Symbol children give a
        // two-element array.
        symbols = new String[list.size()];
        for (int i = 0; i < symbols.length; i++) {
            symbols[i] = list.get(i);
        }
    }

    public void save(File file, Element root) {
        Element dataSource = new Element("DataSource");
        dataSource.addAttribute(new Attribute("type", getType()));
        for (String symbol : symbols) {
            Element element = new Element("Symbol");
            element.addAttribute(new Attribute("name", symbol));
            dataSource.appendChild(element);
        }
        root.appendChild(dataSource);
    }

    String getType() {
        return type;
    }

    @Override
    public TableModel load(Component contentPane) throws IOException, SQLException {
        ProgressMonitor progressMonitor = null;
        // In a headless environment, or when creation still throws HeadlessException, the monitor
        // stays null and the table model is handed null.
        if (!GraphicsEnvironment.isHeadless()) {
            try {
                // Range 0 to Integer.MAX_VALUE; with both delays at 50 ms the dialog can show
                // almost at once.
                progressMonitor = new ProgressMonitor(contentPane, "Retrieving indicators", "", 0, Integer.MAX_VALUE);
                progressMonitor.setMillisToDecideToPopup(50);
                progressMonitor.setMillisToPopup(50);
            } catch (HeadlessException e) {
                // progressMonitor cannot be used in headless environment.
            }
        }
        return new YahooFinanceTableModel(symbols, progressMonitor);
    }

    @Override
    public Document getDocument(ApplicationModel applicationModel) {
        return null;
    }
}
