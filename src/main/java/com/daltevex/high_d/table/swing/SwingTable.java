/*
 * Shows a data frame as a Swing JTable inside a scroll pane and keeps its look in step with a
 * visual's probing, selection and filter state. setModel wires it all together: it detaches
 * listeners from the previous visual and axis group, attaches them to the new ones, builds a fresh
 * RollOverTable with automatic row sorting and installs a FormattedRenderer for every column.
 * RollOverTable.prepareRenderer colors each row from probing, selection, filter and style, and its
 * mouse listener writes hover and clicks back into the visual's probing and selection models. The
 * listener callbacks then repaint the changed rows or the whole table. Row keys map to model
 * addresses through the data frame and to screen rows through the JTable's sorter, so both
 * conversions are needed wherever a key meets a displayed row.
 */
package com.daltevex.high_d.table.swing;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertiesListener;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.crossplatform.swing.AbstractSwingComponent;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.filter.FilterEvent;
import com.daltevex.filter.FilterListener;
import com.daltevex.format.CPFormat;
import com.daltevex.helper.ColorHelper;
import com.daltevex.helper.SwingHelper;
import com.daltevex.high_d.axis.AxisListener;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.data.dataframe.DataFrameTableModel;
import com.daltevex.high_d.table.AbstractTable;
import com.daltevex.high_d.table.ShowFilteredDataFrame;
import com.daltevex.high_d.table.Table;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.molap.aggregates.cube.UnivariateStatistics;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.SortOrder;
import com.daltevex.visual.Visual;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.text.Format;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SwingConstants;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Table for row keys R, column keys C and values V. Most operations need setModel to have run
 * first, because the JTable and the data frame are only created or set there.
 */
public class SwingTable<R, C, V> extends AbstractTable<JComponent, Color, Format, R, C, V> {
    /**
     * Created once in the constructor and returned as the native component. setModel only swaps
     * its viewport view, so callers holding the pane see each new table.
     */
    private final JScrollPane scrollPane;
    /**
     * Replaced on every effective setModel call and null before the first one. setFormat,
     * setSortKey, adjustColumns and the visual listeners all dereference it.
     */
    private RollOverTable table;
    private Visual<Color, R, C> visual;
    private AxisGroupModel<R, C> axisGroupModel;
    /**
     * Installed as the JTable's own selection background. Rows selected in the visual get their
     * color in prepareRenderer instead.
     */
    private final Color selectionColor = new Color(255, 0, 0);
    /**
     * Background for a row that is both probed and selected, which takes priority over the theme's
     * probing and selection colors.
     */
    private final Color probingAndSelectionColor = new Color(255, 100, 0);
    private ShowFilteredDataFrame<R, C, V> dataFrame;
    /**
     * Override renderer per column key, filled by setFormat and read by prepareRenderer. A column
     * without an entry keeps the JTable's default rendering. setModel does not clear this map.
     */
    private Map<C, TableCellRenderer> renderers = new HashMap<C, TableCellRenderer>();
    /**
     * Fixed end of a shift-click range. The selection listener moves it to the newly selected row
     * when it is null or no longer selected.
     */
    private R anchor;


    /**
     * Builds an empty table with no model. It registers the properties listener so ShowFiltered
     * and ColorTheme changes reach the table once one exists.
     */
    public SwingTable() {
        super(SwingFactory.getInstance());
        scrollPane = new JScrollPane();
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        properties.addPropertiesListener(propertiesListener);
    }

    /**
     * Uses the same frame both for the rows shown and as the complete frame that renderers read
     * statistics from.
     */
    public SwingTable(DataFrame<R,C,V> dataFrame, Visual<Color, R, C> visual) {
        this(dataFrame, dataFrame, visual);
    }

    /**
     * Wraps both frames in a ShowFilteredDataFrame bound to this table's ShowFiltered property. No
     * axis group model is passed, so distribution bars take their range from data frame
     * statistics.
     */
    public SwingTable(DataFrame<R,C,V> dataFrame, DataFrame<R,C,V> completeDataFrame, Visual<Color, R, C> visual) {
        this();
        this.setModel(new ShowFilteredDataFrame<R,C,V>(dataFrame, completeDataFrame, getShowFiltered()), visual, null);
    }

