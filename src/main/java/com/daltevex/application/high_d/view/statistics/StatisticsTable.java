/*
 * Table of statistics rows that feeds the visual's annotations: the row under the mouse goes to
 * annotation probing and the other selected rows to annotation selection. updateProbing recomputes
 * both on every selection change and on mouse enter, exit, move and drag, mapping view rows to
 * frame rows first. setModel supplies the data frame and visual and must run before any selection
 * change, since the listener installed by the constructor already calls updateProbing.
 */
package com.daltevex.application.high_d.view.statistics;

import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableUtils;
import com.daltevex.application.high_d.view.table.RowStripeNavigationSortableTable;
import com.daltevex.selection.MutableSelection;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.data.dataframe.DataFrameTableModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.statistics.PresentationStatisticsDataFrame;
import com.daltevex.high_d.statistics.StatisticsDataFrame;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.visual.Visual;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Statistics table whose rollover and selected rows drive the annotation probing and selection.
 */
public class StatisticsTable<Row, C> extends RowStripeNavigationSortableTable {

    private StatisticsDataFrame<Row, C> statisticsDataFrame;
    private Visual<Color, Row, C> visual;

    public StatisticsTable() {
        // Only whole rows can be selected, and updateProbing reads them through getSelectedRows.
        setColumnSelectionAllowed(false);
        setRowSelectionAllowed(true);
        setLoadSelectionOnTableDataChanged(true);
        RolloverTableUtils.install(this);

        getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                updateProbing();
            }
        });
    }

    public void setModel(StatisticsDataFrame<Row, C> statisticsDataFrame, Visual<Color, Row, C> visual, AxisGroupModel axisGroupModel) {
        this.visual = visual;
        this.statisticsDataFrame = statisticsDataFrame;
        setModel(new DataFrameTableModel((DataFrame) new PresentationStatisticsDataFrame(SwingFactory.getInstance(), statisticsDataFrame, axisGroupModel)));
        // Fits column 0 to its content.
        TableUtils.autoResizeColumn(this, 0);
        // Mouse listeners are attached here rather than in the constructor, so hover probing
        // starts once a model is set.
        addMouseListener(mouseListener);
        addMouseMotionListener(mouseMotionListener);
    }

    private final MouseListener mouseListener = new MouseListener() {
        @Override
        public void mouseClicked(MouseEvent e) {
        }

        @Override
        public void mousePressed(MouseEvent e) {
        }

        @Override
        public void mouseReleased(MouseEvent e) {
        }

        @Override
        public void mouseEntered(MouseEvent e) {
            updateProbing();
        }

        @Override
        public void mouseExited(MouseEvent e) {
            // Resets the rollover row to -1 first, so updateProbing clears the probe instead of
            // keeping the last hovered row.
            setNavigationRolloverRow(-1);
            updateProbing();
        }
    };

    private final MouseMotionListener mouseMotionListener = new MouseMotionListener() {
        @Override
        public void mouseDragged(MouseEvent e) {
            updateProbing();
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            updateProbing();
        }
    };

    private void updateProbing() {
        // A view index; a negative value means no row is hovered.
        int row = getNavigationRolloverRow();
        final ArrayList<Object> rows = new ArrayList<Object>();
        final int[] selected = getSelectedRows();
        for (int i : selected) {
            // The hovered row is left out of the selection, e.g. hovering view row 2 with rows 1,
            // 2 and 4 selected probes row 2 and selects the keys of 1 and 4.
            if (row != i) {
                // getActualRowAt maps the view index through the table's wrapping models to the
                // frame's row before the key lookup.
                rows.add(statisticsDataFrame.getRowKey(TableModelWrapperUtils.getActualRowAt(getModel(), i)));
            }
        }
        if (row >= 0) {
            row = TableModelWrapperUtils.getActualRowAt(getModel(), row);
            visual.getAnnotationProbing().setSelected(statisticsDataFrame.getRowKey(row));
        } else {
            visual.getAnnotationProbing().clearSelection();
        }

        final MutableSelection<Object> annotation = visual.getAnnotationSelection();
        // Replaces the annotation selection with the collected keys, which is an empty list when
        // nothing else is selected.
        annotation.setSelectedIterable(rows);

    }
}
