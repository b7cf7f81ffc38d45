/*
 * A panel wraps a striped, sortable, searchable table in a scroll pane with a column chooser and a
 * corner scroller. setModel installs a data frame and table model, links probing to mouse movement
 * and selection to the table, and defers column sizing to the event queue. Probing flows both
 * ways: mouse motion reads the table's rollover row and sets the probed row key, and a probing
 * change sets the rollover row back from that key. Both directions translate between visual rows
 * and data frame rows through the table's wrapped model.
 */
package com.daltevex.application.high_d.view.table;

import com.jidesoft.grid.AutoResizePopupMenuCustomizer;
import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableColumnChooserPopupMenuCustomizer;
import com.jidesoft.grid.TableHeaderPopupMenuInstaller;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableUtils;
import com.jidesoft.swing.CornerScroller;
import com.jidesoft.swing.JideScrollPane;
import com.jidesoft.swing.TableSearchable;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.molap.dataframe.DataFrame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.OverlayLayout;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

/**
 * Options:
 * <ul>
 * <li/> Set scroll pane to VERTICAL_SCROLLBAR_ALWAYS
 * <li/> Do not add listeners to inner model, use the model of {@link com.jidesoft.grid.SortableTable} instead
 * </ul>
 *
 * @param <Row>
 */
public class TablePanel<Row> extends JPanel {

    /**
     * Created once in the constructor; setModel swaps only its model.
     */
    private final RowStripeNavigationSortableTable table;

    /**
     * Set by setModel and null before it; the rollover and probing helpers below rely on it being
     * set.
     */
    private DataFrame<Row, ?, ?> dataFrame;

    private TableModel tableModel;

    private MutableSingleSelection<Row> probing;

    /**
     * The last sizing runnable's wrapper, replaced on every autoSize call.
     */
    private Thread autoSizeAllThread;

    /**
     * Kept in a field so setModel can remove this same instance from the previous probing object.
     */
    private final SingleSelectionListener<Row> probingListener = new SingleSelectionListener<Row>() {
        public void selectionChanged(SingleSelectionEvent<Row> rowSingleSelectionEvent) {
            updateTableRollover();
        }
    };

    /**
     * Dragging and moving both refresh probing from the current rollover row.
     */
    private final MouseMotionListener mouseMotionListener = new MouseMotionListener() {
        public void mouseDragged(MouseEvent e) {
            updateProbing();
        }

        public void mouseMoved(MouseEvent e) {
            updateProbing();
        }
    };

    public TablePanel() {
        // Set up table
        table = new RowStripeNavigationSortableTable();

        JideScrollPane scrollPane = new JideScrollPane(table);
        // With the vertical bar always shown, the viewport width does not change when the row
        // count grows past the visible height.
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        table.setShowHorizontalLines(false);
        // Columns keep their own widths and the table scrolls horizontally; autoSize later bounds
        // each width to between 20 and 150 pixels.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setColumnResizable(true);
        table.setColumnAutoResizable(true);
        table.setAutoscrolls(true);
        table.setShowGrid(false);
        // Zero spacing and no grid let the stripe colours of adjacent cells meet without gaps.
        table.setIntercellSpacing(new Dimension(0, 0));
        table.setExpandIconVisible(true);
        table.setSelectionBackground(Color.red);

        TableSearchable tableSearchable = new TableSearchable(table);
        tableSearchable.setMainIndex(-1);

        final TableHeaderPopupMenuInstaller installer = new TableHeaderPopupMenuInstaller(table);
        installer.addTableHeaderPopupMenuCustomizer(new AutoResizePopupMenuCustomizer());
        installer.addTableHeaderPopupMenuCustomizer(new TableColumnChooserPopupMenuCustomizer());

        final AbstractButton tableColumnChooserButton = TableColumnChooser.getTableColumnChooserButton(table);
        tableColumnChooserButton.setContentAreaFilled(false);

        // The column chooser button sits in the upper-right corner above the always-visible
        // vertical bar.
        scrollPane.setCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER, tableColumnChooserButton);