    public DataFrame<R, C, V> getSortedDataFrame() {
        System.err.println("getSortedDataFrame() not fully implemented");
        // TODO: check, might not be right
        return dataFrame;
    }

    public void setStyleClass(String... styleClasses) {
        AbstractSwingComponent.setStyleClass(this, styleClasses);
    }

    /**
     * Rebinds the table to a new frame, visual and optional axis group, and rebuilds the JTable
     * from scratch.
     */
    public void setModel(ShowFilteredDataFrame<R, C, V> dataFrame, Visual<Color, R, C> visual, AxisGroupModel<R, C> axisGroupModel) {
        // When frame and visual are both unchanged the call returns here, so a call that changes
        // only the axis group model has no effect.
        if (this.dataFrame == dataFrame && this.visual == visual) {
            return;
        }

        // Listeners are detached before the fields are overwritten so the old visual and axis
        // group stop repainting this table.
        if (this.visual != null) {
            this.visual.getProbing().removeSelectionListener(probingListener);
            this.visual.getSelection().removeSelectionListener(selectionListener);
            this.visual.getFilter().removeFilterListener(filterListener);
        }
        if (this.axisGroupModel != null) {
            this.axisGroupModel.removeAxisListener(axisListener);
        }

        this.dataFrame = dataFrame;
        this.visual = visual;
        this.axisGroupModel = axisGroupModel;

        // Pushes the table's current ShowFiltered setting into the new frame.
        if (this.dataFrame != null) {
            this.dataFrame.setShowFiltered(getShowFiltered());
        }
        if (this.visual != null) {
            // The listener fields are final, so the same objects registered here are the ones
            // removed on the next rebind.
            this.visual.getProbing().addWeakSelectionListener(probingListener);
            this.visual.getSelection().addWeakSelectionListener(selectionListener);
            this.visual.getFilter().addWeakFilterListener(filterListener);
        }
        if (this.axisGroupModel != null) {
            this.axisGroupModel.addAxisListener(axisListener);
        }

        // The table must be assigned before the column loop below, because setFormat repaints it.
        // The loop also reads dataFrame.columns(), so the frame must not be null here.
        this.table = new RollOverTable(new DataFrameTableModel<>(dataFrame));
        // Header clicks now sort the view, so view rows and model rows can differ. Every row
        // lookup in this class therefore goes through convertRowIndexToView or
        // convertRowIndexToModel.
        this.table.setAutoCreateRowSorter(true);
        // With auto resize off, column widths stay fixed and the scroll pane scrolls horizontally.
        // adjustColumns can size the columns to their content.
        this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.table.setAutoscrolls(true);
        this.table.setShowHorizontalLines(false);
        this.table.setShowVerticalLines(false);
        this.table.setSelectionBackground(selectionColor);
        // Zero spacing lets renderer backgrounds and distribution bars meet cell to cell without
        // gaps.
        this.table.setIntercellSpacing(new Dimension(0, 0));

        // Installs a FormattedRenderer with a null format for every column, so every column gets
        // an override renderer. Later setFormat calls replace individual entries.
        for (C c : dataFrame.columns()) {
            this.setFormat(c, null);
        }

        // The JTable allows at most one selected row itself. The real selection lives in the
        // visual and is painted by prepareRenderer.
        this.table.setCellSelectionEnabled(false);
        this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        scrollPane.setViewportView(table);
    }

    public JScrollPane getNativeComponent() {
        return scrollPane;
    }

    /**
     * @param columnHeaderIncluded whether or not column header is included
     * @param dynamicAdjustment    whether or not dynamic adjustment is enabled
     */
    public void adjustColumns(boolean columnHeaderIncluded, final boolean dynamicAdjustment) {
        // A new adjuster is built on each call against the current table, so this must run after
        // setModel.
        TableColumnAdjuster tableColumnAdjuster = new TableColumnAdjuster(table);
        tableColumnAdjuster.setColumnHeaderIncluded(columnHeaderIncluded);
        tableColumnAdjuster.setDynamicAdjustment(dynamicAdjustment);
        tableColumnAdjuster.adjustColumns();
    }

