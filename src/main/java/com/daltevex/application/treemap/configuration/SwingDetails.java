/*
 * Builds a scrollable, striped table without grid lines inside a panel and fills it from a treemap
 * model. The model can be given to the constructor or later through setModel; getNativeComponent
 * returns the panel.
 */
package com.daltevex.application.treemap.configuration;

import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableUtils;
import com.daltevex.application.high_d.configuration.swing.RowStripeSortableTable;
import com.daltevex.details.Details;
import com.daltevex.treemap.TreeMapModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The details view of a treemap: a table of each variable and its value for the probed node (or
 * the single selected one).
 */
public class SwingDetails<N, Row, Column> implements Details<JComponent, N, Row, Column, Color, Font> {

    /**
     * Shared editor context named DetailsPanel, package-visible so table models in the same
     * package can use it.
     */
    static final EditorContext editorContext = new EditorContext("DetailsPanel");

    private final SortableTable sortableTable = new RowStripeSortableTable();

    private final JPanel mainPanel = new JPanel(new BorderLayout());

    public SwingDetails() {
        sortableTable.setShowHorizontalLines(false);
        sortableTable.setColumnAutoResizable(true);
        sortableTable.setShowGrid(false);
        // Zero spacing together with the hidden grid lets the row stripes run without gaps.
        sortableTable.setIntercellSpacing(new Dimension(0, 0));
        mainPanel.add(new JScrollPane(sortableTable), BorderLayout.CENTER);
    }

    public SwingDetails(TreeMapModel<N, Row, Column, Color, Font> model) {
        this();
        setModel(model);
    }

    /**
     * Each call wraps the model in a new table model and resizes the first column to fit its
     * content.
     */
    public void setModel(TreeMapModel<N, Row, Column, Color, Font> model) {
        sortableTable.setModel(new DetailsTableModel<N, Row, Column, Color, Font>(model));
        TableUtils.autoResizeColumn(sortableTable, 0, false, false);
    }

    public JComponent getNativeComponent() {
        return mainPanel;
    }
}
