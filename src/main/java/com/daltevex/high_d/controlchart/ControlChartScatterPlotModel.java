/*
 * Builds a scatter plot for a multivariate control chart. The x axis is a selectable axis model,
 * starting with the first one in the axis group's order. The y axis is a synthetic axis whose
 * value for each row is the T² statistic d·S⁻¹·dᵀ, where d is the row's deviation from the column
 * means and S is the column covariance matrix. The statistics come from a matrix over an
 * axis-model data frame, and each change to that frame reruns update, which recomputes S⁻¹, the
 * deviations and the largest T², then notifies the y axis and the plot. Means, variances and
 * covariances skip NaN entries instead of letting them spread, and probing, selection, filter,
 * coloring and the object list are forwarded to the shared visual.
 */
package com.daltevex.high_d.controlchart;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.colormapping.implementation.SimpleColorMapping;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.filter.Filter;
import com.daltevex.filter.MutableFilter;
import com.daltevex.high_d.axis.AbstractAxisModel;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.axis.group.DefaultAxisGroupModel;
import com.daltevex.high_d.scatterplot.AbstractScatterPlotModel;
import com.daltevex.interval.MutableBoundedInterval;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.dataframe.DataFrameHelper;
import com.daltevex.molap.dataframe.DataFrameListener;
import com.daltevex.molap.dataframe.math.DataFrameRealMatrix;
import com.daltevex.molap.subset.OrdinalDimension;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.Selection;
import com.daltevex.selection.SingleSelection;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SimpleSingleSelection;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.visual.SimpleVisual;
import com.daltevex.visual.SimpleVisualObjects;
import com.daltevex.visual.Visual;
import com.daltevex.visual.VisualObjects;

import java.util.Iterator;

import org.apache.commons.math3.exception.MathIllegalArgumentException;
import org.apache.commons.math3.exception.util.LocalizedFormats;
import org.apache.commons.math3.linear.BlockRealMatrix;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.NonSquareMatrixException;
import org.apache.commons.math3.linear.RealMatrix;

/**
 * Implements VisualObjects by forwarding to the visual's object list, so the plot's object count
 * and order match the visual's.
 */
public class ControlChartScatterPlotModel<Color, Row, C> extends AbstractScatterPlotModel<Color, Row, C> implements VisualObjects<Row> {

    /**
     * Source rows; computeT2 maps each row to its deviation-matrix row through this frame's row
     * address.
     */
    private final DataFrame<Row, C, ?> dataFrame;
    private final DataFrame<?, C, ?> annotationDataFrame;
    private final Visual<Color, Row, C> visual;
    private final AxisGroupModel<Row,C> axisGroupModel;
    /**
     * Every change to x, y or size fires a scatter-plot change; x is also handed to the axis-model
     * data frame.
     */
    private final MutableSingleSelection<AxisModel<Row,C>> x = new SimpleSingleSelection<AxisModel<Row,C>>();
    private final MutableSingleSelection<AxisModel<Row,C>> y = new SimpleSingleSelection<AxisModel<Row,C>>();
    private final MutableSingleSelection<AxisModel> size = new SimpleSingleSelection<AxisModel>();
    private final AxisModelsDataFrame<Row,C> axisModelsDataFrame;
    /**
     * S⁻¹ from the last update; null after a failed update, which makes computeT2 return null.
     */
    private RealMatrix inverseCovarianceMatrix;
    /**
     * Copy of the statistics matrix with each column's NaN-ignoring mean subtracted from every
     * entry.
     */
    private RealMatrix deviationFromMean;
    /**
     * Largest T² from the last successful update, or null after a failure; the T2 axis reads it as
     * its maximum.
     */
    private Number max = null;
    /**
     * Must be set as a field initializer, because initializers run before the constructor body,
     * which selects it on y.
     */
    T2AxisModel yAxisModel = new T2AxisModel();