    public void setColumnVisible(C column, boolean visible) {
        throw new UnsupportedOperationException();
    }

    public void setHidable(C column, boolean hidable) {
        throw new UnsupportedOperationException();
    }

    public void setSortKey(C column) {
        setSortKey(column, SortOrder.ASCENDING);
    }

    /**
     * Sorts on the model column address of the given key. DESCENDING maps to Swing's descending
     * order and any other order maps to ascending. For example, a column at address 2 with
     * DESCENDING becomes SortKey(2, DESCENDING). A null column clears all sort keys.
     */
    public void setSortKey(C column, SortOrder order) {
        if (column != null) {
            table.getRowSorter().setSortKeys(Arrays.asList(new RowSorter.SortKey(dataFrame.getColumnAddress(column), order == SortOrder.DESCENDING ? javax.swing.SortOrder.DESCENDING : javax.swing.SortOrder.ASCENDING)));
        } else {
            table.getRowSorter().setSortKeys(Collections.EMPTY_LIST);
        }
    }

    /**
     * The renderer is given the complete frame, so value statistics cover all rows rather than
     * only those shown. A null format falls back to default number or text formatting.
     */
    public void setFormat(C column, CPFormat format) {
        renderers.put(column, new FormattedRenderer<C>(format, dataFrame.getCompleteDataFrame(), column));
        table.repaint();
    }

    public void setLabel(C column, String label) {
        System.err.println(getClass().getSimpleName() + ".setLabel(C column, String label) not yet implemented");
    }

    public void setFrozenColumnCount(int columnCount) {
        System.err.println(getClass().getSimpleName() + ".setFrozenColumnCount() not yet implemented");
    }

    public void reset() {
        System.err.println(getClass().getSimpleName() + ".reset() not yet implemented");
    }


    /**
     * Stores the given property under the ShowFiltered key of this table's properties.
     */
    public void setShowFiltered(MutableProperty<Boolean> showFiltered) {
        properties.replaceProperty(PropertyType.ShowFiltered, showFiltered);
    }

    public void setColumnResizePolicy(ColumnResizePolicy policy) {
        System.err.println(getClass().getSimpleName() + ".setColumnResizePolicy() not yet implemented");
    }

    public void setCellRenderer(C column, CellRenderer<JComponent, R, C, V> renderer) {
        System.err.println(getClass().getSimpleName() + ".setCellRenderer() not yet implemented");
    }

    public void setDetailsFactory(boolean alwaysVisible, DetailsFactory<JComponent, R> detailsFactory) {
        System.err.println(getClass().getSimpleName() + ".setDetailsFactory() not yet implemented");
    }

    public JTable getJTable() {
        return table;
    }

    /**
     * For ShowFiltered, copies the new value into the wrapped frame's own property. For
     * ColorTheme, repaints the scroll pane. For every event, the table is repainted if it exists.
     */
    final PropertiesListener propertiesListener = new PropertiesListener() {
        public void propertyChanged(Object event, PropertyEvent e) {
            if (event == PropertyType.ShowFiltered) {
                if (dataFrame != null) {
                    dataFrame.getShowFiltered().setValue(getShowFiltered().getValue());
                }
            }
            else if (event == PropertyType.ColorTheme) {
                scrollPane.repaint();
            }
            if (table != null) {
                table.repaint();
            }
        }
    };

