package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.filter.slider.SliderRangeBinder;
import com.daltevex.application.info.scope.v3.permutation.Permutation;
import com.daltevex.application.info.scope.v3.rangeslider.RangeModel;
import com.daltevex.application.info.scope.v3.rangeslider.RangeSource;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;
import com.daltevex.button.ButtonModel;
import com.daltevex.button.SimpleButtonModel;
import com.daltevex.color.ColorModel;
import com.daltevex.data.DataTable;
import com.daltevex.data.matrix.Matrix;
import com.daltevex.util.range.IntervalRange;
import com.daltevex.util.range.Range;
import com.daltevex.util.resources.LocaleResources;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The parallel plot model built from the "parallel" configuration table. Each configuration row
 * whose ColumnName is a column of the matrix is one axis (item); the parallel views (columns) lie
 * between neighbouring axes, so there is one less of them. Neighbouring axes with the same
 * HeaderName form a group; the groups are counted by {@link #getRowLimit()}, their sizes by
 * {@link #getRank(int)} and their titles by {@link #getTooltip(int)}.
 */
public class ParallelModel implements ParallelDataModel {

    private final DataTable config;
    private final ColorScheme colorScheme;
    private final SelectionModel selectionModel;
    private final RowFilter rowFilter;
    private final Permutation rowOrder;
    private final ValueModel valueModel;

    /**
     * Configuration rows of the axes, in order.
     */
    private final int[] rows;
    private final RangeSource[] axes;
    private final ParallelData[] columns;
    private final ButtonModel[] axisButtons;
    private final ButtonModel[] filterButtons;
    private final Format[] formats;
    /**
     * First axis of each group, and one past the last axis at the end.
     */
    private final int[] groupStarts;

    private final int columnNameIndex;
    private final int headerNameIndex;
    private final int colorIndex;
    private final int unitIndex;
    private final int collapsedIndex;
    private final int descriptionIndex;
    int columnTitleIndex;
    int headerIndex;

    private final Vector listeners = new Vector();

    public ParallelModel(DataTable config, Matrix matrix, ColorScheme colorScheme, SelectionModel selectionModel, RowFilter rowFilter, Permutation rowOrder, ValueModel valueModel, LocaleResources resources) {
        this.config = config;
        this.colorScheme = colorScheme;
        this.selectionModel = selectionModel;
        this.rowFilter = rowFilter;
        this.rowOrder = rowOrder;
        this.valueModel = valueModel;

        // A missing configuration column gives a negative index; configValue reads it as null, and
        // Min, Max and Pattern are checked for >= 0.
        columnNameIndex = config.indexOf("ColumnName");
        headerNameIndex = config.indexOf("HeaderName");
        colorIndex = config.indexOf("Color");
        unitIndex = config.indexOf("Unit");
        collapsedIndex = config.indexOf("Collapsed");
        descriptionIndex = config.indexOf("Description");
        int minIndex = config.indexOf("Min");
        int maxIndex = config.indexOf("Max");
        int patternIndex = config.indexOf("Pattern");
        // These two depend on the locale, so they are not final and HeaderTitleListener replaces
        // them.
        columnTitleIndex = config.indexOf("ColumnTitle", resources.getLocale());
        headerIndex = config.indexOf("Header", resources.getLocale());

        // After a locale change, the listener resets both title indexes and refreshes the
        // listeners added with addListener.
        resources.addListener(new HeaderTitleListener(this, config, resources));

        List found = new ArrayList();
        for (int row = 0; row < config.getRowCount(); row++) {
            // Configuration rows naming a column that the matrix lacks are skipped with a message
            // on stderr, so axis i need not be configuration row i.
            if (matrix.getIndex(config.getValueAt(row, columnNameIndex)) != -1) {
                found.add(Integer.valueOf(row));
            } else {
                System.err.println("Did not find " + config.getValueAt(row, columnNameIndex));
            }
        }
        rows = new int[found.size()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = ((Integer) found.get(i)).intValue();
        }

        // A configured Min or Max wins; a missing one is taken from the values of the column.
        Range[] ranges = new Range[rows.length];
        axes = new RangeSource[rows.length];
        axisButtons = new ButtonModel[rows.length];
        filterButtons = new ButtonModel[rows.length];
        formats = new Format[rows.length];
        for (int i = 0; i < rows.length; i++) {
            Object name = getValue(i);
            Range values = new IntervalRange(matrix, name);
            // Min and Max must hold Number values when present. Example: Min 0 configured, no Max,
            // and column values 3 to 8 give the range 0 to 8.
            Number min = minIndex >= 0 ? (Number) config.getValueAt(rows[i], minIndex) : null;
            Number max = maxIndex >= 0 ? (Number) config.getValueAt(rows[i], maxIndex) : null;
            ranges[i] = new IntervalRange(min != null ? min.doubleValue() : values.getMin(), max != null ? max.doubleValue() : values.getMax());
            RangeModel axis = new RangeModel(matrix.getSeries(matrix.getIndex(name)), null, ranges[i], null);
            // Rows outside the range of an axis are filtered in every view.
            new SliderRangeBinder(rowFilter, axis.getRows(), axis, false);
            axes[i] = axis;
            axisButtons[i] = new SimpleButtonModel();
            filterButtons[i] = new SimpleButtonModel();
            Object pattern = patternIndex >= 0 ? config.getValueAt(rows[i], patternIndex) : null;
            // An axis without a Pattern gets a null format.
            formats[i] = pattern != null ? new DecimalFormat(pattern.toString()) : null;
        }

        // n axes give n - 1 views; no axes give none rather than a negative size.
        columns = new ParallelData[Math.max(rows.length - 1, 0)];
        for (int i = 0; i < columns.length; i++) {
            // View i joins axis i and axis i + 1, each with its own range.
            columns[i] = new ParallelMatrix(matrix, getValue(i), getValue(i + 1), ranges[i], ranges[i + 1]);
        }

        List starts = new ArrayList();
        for (int i = 0; i < rows.length; i++) {
            // Only neighbours can share a group. HeaderNames A, A, B, A give the starts 0, 2, 3
            // and groupStarts {0, 2, 3, 4}: three groups. String.valueOf makes two null names
            // equal.
            if (i == 0 || !String.valueOf(getName(i)).equals(String.valueOf(getName(i - 1)))) {
                starts.add(Integer.valueOf(i));
            }
        }
        groupStarts = new int[starts.size() + 1];
        for (int g = 0; g < starts.size(); g++) {
            groupStarts[g] = ((Integer) starts.get(g)).intValue();
        }
        // The end marker lets getRank use groupStarts[i + 1] for the last group as well.
        groupStarts[starts.size()] = rows.length;
    }

    final ParallelDataModel asModel() {
        return this;
    }

    /**
     * Tells the listeners that the titles changed.
     */
    final void fireChanged(HeaderTitleUpdate event) {
        // Every listener is refreshed, whatever the event holds.
        refresh();
    }

    private Object configValue(int axis, int column) {
        // A negative column index, for an entry missing from the configuration, reads as null.
        return column >= 0 ? config.getValueAt(rows[axis], column) : null;
    }

    public ColorScheme getRowColors() {
        return colorScheme;
    }

    public SelectionModel getSelectionModel() {
        return selectionModel;
    }

    public RowFilter getRowFilter() {
        return rowFilter;
    }

    public Permutation getRowOrder() {
        return rowOrder;
    }

    public ValueModel getRowHighlight() {
        return valueModel;
    }

    /**
     * @return the number of axes
     */
    public int getItemCount() {
        return rows.length;
    }

    /**
     * @return the number of parallel views, one between each two neighbouring axes
     */
    public int getColumnCount() {
        return columns.length;
    }

    /**
     * @return the matrix column name of axis i
     */
    public Object getValue(int i) {
        return configValue(i, columnNameIndex);
    }

    public String getLabel(int i) {
        return (String) configValue(i, columnTitleIndex);
    }

    public RangeSource getAxis(int i) {
        return axes[i];
    }

    /**
     * @return the lines between axis i and axis i + 1
     */
    public ParallelData getColumn(int i) {
        return columns[i];
    }

    public ButtonModel getAxisButton(int i) {
        return axisButtons[i];
    }

    public ColorModel getColor(int i) {
        // The Color cell must hold a ColorModel or be absent.
        return (ColorModel) configValue(i, colorIndex);
    }

    /**
     * @return false when the axis is configured as collapsed
     */
    public boolean isVisible(int i) {
        // Only Boolean.TRUE collapses an axis; null, a missing column or any other value counts as
        // visible.
        return !Boolean.TRUE.equals(configValue(i, collapsedIndex));
    }

    /**
     * @return the number of groups
     */
    public int getRowLimit() {
        // The end marker is not a group, hence the minus one.
        return groupStarts.length - 1;
    }

    /**
     * @return the number of axes in group i
     */
    public int getRank(int i) {
        return groupStarts[i + 1] - groupStarts[i];
    }

    public ButtonModel getFilterButton(int i) {
        return filterButtons[i];
    }

    /**
     * @return the title of group i
     */
    public String getTooltip(final int i) {
        // The title is read from the first axis of the group.
        return (String) configValue(groupStarts[i], headerIndex);
    }

    public void refresh() {
        // Listeners are called in the order they were added.
        for (int i = 0; i < listeners.size(); i++) {
            ((Refreshable) listeners.elementAt(i)).refresh();
        }
    }

    public void addListener(Refreshable l) {
        listeners.add(l);
    }

    /**
     * @return the name of the group of axis i
     */
    public String getName(int i) {
        return (String) configValue(i, headerNameIndex);
    }

    /**
     * @return true when the axis has a button of its own, as the only axis of its group
     */
    public boolean isEnabled(final int i) {
        // Only the first axis of a group can qualify; any other axis, or an i out of range, gives
        // false.
        for (int g = 0; g < getRowLimit(); g++) {
            if (groupStarts[g] == i) {
                return getRank(g) == 1;
            }
        }
        return false;
    }

    public String getDescription(final int i) {
        return (String) configValue(i, descriptionIndex);
    }

    public String getUnit(final int i) {
        return (String) configValue(i, unitIndex);
    }

    public Format getFormat(final int columnIndex) {
        // formats has one entry per axis, null where no Pattern is configured.
        return formats[columnIndex];
    }
}