    /**
     * Wraps the data frame in a new visual whose objects and color mapping both read that frame.
     */
    public ControlChartScatterPlotModel(CPFactory factory, ColorMapFactory<Color> colorMapFactory, DataFrame<Row, C, ?> dataFrame) {
        this(factory, dataFrame, new SimpleVisual<Color, Row, C>(new SimpleVisualObjects<Row>(dataFrame), new SimpleColorMapping<Color, Row, C>(colorMapFactory, dataFrame)));
    }

    public ControlChartScatterPlotModel(CPFactory factory, final DataFrame<Row, C, ?> dataFrame, final Visual<Color, Row, C> visual) {
        // The root axis group shares the visual's probing, selection and filter, and no annotation
        // frame is passed on.
        this(dataFrame, null, visual, new DefaultAxisGroupModel<Row,C>(factory, "Root", dataFrame, null, visual.getProbing(), visual.getSelection(), visual.getFilter()));
    }

    public ControlChartScatterPlotModel(final DataFrame<Row, C, ?> dataFrame, final DataFrame<?, C, ?> annotationDataFrame, final Visual<Color, Row, C> visual, final AxisGroupModel<Row,C> axisGroupModel) {
        this.dataFrame = dataFrame;
        this.annotationDataFrame = annotationDataFrame;
        this.visual = visual;
        this.axisGroupModel = axisGroupModel;

        // x starts at the first axis in the group's order, and y starts at the T² axis.
        x.setSelected(axisGroupModel.getAxisOrder().get(0));
        y.setSelected(yAxisModel);

        // These listeners only request a redraw; they do not rerun update.
        x.addSingleSelectionListener(new SingleSelectionListener<AxisModel<Row,C>>() {
            @Override
            public void selectionChanged(SingleSelectionEvent<AxisModel<Row,C>> event) {
                AxisModel xAxisModel = event.getCurrentSelection();

                ControlChartScatterPlotModel.this.fireScatterPlotChanged();
            }
        });
        y.addSingleSelectionListener(new SingleSelectionListener<AxisModel<Row,C>>() {
            @Override
            public void selectionChanged(SingleSelectionEvent<AxisModel<Row,C>> event) {
                AxisModel yAxisModel = event.getCurrentSelection();
                ControlChartScatterPlotModel.this.fireScatterPlotChanged();
            }
        });
        size.addSingleSelectionListener(new SingleSelectionListener<AxisModel>() {
            @Override
            public void selectionChanged(SingleSelectionEvent<AxisModel> event) {
                AxisModel sizeAxisModel = event.getCurrentSelection();
                ControlChartScatterPlotModel.this.fireScatterPlotChanged();
            }
        });

        axisModelsDataFrame = new AxisModelsDataFrame<Row, C>((DataFrame) dataFrame, axisGroupModel, x);

        // Built once, and the same matrix object is passed to every later update.
        final RealMatrix matrix = new DataFrameRealMatrix<Row, AxisModel<Row,C>>(axisModelsDataFrame);

        // Each change to the axis-model frame recomputes all statistics.
        axisModelsDataFrame.addDataFrameListener(new DataFrameListener<Row, AxisModel<Row,C>>() {
            @Override
            public void dataFrameChanged(DataFrameEvent<Row, AxisModel<Row,C>> event) {
                update(matrix);
            }
        });

        // Initial computation, so T² values and the y-axis maximum are ready as soon as
        // construction ends.
        update(matrix);
    }