    /**
     * Repaints only the rows whose probing changed. The full-width bounds of every affected row
     * are unioned into one rectangle. For example, affected rows at view rows 3 and 7 yield one
     * rectangle from the top of row 3 to the bottom of row 7. Keys not found in the frame give a
     * negative address and are skipped.
     */
    private final SelectionListener<R> probingListener = new SelectionListener<R>() {
        public void selectionChanged(SelectionEvent<R> event) {
            Rectangle rectangle = null;
            for (R r : event.getAffected()) {
                int rowAddress = dataFrame.getRowAddress(r);
                if (rowAddress >= 0) {
                    // Row addresses are model indices, so they are converted to view rows before
                    // asking for screen bounds.
                    Rectangle firstCellRect = table.getCellRect(table.convertRowIndexToView(rowAddress), 0, true);
                    Rectangle lastCellRect = table.getCellRect(table.convertRowIndexToView(rowAddress), table.getColumnCount() - 1, true);
                    Rectangle rowBounds = firstCellRect.union(lastCellRect);
                    if (rectangle == null) {
                        rectangle = rowBounds;
                    } else {
                        rectangle = rectangle.union(rowBounds);
                    }
                }
            }

            if (rectangle != null) {
                table.repaint(rectangle);
            }
        }
    };

    /**
     * Finds the first affected row that is now selected, updates the anchor if needed, and scrolls
     * that row's first cell into view. The whole table is repainted even when nothing new is
     * selected, because a deselection can touch any row.
     */
    private final SelectionListener<R> selectionListener = new SelectionListener<R>() {
        public void selectionChanged(SelectionEvent<R> event) {
            R selected = null;
            for (R r : event.getAffected()) {
                if (event.getModel().isSelected(r)) {
                    selected = r;
                    break;
                }
            }
            if (selected != null) {
                int rowAddress = dataFrame.getRowAddress(selected);
                if (rowAddress >= 0) {
                    if (anchor == null || !visual.getSelection().isSelected(anchor)) {
                        anchor = selected;
                    }

                    Rectangle cellRect = table.getCellRect(table.convertRowIndexToView(rowAddress), 0, true);
                    table.scrollRectToVisible(cellRect);
                }
            }
            table.repaint();
        }
    };

    /**
     * The filter only changes row colors when filtered rows are shown grayed, so otherwise there
     * is nothing to repaint.
     */
    private final FilterListener<R> filterListener = new FilterListener<R>() {
        public void filterChanged(FilterEvent<R> event) {
            if (getShowFiltered().getValue()) {
                table.repaint();
            }
        }
    };

    /**
     * Axis changes alter the min and max used for distribution bars, so every cell may need
     * redrawing.
     */
    private final AxisListener axisListener = new AxisListener() {
        public void axisChanged() {
            table.repaint();
        }
    };

    /**
     * Renderer used for every cell of one column. It keeps the last value it was given so
     * paintComponent can draw a distribution bar for numbers.
     */
    public class FormattedRenderer<C> extends JLabel implements TableCellRenderer {
        /**
         * These insets bound the bar drawn in paintComponent: 4 px are kept free on the right, 2.5
         * at the top and 1.5 at the bottom.
         */
        private final double INSET_LEFT = 0;
        private final double INSET_RIGHT = 4;
        private final double INSET_TOP = 2.5;
        private final double INSET_BOTTOM = 1.5;
        private CPFormat format;
        private DataFrame<R, C, ?> dataFrame;
        private C column;
        private Object value;

        public FormattedRenderer(CPFormat format, DataFrame<R, C, ?> dataFrame, C column) {
            super();
            this.dataFrame = dataFrame;
            this.column = column;
            this.format = format;
        }

