/*
 * Turns one data frame column into an axis, reading values from the frame on demand. Numbers and
 * dates are used directly; other values are mapped to an index in a lazily built sorted list of
 * distinct values. The statistics and that list are cached, dropped when the frame reports a
 * change, which is also passed on to axis listeners. The chosen interval filters through the
 * subset's dimension for the column, or else through the shared filter.
 */
package com.daltevex.high_d.axis;

import com.daltevex.common.scale.NumericTransform;
import com.daltevex.common.scale.Transform;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.filter.MutableFilter;
import com.daltevex.format.CPFormat;
import com.daltevex.interval.IntervalEvent;
import com.daltevex.interval.IntervalListener;
import com.daltevex.interval.MutableBoundedInterval;
import com.daltevex.interval.SimpleBoundedInterval;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.dataframe.DataFrameHelper;
import com.daltevex.molap.dataframe.DataFrameListener;
import com.daltevex.molap.subset.OrdinalDimension;
import com.daltevex.molap.subset.SubsetDataFrame;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.selection.Selection;
import com.daltevex.selection.SingleSelection;
import com.daltevex.utils.UniversalComparator;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * The axis of a data frame column. Numbers (and dates, as milliseconds) are the values of a
 * numerical axis; other values stand at their position among the column's distinct values in
 * ascending order. The range starts as the column's minimum and maximum; the chosen interval
 * starts as the whole range and is the range of the subset's dimension of the column.
 */
public class DataFrameAxisModel<R, C> extends AbstractAxisModel<R, C> {

    private final CPFactory<?, ?, ?, ?> cpFactory;
    private final DataFrame<R, C, ?> dataFrame;
    private final SubsetDataFrame<R, C, ?> subsetDataFrame;
    private final C column;
    private final SingleSelection<R> probing;
    private final Selection<R> selection;
    private final MutableFilter<R> filter;

    /**
     * Settings as properties so views can listen; bin type, bin count and scale are handed out
     * only on numerical axes.
     */
    private final MutableProperty<Boolean> buttonModel = new AxisProperty<>("button", Boolean.FALSE);
    private final MutableProperty<BinType> binType = new AxisProperty<>("binType", BinType.Auto);
    private final MutableProperty<Integer> binCount;
    private final MutableProperty<Transform> scale = new AxisProperty<Transform>("scale", NumericTransform.IDENTITY);
    private final MutableBoundedInterval interval;

    /**
     * Distinct non-null column values in ascending order, with the map back from value to index;
     * categoryPositions is rebuilt each time categories is rebuilt after being set to null.
     */
    private List<Object> categories;
    private Map<Object, Integer> categoryPositions;
    /**
     * Null means statistics, mean and stdDev are stale and are recomputed on the next request.
     */
    private DataFrameHelper.ColumnStatistics statistics;
    private double mean;
    private double stdDev;

    private final DataFrameListener<R, C> dataFrameListener = new DataFrameListener<R, C>() {
        @Override
        public void dataFrameChanged(DataFrameEvent<R, C> event) {
            // Only the caches are dropped; a range fixed through setMinMax stays as it is.
            categories = null;
            statistics = null;
            fireAxisChanged();
        }
    };

    /**
     * The chosen interval filters the subset, unless it covers the whole range. Without a subset,
     * it filters the rows outside it (and those without a value) in the shared filter, under this
     * axis.
     */
    private final IntervalListener intervalListener = new IntervalListener() {
        @Override
        public void intervalChanged(IntervalEvent event) {
            final OrdinalDimension<R, C, ?> dimension = getDimension();
            // Full when the interval reaches both ends of its range, e.g. start 0 and end 10 over
            // 0 to 10; then this axis's filtering is cleared.
            final boolean full = interval.getStart() <= interval.getMinimum() && interval.getEnd() >= interval.getMaximum();
            if (dimension != null) {
                if (full) {
                    dimension.filterAll();
                } else if (isNumerical()) {
                    dimension.filterRange(interval.getStart(), interval.getEnd());
                }
            } else if (filter != null && isNumerical()) {
                if (full) {
                    filter.clearFilter(DataFrameAxisModel.this);
                } else {
                    // Start and end may come in either order, so they are sorted: start 8 and end
                    // 3 keep values from 3 to 8 inclusive.
                    final double low = Math.min(interval.getStart(), interval.getEnd());
                    final double high = Math.max(interval.getStart(), interval.getEnd());
                    final List<R> outside = new ArrayList<>();
                    final List<R> inside = new ArrayList<>();
                    for (R row : dataFrame.rows()) {
                        final Number value = getValue(row);
                        // A row with no value counts as outside.
                        final boolean in = value != null && value.doubleValue() >= low && value.doubleValue() <= high;
                        (in ? inside : outside).add(row);
                    }
                    // Rows inside are marked unfiltered and rows outside filtered, each under this
                    // axis, the same key clearFilter uses above.
                    filter.setFilteredIterable(inside, false, DataFrameAxisModel.this);
                    filter.setFilteredIterable(outside, true, DataFrameAxisModel.this);
                }
            }
            // Fired for each interval change, also on axes that are not numerical, where nothing
            // is filtered.
            fireAxisChanged();
        }
    };