    /**
     * Treats columns as variables and rows as observations. On a MathIllegalArgumentException,
     * such as fewer than two rows with two or more columns, max and S⁻¹ are cleared and no change
     * event fires.
     */
    public void update(RealMatrix matrix) {
        try {
            // Bias-corrected, so each entry is divided by count − 1.
            RealMatrix covariance = computeCovarianceMatrix(matrix, true);

            // Invert the covariance matrix
            try {
                inverseCovarianceMatrix = MatrixUtils.inverse(covariance);
            } catch (NonSquareMatrixException e) {
                e.printStackTrace();
                inverseCovarianceMatrix = null;
            }

            // Copied so the input matrix is left untouched; NaN entries stay NaN after the
            // subtraction.
            deviationFromMean = matrix.copy();
            for (int i = 0; i < deviationFromMean.getColumnDimension(); i++) {
                // For example, column [1, NaN, 3] has mean 2 and becomes [-1, NaN, 1].
                double mean = mean(deviationFromMean.getColumn(i));

                for (int j = 0; j < deviationFromMean.getRowDimension(); j++) {
                    deviationFromMean.addToEntry(j, i, -mean);
                }
            }

            Number max = null;
            for (Row row : axisModelsDataFrame.rows()) {
                // Null only while S⁻¹ is null; NaN when the row has any NaN deviation, since NaN
                // spreads through the matrix products.
                final Number t2 = computeT2(row);
                // A NaN max is replaced by the next row's value, so a NaN first row does not
                // block later comparisons.
                if (max == null || Double.isNaN(max.doubleValue())) {
                    max = t2;
                } else if (t2 != null) {
                    final double v = t2.doubleValue();
                    // For T² values NaN, 3, 5, NaN, max goes from NaN to 3, then to 5, and the
                    // last NaN is skipped, leaving 5.
                    if (!Double.isNaN(v) && v > max.doubleValue()) {
                        max = t2;
                    }
                }
            }

            this.max = max;

            // The T2 axis takes its range from max, so it is notified before the plot redraws.
            yAxisModel.fireAxisChanged();

            fireScatterPlotChanged();
        } catch (MathIllegalArgumentException e) {
            this.max = null;
            inverseCovarianceMatrix = null;
        }
    }

    /**
     * Averages only the non-NaN entries; an empty or all-NaN array gives 0/0, which is NaN.
     */
    protected double mean(double[] values) {
        double sum = 0;
        int count = 0;
        for (int i = 0; i < values.length; i++) {
            double value = values[i];
            if (!Double.isNaN(value)) {
                sum += value;
                count++;
            }
        }

        return sum / count;
    }

    protected double variance(double[] values, boolean isBiasCorrected) {
        return variance(values, mean(values), isBiasCorrected);
    }

    /**
     * Uses the corrected two-pass formula: the squared sum of deviations divided by count is
     * subtracted to absorb rounding error in the mean.
     */
    protected double variance(double[] values, double mean, boolean isBiasCorrected)
    {
        int count = 0;
        double accum = 0.0;
        double dev = 0.0;
        double accum2 = 0.0;
        for(int i = 0; i < values.length; i++) {
            final double value = values[i];
            if (!Double.isNaN(value)) {
                count++;
                dev = value - mean;
                accum += dev * dev;
                accum2 += dev;
            }
        }
        final double len = count;

        // For [1, 2, 3] with mean 2, deviations -1, 0 and 1 give accum 2 and accum2 0, so the
        // result is 1 bias-corrected or 2/3 otherwise. With a single non-NaN value the corrected
        // form is 0/0, which is NaN.
        if (isBiasCorrected) {
            return (accum - (accum2 * accum2 / len)) / (len - 1.0);
        } else {
            return (accum - (accum2 * accum2 / len)) / len;
        }
    }