        /**
         * Non-numeric values are left aligned, while numbers and null are right aligned. The text
         * comes from the column's format as HTML if one is set, otherwise from the default locale
         * NumberFormat for numbers, for example 1234.5 shows as 1,234.5 in an English locale. Any
         * other value uses toString, and null shows as empty text.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component component = this;
            this.value = value;
            JLabel label = (JLabel) component;
            label.setBorder(BorderFactory.createEmptyBorder());

            if (value != null && !(value instanceof Number)) {
                setHorizontalAlignment(SwingConstants.LEFT);
            } else {
                setHorizontalAlignment(SwingConstants.RIGHT);
            }
            setFont(table.getFont());

            if (format != null) {
                setText(format.formatHtml(value, true));
            } else if (value != null && value instanceof Number) {
                setText(NumberFormat.getInstance().format(value));
            } else {
                setText(value != null ? value.toString() : "");
            }
            return component;
        }

        /**
         * Draws a translucent gray bar over the text whose length is proportional to the value
         * within [min, max]. For example, in a 104 px wide cell with min 0, max 50 and value 25,
         * the width is (104 - 0 - 4) * 25 / 50 = 50 px. A bar is drawn only when ShowDistribution
         * is on and the value is a Number.
         */
        protected void paintComponent(final Graphics g) {
            super.paintComponent(g);
            Graphics2D g2 = (Graphics2D) g;
            double min, max;
            if (getShowDistribution().getValue() && value != null && value instanceof Number) {
                double v = ((Number) value).doubleValue();
                if (axisGroupModel != null) {
                    // The raw cast lets the lookup use this inner class's own C type parameter. A
                    // column without an axis model gets min and max of 0, which draws no bar.
                    AxisModel axisModel = ((AxisGroupModel) axisGroupModel).getAxisModel(column);
                    if (axisModel != null) {
                        min = axisModel.getMinimum();
                        max = axisModel.getMaximum();
                    } else {
                        min = 0;
                        max = 0;
                    }
                } else {
                    // Without an axis group, the range starts at 0 and ends at the column maximum
                    // of the complete frame.
                    UnivariateStatistics statistics = dataFrame.getStatistics(column);
                    min = 0;
                    max = statistics.getMaximum().doubleValue() - min;
                }

                // Equal bounds would divide by zero, so no bar is drawn in that case.
                if (min != max) {
                    g.setColor(new Color(127, 127, 127, 63));
                    double width = (int) ((getWidth() - INSET_LEFT - INSET_RIGHT) * (v - min) / (max - min));
                    Rectangle2D.Double shape = new Rectangle2D.Double(INSET_LEFT, INSET_TOP, width, getHeight() - INSET_TOP - INSET_BOTTOM);
                    g2.fill(shape);
                    g2.draw(shape);
                }
            }

            // The Border style adds a faint horizontal line at the bottom inset of every rendered
            // cell, in place of the grid lines turned off in setModel.
            if (SwingTable.this.getStyle().getValue() == Style.Border) {
                g.setColor(new Color(127, 127, 127, 32));
                double y = getHeight() - INSET_BOTTOM;
                g2.draw(new Line2D.Double(0, y, getWidth(), y));
            }
        }


        protected void setValue(Object value) {
            setText((value == null) ? "" : value.toString());
        }
    }

    /**
     * JTable that applies the per-column renderers and visual-driven row colors, and forwards
     * hover, press and drag into the visual's probing and selection.
     */
    public class RollOverTable extends JTable {

        public RollOverTable(final TableModel model) {
            super(model);

            RollOverListener listener = new RollOverListener();
            addMouseMotionListener(listener);
            addMouseListener(listener);
        }