    public DataFrameAxisModel(CPFactory<?, ?, ?, ?> cpFactory, DataFrame<R, C, ?> dataFrame, SubsetDataFrame<R, C, ?> subsetDataFrame, C column,
                              SingleSelection<R> probing, Selection<R> selection, MutableFilter<R> filter) {
        this.cpFactory = cpFactory;
        this.dataFrame = dataFrame;
        this.subsetDataFrame = subsetDataFrame;
        this.column = column;
        this.probing = probing;
        this.selection = selection;
        this.filter = filter;
        // The square root of the row count, at least 1: 100 rows give 10 bins, 0 rows give 1.
        this.binCount = new AxisProperty<>("binCount", Math.max(1, (int) Math.sqrt(dataFrame.getRowCount())));
        // No range is fixed yet, so these compute the column's range; the listener is added only
        // afterwards, so building the interval filters nothing.
        this.interval = new SimpleBoundedInterval(getMinimum(), getMaximum());
        interval.addIntervalListener(intervalListener);
        // The listener is held in a field, so it stays reachable as long as this axis does.
        dataFrame.addWeakDataFrameListener(dataFrameListener);
    }

    private void updateStatistics() {
        if (statistics != null) {
            return;
        }
        statistics = DataFrameHelper.getColumnStatistics(dataFrame, column);
        // The mean comes from the statistics, the standard deviation from one more pass over the
        // rows, divided by the count: values 2, 4, 6 give mean 4, squares 4 + 0 + 4 = 8, and
        // sqrt(8 / 3), about 1.63.
        double sumOfSquares = 0;
        // With no counted values, mean and stdDev are 0 rather than NaN.
        mean = statistics.getCount() > 0 ? statistics.getMean() : 0;
        for (R row : dataFrame.rows()) {
            final Number value = getValue(row);
            if (value != null) {
                sumOfSquares += (value.doubleValue() - mean) * (value.doubleValue() - mean);
            }
        }
        stdDev = statistics.getCount() > 0 ? Math.sqrt(sumOfSquares / statistics.getCount()) : 0;
    }

    private void updateCategories() {
        if (categories != null) {
            return;
        }
        // The tree set sorts with UniversalComparator and keeps one of any values that compare
        // equal; nulls are skipped, so null gets no position.
        final TreeSet<Object> values = new TreeSet<>(new UniversalComparator());
        for (R row : dataFrame.rows()) {
            final Object value = dataFrame.getValueAt(row, column);
            if (value != null) {
                values.add(value);
            }
        }
        // If the sorted distinct values are a, b, c, then b gets position 1 and the maximum is 2.
        categories = new ArrayList<>(values);
        categoryPositions = new HashMap<>();
        for (int i = 0; i < categories.size(); i++) {
            categoryPositions.put(categories.get(i), i);
        }
    }

    @Override
    public String getName() {
        return dataFrame.getColumnName(column);
    }

    @Override
    public Class getType() {
        return dataFrame.getColumnClass(column);
    }

    @Override
    public C getColumn() {
        return column;
    }

    @Override
    public boolean isNumerical() {
        final Class<?> type = getType();
        // The null test binds only to the first part, and Date is accepted on its own, only as
        // exactly Date, not a subclass; with a factory it decides which types are numeric, without
        // one any Number subclass is.
        return type != null && (cpFactory != null ? cpFactory.isNumericType(type) : Number.class.isAssignableFrom(type)) || type == Date.class;
    }

    @Override
    public boolean isDegenerate() {
        // True for a single-valued range, e.g. a numerical column whose values are all 5, one with
        // no values (0 to 0), or a non-numerical column with at most one distinct value.
        return getMinimum() == getMaximum();
    }

    @Override
    public int getRowCount() {
        return dataFrame.getRowCount();
    }

    @Override
    public R getRow(int index) {
        return dataFrame.getRowKey(index);
    }

    @Override
    public Iterator<R> iterator() {
        return dataFrame.rows().iterator();
    }

    @Override
    public Number getValue(R row) {
        final Object value = dataFrame.getValueAt(row, column);
        if (value == null) {
            return null;
        } else if (value instanceof Number) {
            return (Number) value;
        } else if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        // Other values are looked up in the category map, built on the first such lookup; a value
        // missing from it gives null.
        updateCategories();
        return categoryPositions.get(value);
    }

    @Override
    public Number getValue(int layer, R row) {
        return layer == 0 ? getValue(row) : null;
    }

    @Override
    public String getFormattedValue(R row) {
        final Object value = dataFrame.getValueAt(row, column);
        if (value == null) {
            return null;
        }
        // The format applies only to Number values; dates and all other values use toString.
        return getFormat() != null && value instanceof Number ? getFormat().format(value) : value.toString();
    }