    /**
     * Computes the covariance matrix of the columns of the given matrix, ignoring NaN values.
     */
    protected RealMatrix computeCovarianceMatrix(RealMatrix matrix, boolean biasCorrected) throws MathIllegalArgumentException {
        // Only the lower triangle goes through covariance and is mirrored, so each column pair is
        // visited once. A single-column matrix therefore never reaches covariance's two-point
        // check, because the diagonal comes from variance, which does not throw.
        final int dimension = matrix.getColumnDimension();
        RealMatrix outMatrix = new BlockRealMatrix(dimension, dimension);
        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < i; j++) {
                final double cov = covariance(matrix.getColumn(i), matrix.getColumn(j), biasCorrected);
                outMatrix.setEntry(i, j, cov);
                outMatrix.setEntry(j, i, cov);
            }
            outMatrix.setEntry(i, i, variance(matrix.getColumn(i), biasCorrected));
        }

        return outMatrix;
    }

    /**
     * Computes the covariance of two arrays, skipping pairs where either value is NaN.
     */
    public double covariance(final double[] xArray, final double[] yArray, boolean biasCorrected) throws MathIllegalArgumentException {
        double result = 0d;
        final int length = xArray.length;
        if( length != yArray.length ) {
            // Unequal lengths and fewer than two entries are rejected before any arithmetic.
            throw new MathIllegalArgumentException(LocalizedFormats.DIMENSIONS_MISMATCH_SIMPLE, new Object[]{Integer.valueOf(length), Integer.valueOf(yArray.length)});
        } else if( length < 2 ) {
            throw new MathIllegalArgumentException( LocalizedFormats.INSUFFICIENT_OBSERVED_POINTS_IN_SAMPLE, new Object[]{Integer.valueOf(length), Integer.valueOf(2)});
        } else {
            // Each mean covers every non-NaN value of its own array, not only the rows where both
            // values are present.
            final double xMean = mean(xArray);
            final double yMean = mean(yArray);
            int count = 0;
            for( int i = 0; i < length; i++ ) {
                final double xDev = xArray[i] - xMean;
                final double yDev = yArray[i] - yMean;
                // A NaN in either array drops that pair from the count.
                if (!Double.isNaN(xDev) && !Double.isNaN(yDev)) {
                    count ++;
                    // Keeps a running mean of the products: for x = [1, 2, 3] and y = [2, 4, 6]
                    // the means are 2 and 4, the products are 2, 0 and 2, and result goes 2, then
                    // 1, then 4/3.
                    result += (xDev * yDev - result) / (double)count;
                }
            }
            // Bias correction rescales by count/(count − 1), so the example gives 4/3 · 3/2 = 2; a
            // single usable pair divides by zero.
            return (biasCorrected) ? result * ((double)count / (double)(count - 1)) : result;
        }
    }

    /**
     * The result is the row's squared Mahalanobis distance from the column means, read from a 1×1
     * matrix.
     */
    public Number computeT2(Row row) {
        // No T2 while the statistics failed, e.g. on a singular covariance.
        if (inverseCovarianceMatrix == null) {
            return null;
        }
        final RealMatrix d = deviationFromMean.getRowMatrix(dataFrame.getRowAddress(row));
        final RealMatrix t = d.transpose();

        // d is 1×k, S⁻¹ is k×k and dᵀ is k×1, so the product is 1×1.
        final RealMatrix t2 = d.multiply(inverseCovarianceMatrix).multiply(t);

        final double value = t2.getEntry(0, 0);

        return value;
    }

    @Override
    public Visual<Color, Row, C> getVisual() {
        return visual;
    }

    @Override
    public AxisGroupModel getAxisGroupModel() {
        return axisGroupModel;
    }

    @Override
    public MutableSingleSelection<Row> getProbing() {
        return visual.getProbing();
    }

    @Override
    public MutableSelection<Row> getSelection() {
        return visual.getSelection();
    }

    @Override
    public Filter<Row> getFilter() {
        return visual.getFilter();
    }

    @Override
    public MutableColorMapping<Color, Row, C> getColorMapping() {
        return visual.getColorMapping();
    }

    @Override
    public MutableColoring<Color, Row> getColoring() {
        return visual.getColoring();
    }

    @Override
    public int getObjectCount() {
        return visual.getVisualObjects().getObjectCount();
    }

    @Override
    public Row getObject(int index) {
        return visual.getVisualObjects().getObject(index);
    }

    /**
     * Returns the current x selection, which callers may change through getX.
     */
    @Override
    public AxisModel getXAxisModel() {
        return x.getSelected();
    }

    /**
     * No second y axis is offered; its getter and its selection both return null.
     */
    @Override
    public AxisModel getY2AxisModel() {
        return null;
    }

    @Override
    public AxisModel getYAxisModel() {
        return y.getSelected();
    }

    @Override
    public AxisModel getSizeAxisModel() {
        return size.getSelected();
    }

    @Override
    public MutableSingleSelection<AxisModel<Row,C>> getX() {
        return x;
    }

    @Override
    public MutableSingleSelection<AxisModel<Row,C>> getY() {
        return y;
    }

    @Override
    public MutableSingleSelection<AxisModel<Row,C>> getY2() {
        return null;
    }

    @Override
    public MutableSingleSelection<AxisModel> getSize() {
        return size;
    }

    @Override
    public DataFrame getDataFrame() {
        return dataFrame;
    }

    @Override
    public DataFrame getAnnotationDataFrame() {
        return null;
    }

    /**
     * Non-static, so it reads the outer model's max, visual and statistics, and each value
     * reflects the last update. It has no data column, and its formatting and statistics accessors
     * return fixed values or null.
     */
    private class T2AxisModel extends AbstractAxisModel<Row, C> {
        @Override
        public void fireAxisChanged() {
            super.fireAxisChanged();
        }

        protected String getFormattedValue(double value) {
            return null;
        }

        @Override
        public MutableProperty<Boolean> getButtonModel() {
            return null;
        }

        @Override
        public boolean isNumerical() {
            return true;
        }

        @Override
        public String getName() {
            return "T2";
        }

        @Override
        public Number getValue(Row row) {
            return computeT2(row);
        }

        @Override
        public Number getValue(int layer, Row row) {
            // Only layer 0 carries values; any other layer gives null.
            if (layer == 0) {
                return getValue(row);
            } else {
                return null;
            }
        }

        /**
         * The range runs from 0 up to max, and mean and standard deviation are reported as 0.
         */
        @Override
        public double getMinimum() {
            return 0;
        }

        @Override
        public double getMean() {
            return 0;
        }

        @Override
        public double getStdDev() {
            return 0;
        }

        @Override
        public double getMaximum() {
            // Reads the shared max field, so it reflects the latest update; 0, the minimum, while
            // the statistics failed.
            return max != null ? max.doubleValue() : 0;
        }

        @Override
        public boolean isDegenerate() {
            return max != null;
        }

        /**
         * Row count and order come from the visual's objects, the same list the plot draws.
         */
        @Override
        public int getRowCount() {
            return visual.getVisualObjects().getObjectCount();
        }

        @Override
        public Row getRow(int row) {
            return visual.getVisualObjects().getObject(row);
        }

        public SingleSelection<Row> getProbing() {
            return visual.getProbing();
        }

        public Selection<Row> getSelection() {
            return visual.getSelection();
        }

        /**
         * The cast assumes the visual's filter is mutable; any other filter fails here with a
         * ClassCastException.
         */
        public MutableFilter<Row> getFilter() {
            return (MutableFilter)visual.getFilter();
        }

        /**
         * Range setters do nothing, since the range is derived from the data on each update.
         */
        public void setMinimum(double min) {
        }

        public void setMaximum(double max) {
        }

        @Override
        public void setMinMax(double min, double max) {
        }

        @Override
        public DataFrameHelper.ColumnStatistics getColumnStatistics() {
            return null;
        }

        @Override
        public MutableBoundedInterval getInterval() {
            return null;
        }

        public Class getType() {
            return Number.class;
        }

        @Override
        public C getColumn() {
            return null;
        }

        public String getFormattedMinimum() {
            return null;
        }

        public String getFormattedMaximum() {
            return null;
        }

        @Override
        public String getFormattedValue(Row row) {
            return null;
        }

        public String getFormattedValue(int layer, Row row) {
            return null;
        }

        public OrdinalDimension getDimension() {
            return null;
        }

        public Object getOriginalFloorValue(double value) {
            return null;
        }

        public Object getOriginalCeilValue(double value) {
            return null;
        }

        @Override
        public Iterator<Row> iterator() {
            return null;
        }
    }
}