        /**
         * Calls super first to get the default renderer's styled component, then lets the column's
         * override renderer produce the content. Border, opacity and colors are copied from the
         * default component and then recolored by row state. Columns without an override entry
         * return the default component unchanged.
         */
        public Component prepareRenderer(final TableCellRenderer renderer, final int row, final int column) {
            JComponent component = (JComponent) super.prepareRenderer(renderer, row, column);
            // The view column is converted to a model index because users can reorder columns.
            C columnKey = dataFrame.getColumnKey(convertColumnIndexToModel(column));
            boolean hasRenderer = renderers.containsKey(columnKey);
            if (hasRenderer) {
                TableCellRenderer overrideRenderer = renderers.get(columnKey);
                final Object value = getValueAt(row, column);

                boolean isSelected = false;
                boolean hasFocus = false;

                // Only indicate the selection and focused cell if not printing
                if (!isPaintingForPrint()) {
                    // Selection and focus are worked out in the same way as in JTable's own
                    // prepareRenderer, so the override renderer gets the same flags.
                    isSelected = isCellSelected(row, column);

                    boolean rowIsLead =
                            (selectionModel.getLeadSelectionIndex() == row);
                    boolean colIsLead =
                            (columnModel.getSelectionModel().getLeadSelectionIndex() == column);

                    hasFocus = (rowIsLead && colIsLead) && isFocusOwner();
                }
                JComponent styled = (JComponent) overrideRenderer.getTableCellRendererComponent(this, value, isSelected, hasFocus, row, column);
                styled.setName("Table.cellRenderer");
                // Copy the default renderer's styling
                styled.setBorder(component.getBorder());
                styled.setOpaque(component.isOpaque());
                styled.setBackground(component.getBackground());
                styled.setForeground(component.getForeground());


                if (styled instanceof JLabel) {
                    ((JLabel) styled).setText(((JLabel) styled).getText());
                }

                // The key comes from the model row, so probing and selection lookups stay correct
                // after sorting.
                R key = dataFrame.getRowKey(convertRowIndexToModel(row));
                if (visual != null) {
                    // Colors are chosen in priority order: probed and selected, then probed only
                    // (theme probing color), then selected only (theme selection color), then the
                    // normal filtered or striped appearance.
                    if (visual.getProbing().isSelected(key)) {
                        if (visual.getSelection().isSelected(key)) {
                            styled.setForeground(getSelectionForeground());
                            styled.setBackground(probingAndSelectionColor);
                        } else {
                            styled.setForeground(getSelectionForeground());

                            styled.setBackground(SwingTable.this.getColorTheme().getValue().getProbing().getNativeColor());
                        }
                    } else if (visual.getSelection().isSelected(key)) {
                        styled.setForeground(getSelectionForeground());
                        styled.setBackground(SwingTable.this.getColorTheme().getValue().getSelection().getNativeColor());
                    } else {
                        // Filtered rows are grayed only when ShowFiltered is on.
                        if (SwingTable.this.getShowFiltered().getValue() && visual.getFilter().isFiltered(key)) {
                            styled.setForeground(Color.gray);
                        } else {
                            styled.setForeground(getForeground());
                        }


                        Color background;
                        // In Alternate style, odd view rows are shaded by a factor of 0.93: darker
                        // on backgrounds lighter than gray, brighter on darker ones. Using the
                        // view row keeps the stripes regular after sorting.
                        if (SwingTable.this.getStyle().getValue() == Table.Style.Alternate) {
                            if (row % 2 == 1) {
                                if (ColorHelper.lum(getBackground()) > ColorHelper.lum(Color.gray)) {
                                    background = ColorHelper.darker(getBackground(), 0.93);
                                } else {
                                    background = ColorHelper.brighter(getBackground(), 0.93);
                                }
                            } else {
                                background = getBackground();
                            }
                        } else {
                            background = getBackground();
                        }
                        styled.setBackground(background);
                    }
                } else {
                    // Without a visual there is no probing, selection or filter state, so only
                    // striping applies.
                    Color background;
                    if (SwingTable.this.getStyle().getValue() == Table.Style.Alternate) {
                        if (row % 2 == 1) {
                            if (ColorHelper.lum(getBackground()) > ColorHelper.lum(Color.gray)) {
                                background = ColorHelper.darker(getBackground(), 0.93);
                            } else {
                                background = ColorHelper.brighter(getBackground(), 0.93);
                            }
                        } else {
                            background = getBackground();
                        }
                    } else {
                        background = getBackground();
                    }
                    styled.setBackground(background);
                }

                return styled;
            }
            return component;
        }


        /**
         * Registered both as a mouse listener and as a motion listener, so one object handles
         * hover, exit, press and drag.
         */
        private class RollOverListener extends MouseInputAdapter {

            @Override
            public void mouseExited(final MouseEvent e) {
                if (visual != null) {
                    visual.getProbing().clearSelection();
                }
                repaint();
            }

            @Override
            public void mouseMoved(final MouseEvent e) {
                if (visual == null) {
                    return;
                }
                final int rowIndex = rowAtPoint(e.getPoint());
                if (rowIndex >= 0) {
                    R row = dataFrame.getRowKey(convertRowIndexToModel(rowIndex));
                    if (!visual.getFilter().isFiltered(row)) {
                        visual.getProbing().setSelected(row);
                    } else {
                        visual.getProbing().clearSelection();
                    }
                } else {
                    visual.getProbing().clearSelection();
                }
            }