    @Override
    public String getFormattedValue(int layer, R row) {
        return layer == 0 ? getFormattedValue(row) : null;
    }

    @Override
    protected String getFormattedValue(double value) {
        // Positions on other axes show the value at their floor, e.g. 1.7 shows the category at
        // index 1.
        if (isNumerical()) {
            return super.getFormattedValue(value);
        }
        final Object original = getOriginalFloorValue(value);
        return original != null ? original.toString() : null;
    }

    /**
     * The range set on the axis, or else that of the column's values (0 when it has none).
     */
    private Double minimum;
    private Double maximum;

    @Override
    public double getMinimum() {
        if (minimum != null) {
            return minimum;
        }
        if (isNumerical()) {
            updateStatistics();
            // A column with no numbers has null bounds in the statistics, giving the range 0 to 0.
            return statistics.getMin() != null ? statistics.getMin().doubleValue() : 0;
        }
        return 0;
    }

    @Override
    public double getMaximum() {
        if (maximum != null) {
            return maximum;
        }
        if (isNumerical()) {
            updateStatistics();
            return statistics.getMax() != null ? statistics.getMax().doubleValue() : 0;
        }
        updateCategories();
        // The last position, e.g. 4 for five distinct values; 0 for none or one.
        return Math.max(0, categories.size() - 1);
    }

    @Override
    public double getMean() {
        updateStatistics();
        return mean;
    }

    @Override
    public double getStdDev() {
        updateStatistics();
        return stdDev;
    }

    @Override
    public void setMinimum(double minimum) {
        // The other end is read first, so it keeps its fixed value or the column's current one,
        // which is fixed from then on.
        setMinMax(minimum, getMaximum());
    }

    @Override
    public void setMaximum(double maximum) {
        setMinMax(getMinimum(), maximum);
    }

    /**
     * Sets the range of the axis; the chosen interval is kept within it.
     */
    @Override
    public void setMinMax(double minimum, double maximum) {
        // Both ends are fixed from now on, so later data changes no longer move the range.
        this.minimum = minimum;
        this.maximum = maximum;
        interval.setMinMax(minimum, maximum);
        fireAxisChanged();
    }

    @Override
    public String getFormattedMinimum() {
        return getFormattedValue(getMinimum());
    }

    @Override
    public String getFormattedMaximum() {
        return getFormattedValue(getMaximum());
    }

    @Override
    public Object getOriginalFloorValue(double value) {
        if (isNumerical()) {
            // Numerical axes have no separate original values; the position itself is returned,
            // boxed as a Double.
            return value;
        }
        updateCategories();
        // Positions round down here and up in getOriginalCeilValue, so 1.3 gives index 1 here and
        // 2 there; positions outside 0 to size - 1, such as -0.5 floored to -1, give null.
        final int index = (int) Math.floor(value);
        return index >= 0 && index < categories.size() ? categories.get(index) : null;
    }

    @Override
    public Object getOriginalCeilValue(double value) {
        if (isNumerical()) {
            return value;
        }
        updateCategories();
        final int index = (int) Math.ceil(value);
        return index >= 0 && index < categories.size() ? categories.get(index) : null;
    }

    @Override
    public MutableBoundedInterval getInterval() {
        return interval;
    }

    @Override
    public MutableProperty<Boolean> getButtonModel() {
        return buttonModel;
    }

    @Override
    public MutableProperty<BinType> getBinType() {
        return isNumerical() ? binType : null;
    }

    @Override
    public MutableProperty<Integer> getBinCount() {
        return isNumerical() ? binCount : null;
    }

    @Override
    public MutableProperty<Transform> getScale() {
        return isNumerical() ? scale : null;
    }

    /**
     * Integers get the integer format, other numbers the decimal one, dates the date format.
     */
    @Override
    public CPFormat getFormat() {
        // Without a factory even numerical axes have no format and fall back to plain text.
        if (cpFactory == null || !isNumerical()) {
            return null;
        }
        final Class<?> type = getType();
        if (type == Date.class) {
            return cpFactory.getFormatFactory().createDateFormat();
        } else if (type == Integer.class || type == Long.class || type == Short.class || type == Byte.class) {
            return cpFactory.getFormatFactory().createIntegerFormat();
        }
        return cpFactory.getFormatFactory().createDecimalFormat();
    }

    @Override
    public SingleSelection<R> getProbing() {
        return probing;
    }

    @Override
    public Selection<R> getSelection() {
        return selection;
    }

    @Override
    public MutableFilter<R> getFilter() {
        return filter;
    }

    @Override
    public DataFrameHelper.ColumnStatistics getColumnStatistics() {
        updateStatistics();
        return statistics;
    }

    @Override
    @SuppressWarnings("unchecked")
    public OrdinalDimension<R, C, ?> getDimension() {
        // No dimension without a subset or on axes that are not numerical; on the latter,
        // intervals then filter nothing at all.
        return subsetDataFrame != null && isNumerical() ? (OrdinalDimension<R, C, ?>) subsetDataFrame.getOrdinalDimension(column) : null;
    }
}
