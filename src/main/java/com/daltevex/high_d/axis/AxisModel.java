package com.daltevex.high_d.axis;

import com.daltevex.common.scale.Transform;
import com.daltevex.filter.MutableFilter;
import com.daltevex.format.CPFormat;
import com.daltevex.interval.MutableBoundedInterval;
import com.daltevex.molap.dataframe.DataFrameHelper;
import com.daltevex.molap.subset.OrdinalDimension;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.selection.Selection;
import com.daltevex.selection.SingleSelection;

/**
 * One axis of the High-D views: the values of a data frame column for the rows, their range, the
 * interval chosen on the axis and how the values are binned and scaled. Iteration yields the rows.
 */
public interface AxisModel<R, C> extends Iterable<R> {

    /**
     * How the values are put into bins for distributions.
     */
    enum BinType {
        Auto, Fixed, AutoSigma, Sigma
    }

    String getName();

    Class getType();

    C getColumn();

    boolean isNumerical();

    boolean isDegenerate();

    int getRowCount();

    R getRow(int index);

    /**
     * @return the value of the row on this axis: the number, or for other values the position of
     * the value among the column's sorted values; null when the row has none
     */
    Number getValue(R row);

    Number getValue(int layer, R row);

    String getFormattedValue(R row);

    String getFormattedValue(int layer, R row);

    double getMinimum();

    double getMaximum();

    double getMean();

    double getStdDev();

    void setMinimum(double minimum);

    void setMaximum(double maximum);

    void setMinMax(double minimum, double maximum);

    String getFormattedMinimum();

    String getFormattedMaximum();

    /**
     * @return the original value at or below the axis value (for values that are no numbers)
     */
    Object getOriginalFloorValue(double value);

    Object getOriginalCeilValue(double value);

    /**
     * The value at or below the position, as the axis shows it.
     */
    String getFormattedFloorValue(double value);

    /**
     * The value at or above the position, as the axis shows it.
     */
    String getFormattedCeilValue(double value);

    /**
     * @return the interval chosen on the axis, within the axis range
     */
    MutableBoundedInterval getInterval();

    /**
     * @return the chosen interval in the scale of the axis
     */
    MutableBoundedInterval getScaledInterval();

    MutableProperty<Boolean> getButtonModel();

    MutableProperty<BinType> getBinType();

    MutableProperty<Integer> getBinCount();

    MutableProperty<Transform> getScale();

    CPFormat getFormat();

    SingleSelection<R> getProbing();

    Selection<R> getSelection();

    MutableFilter<R> getFilter();

    DataFrameHelper.ColumnStatistics getColumnStatistics();

    OrdinalDimension getDimension();

    void addAxisListener(AxisListener listener);

    void removeAxisListener(AxisListener listener);
}