            @Override
            public void mousePressed(final MouseEvent e) {
                final int rowIndex = rowAtPoint(e.getPoint());
                if (rowIndex >= 0) {
                    R row = dataFrame.getRowKey(convertRowIndexToModel(rowIndex));
                    if (!visual.getFilter().isFiltered(row)) {
                        if (!SwingHelper.isMultipleSelectionKey(e)) {
                            if (e.isShiftDown() && anchor != null && row != null) {
                                int anchorAddress = dataFrame.getRowAddress(anchor);
                                int rowAddress = dataFrame.getRowAddress(row);
                                if (anchorAddress >= 0 && rowAddress >= 0) {
                                    int rowView = table.convertRowIndexToView(rowAddress);
                                    int anchorView = table.convertRowIndexToView(anchorAddress);

                                    // Example: with the anchor at view row 5 and a click at view
                                    // row 2, min is 2 and max is 5, so four rows are selected.
                                    int min = Math.min(rowView, anchorView);
                                    int max = Math.max(rowView, anchorView);

                                    List<R> rowsToSelect = new ArrayList<R>();
                                    // Each view row is converted back to a model index so the
                                    // selected keys follow the sorted display order, not the model
                                    // order.
                                    for (int r = min; r <= max; r++) {
                                        int x = table.convertRowIndexToModel(r);
                                        rowsToSelect.add(dataFrame.getRowKey(x));
                                    }

                                    visual.getSelection().setSelectedIterable(rowsToSelect);
                                }
                            } else {
                                visual.getProbing().setSelected(row);
                                visual.getSelection().setSelected(row);
                                SwingTable.this.setSelectionMode(visual.getSelection().isSelected(row));
                            }
                        } else {
                            SwingTable.this.setSelectionMode(!visual.getSelection().isSelected(row));
                            visual.getProbing().setSelected(row);
                            visual.getSelection().setSelected(row, isSelectionMode());
                        }
                    } else {
                        visual.getProbing().clearSelection();
                        visual.getSelection().clearSelection();
                    }

                } else {
                    visual.getProbing().clearSelection();
                    visual.getSelection().clearSelection();
                }
            }

            @Override
            public void mouseDragged(final MouseEvent e) {
                final int rowIndex = rowAtPoint(e.getPoint());
                if (rowIndex >= 0) {
                    R row = dataFrame.getRowKey(convertRowIndexToModel(rowIndex));
                    if (!visual.getFilter().isFiltered(row)) {
                        if (!SwingHelper.isMultipleSelectionKey(e)) {
                            if (e.isShiftDown() && anchor != null && row != null) {
                                int anchorAddress = dataFrame.getRowAddress(anchor);
                                int rowAddress = dataFrame.getRowAddress(row);
                                if (anchorAddress >= 0 && rowAddress >= 0) {
                                    int rowView = table.convertRowIndexToView(rowAddress);
                                    int anchorView = table.convertRowIndexToView(anchorAddress);

                                    int min = Math.min(rowView, anchorView);
                                    int max = Math.max(rowView, anchorView);

                                    List<R> rowsToSelect = new ArrayList<R>();
                                    for (int r = min; r <= max; r++) {
                                        int x = table.convertRowIndexToModel(r);
                                        rowsToSelect.add(dataFrame.getRowKey(x));
                                    }

                                    visual.getSelection().setSelectedIterable(rowsToSelect);
                                }
                            } else {
                                visual.getProbing().setSelected(row);
                                visual.getSelection().setSelected(row);
                            }
                        } else {
                            visual.getProbing().setSelected(row);
                            visual.getSelection().setSelected(row, isSelectionMode());
                        }
                    } else {
                        visual.getProbing().clearSelection();
                        visual.getSelection().clearSelection();
                    }


                } else {
                    visual.getProbing().clearSelection();
                    visual.getSelection().clearSelection();
                }
            }
        }
    }
}