        CornerScroller scroller = new CornerScroller(scrollPane);
        scroller.setSelectionBorderColor(Color.GRAY); // todo: make generic for LaF
        scrollPane.setCorner(ScrollPaneConstants.LOWER_RIGHT_CORNER, scroller);

        setLayout(new OverlayLayout(this));
        add(scrollPane);

        // Set up context menu
        final JPopupMenu popupMenu = new JPopupMenu();
        popupMenu.add(new AbstractAction("Expand All") {
            public void actionPerformed(ActionEvent e) {
            }
        });
        popupMenu.add(new AbstractAction("Expand First Level") {
            public void actionPerformed(ActionEvent e) {
            }
        });
        popupMenu.add(new AbstractAction("Collapse All") {
            public void actionPerformed(ActionEvent e) {
            }
        });
        table.setComponentPopupMenu(popupMenu);

        RolloverTableUtils.install(table);
    }

    /**
     * Can be called again with a new model: the previous probing listener and mouse listener are
     * removed before new ones are added, so each stays registered once.
     */
    public void setModel(DataFrame dataFrame, TableModel tableModel, final MutableSingleSelection<Row> probing, final MutableSelection<Row> selection) {
        this.dataFrame = dataFrame;

        // tableModel is non-null only after an earlier call, which also set this.probing, so the
        // removal has a target.
        if (this.tableModel != null) {
            this.probing.removeSingleSelectionListener(probingListener);
            this.table.removeMouseMotionListener(mouseMotionListener);
        }

        this.tableModel = tableModel;
        this.probing = probing;

        probing.addSingleSelectionListener(probingListener);
        table.addMouseMotionListener(mouseMotionListener);

        table.getModel();

        table.setModel(tableModel);
        // Sizing is queued until after the model change is processed, so the column count and
        // contents reflect the new model.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                autoSize();
            }
        });

        // Synchronize selection
        new FilterableTableSelectionCoordinator<Row>(dataFrame, table, table.getSelectionModel(), selection);
    }

    /**
     * Runs sizing on the calling event-dispatch thread: the thread object is run, not started, so
     * the table's columns are read and resized where Swing allows it.
     */
    private void autoSize() {
        if (autoSizeAllThread != null) {
            autoSizeAllThread.interrupt();
        }
        autoSizeAllThread = new Thread(new Runnable() {
            public void run() {
                // One bound per current column: each column ends up between 20 and 150 pixels
                // wide.
                final int[] minimumWidth = new int[table.getColumnCount()];
                Arrays.fill(minimumWidth, 20);

                final int[] maximumWidth = new int[table.getColumnCount()];
                Arrays.fill(maximumWidth, 150);

                TableUtils.autoResizeAllColumns(table, minimumWidth, maximumWidth, true, true, true);
            }
        });
        autoSizeAllThread.run();
    }

    /**
     * Maps the probed row key to its visual row, or -1 when probing is inactive or empty, which
     * clears the highlight.
     */
    private void updateTableRollover() {
        int found = -1;
        if (probing.isActive()) {
            Row probed = probing.getSelected();
            if (probed != null) {
                // Example: a key at frame address 7 that sorting shows third gives visual row 2.
                found = TableModelWrapperUtils.getRowAt(table.getModel(), dataFrame.getRowAddress(probed));
            }
        }
        table.setNavigationRolloverRow(found);
    }

    private void updateProbing() {
        // This is the visual row under the pointer; a negative value clears probing.
        int row = table.getNavigationRolloverRow();
        if (row >= 0) {
            // Converted to the frame's row index before the lookup, because sorting or filtering
            // changes the visual order.
            int actualRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), row);
            Row r = dataFrame.getRowKey(actualRow);
            // This fires probingListener, which sets the rollover row back from the key; the
            // result matches the row already under the pointer.
            probing.setSelected(r);
        } else
            probing.clearSelection();
    }

    public JTable getTable() {
        return table;
    }
}
