/*
 * Keeps a row selection object and a table's list selection model in step, with one listener for
 * each direction registered in the constructor. Both listeners share the updating flag, so a
 * change pushed from one side into the other is not echoed back. Selection-side changes map each
 * affected row key to a frame row address and then to a visual row. Table-side changes scan every
 * visual row back to an actual row and a row key. Failures in either listener are printed and
 * swallowed, and the flag is reset in finally.
 */
package com.daltevex.application.high_d.view.table;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.molap.dataframe.DataFrame;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Coordinates selection between {@link MutableSelection} and {@link SortableTable}, translating between visual rows
 * of the (possibly sorted or filtered) table and the rows of the {@link DataFrame}.
 */
public class FilterableTableSelectionCoordinator<Row> {

    /**
     * True while either listener is writing into the other side; both check it first, so the
     * callback this write triggers returns at once.
     */
    private boolean updating = false;

    public FilterableTableSelectionCoordinator(final DataFrame<Row, ?, ?> dataFrame, final SortableTable table, final ListSelectionModel listSelectionModel, final MutableSelection<Row> selection) {

        /**
         * Propagate changes from {@link MutableSelection} to {@link SortableTable}
         */
        selection.addSelectionListener(new SelectionListener<Row>() {
            public void selectionChanged(SelectionEvent<Row> event) {
                if (!updating) {
                    updating = true;
                    try {
                        // Batches the per-row edits into one adjustment; the table-side listener
                        // ignores adjusting events anyway.
                        listSelectionModel.setValueIsAdjusting(true);
                        for (Row row : event.getAffected()) {
                            // The row key becomes a frame row address, then the visual row where
                            // that address is currently shown after sorting or filtering.
                            int visualRow = TableModelWrapperUtils.getRowAt(table.getModel(), dataFrame.getRowAddress(row));
                            if (selection.isSelected(row)) {
                                listSelectionModel.addSelectionInterval(visualRow, visualRow);
                                table.scrollRowToVisible(visualRow);
                            } else {
                                listSelectionModel.removeSelectionInterval(visualRow, visualRow);
                            }
                        }

                        // Ending the adjustment fires a final event, but updating is still true
                        // here, so the table-side listener skips it.
                        listSelectionModel.setValueIsAdjusting(false);
                    } catch (RuntimeException ex) {
                        ex.printStackTrace();
                    } catch (Error ex) {
                        ex.printStackTrace();
                    } finally {
                        updating = false;
                    }
                }
            }
        });

        /**
         * Propagate changes from {@link com.jidesoft.grid.SortableTable} to {@link MutableSelection}
         */
        listSelectionModel.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent event) {
                // Waits for the final non-adjusting event, so a mouse drag rebuilds the selection
                // once rather than on every intermediate change.
                if (!event.getValueIsAdjusting() && !updating) {
                    updating = true;
                    try {
                        if (!listSelectionModel.isSelectionEmpty()) {
                            List<Row> selected = new ArrayList<Row>();
                            // Example: if sorting shows frame row 5 at visual row 0 and visual row
                            // 0 is selected, getRowKey(5) is added.
                            for (int visualRow = 0; visualRow < table.getModel().getRowCount(); visualRow++) {
                                int actualRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), visualRow);
                                if (listSelectionModel.isSelectedIndex(visualRow)) {
                                    Row row = dataFrame.getRowKey(actualRow);
                                    selected.add(row);
                                }
                            }

                            // Replaces the whole selection with the collected keys rather than
                            // applying a difference.
                            selection.setSelectedIterable(selected);
                        } else {
                            // An empty table selection clears every selected key, including keys
                            // whose rows are filtered out of view.
                            selection.clearSelection();
                        }
                    } catch (RuntimeException ex) {
                        ex.printStackTrace();
                    } catch (Error ex) {
                        ex.printStackTrace();
                    } finally {
                        updating = false;
                    }
                }
            }
        });
    }

}
