package com.daltevex.data.source2;

import com.daltevex.data.table.IndicatorTableModel;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ProgressMonitor;
import javax.swing.table.TableModel;

import nu.xom.Document;
import nu.xom.Element;
import nu.xom.Elements;

/**
 * Constructs a data source containing indicators for a list of symbols.
 *
 */
public final class IndicatorDataSource extends BaseDataSource {
    private final String[] symbols;

    /**
     * Constructs a data source from an XML element.
     *
     * @param element the data source descriptor
     */
    public IndicatorDataSource(Element element) {
        // Only children named Symbol count, in document order. A missing name attribute adds a
        // null entry.
        List<String> symbolList = new ArrayList<String>();
        Elements childElements = element.getChildElements();
        for (int i = 0; i < childElements.size(); i++) {
            Element elem = childElements.get(i);
            if (elem.getLocalName().equals("Symbol")) {
                String symbol = elem.getAttributeValue("name");
                symbolList.add(symbol);
            }
        }

        symbols = new String[symbolList.size()];
        for (int i = 0; i < symbols.length; i++) {
            symbols[i] = symbolList.get(i);
        }
    }

    /**
     * Loads the table model for indicators.
     *
     * @param c the visual component from where the data source is used
     * @return a table model
     */
    @Override
    public TableModel loadTableModel(Component c) {
        ProgressMonitor progressMonitor = null;
        // The monitor stays null when headless. The catch covers a headless failure the check did
        // not foresee.
        if (!GraphicsEnvironment.isHeadless()) {
            try {
                progressMonitor = new ProgressMonitor(c, "Retrieving indicators", "", 0, Integer.MAX_VALUE);
                // With both delays at 50 ms, the monitor pops up almost at once.
                progressMonitor.setMillisToDecideToPopup(50);
                progressMonitor.setMillisToPopup(50);
            } catch (HeadlessException ignore) {
                // Headless
            }
        }
        return new IndicatorTableModel(symbols, progressMonitor);
    }

    @Override
    public Document getDocument(com.daltevex.application.Application application) {
        // This source yields no XML document and returns null.
        return null;
    }

}
