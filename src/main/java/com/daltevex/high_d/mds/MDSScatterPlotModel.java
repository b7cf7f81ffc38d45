/*
 * Lays out the rows of a data frame as points in a 2D scatter plot, using one of four layout
 * algorithms chosen at run time. Choosing an algorithm builds a fresh coordinate model, recomputes
 * the view bounds and notifies listeners. `start()` then wraps the normalized columns in the
 * matching engine and runs it. After each iteration the engine listener recomputes the bounds and
 * repaints at most every 250 ms. The X and Y axis models read each row's coordinates from
 * whichever coordinate model is current, so `mdsModel` and the bounds fields are the state the
 * axes, the engine listener and `updateMinMax` share.
 */
package com.daltevex.high_d.mds;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.colormapping.implementation.SimpleColorMapping;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.filter.Filter;
import com.daltevex.filter.MutableFilter;
import com.daltevex.high_d.axis.AbstractAxisModel;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.AxisOrderDataFrame;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.axis.group.DefaultAxisGroupModel;
import com.daltevex.high_d.mds.distance.DistanceMatrix;
import com.daltevex.high_d.mds.distance.EuclideanDistanceStrategy;
import com.daltevex.high_d.mds.pca.PCAMDSEngine;
import com.daltevex.high_d.mds.pca.PCAModel;
import com.daltevex.high_d.mds.pca.SimplePCAModel;
import com.daltevex.high_d.mds.sammon.SammonMDSEngine;
import com.daltevex.high_d.mds.sammon.SimpleSammonModel;
import com.daltevex.high_d.mds.spring.FastNeighbouringSamplingSpringMDSEngine;
import com.daltevex.high_d.mds.spring.SimpleSpringModel;
import com.daltevex.high_d.mds.tsne.MatrixOperationsFactory;
import com.daltevex.high_d.mds.tsne.SimpleTSNEModel;
import com.daltevex.high_d.mds.tsne.TSNEMDSEngine;
import com.daltevex.high_d.scatterplot.AbstractScatterPlotModel;
import com.daltevex.interval.MutableBoundedInterval;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameHelper;
import com.daltevex.molap.dataframe.matrix.NumberDataFrame;
import com.daltevex.molap.dataframe.matrix.CacheDistanceMatrix;
import com.daltevex.molap.dataframe.matrix.CacheMatrix;
import com.daltevex.molap.dataframe.matrix.CalibratedDistanceMatrix;
import com.daltevex.molap.dataframe.matrix.ColumnCorrelationMatrix;
import com.daltevex.molap.dataframe.matrix.Matrix;
import com.daltevex.molap.dataframe.matrix.NormalizedMatrix;
import com.daltevex.molap.dataframe.matrix.StatMatrix;
import com.daltevex.molap.subset.OrdinalDimension;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.Selection;
import com.daltevex.selection.SingleSelection;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SimpleSingleSelection;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.timer.CPExecutor;
import com.daltevex.visual.SimpleVisual;
import com.daltevex.visual.SimpleVisualObjects;
import com.daltevex.visual.Visual;
import com.daltevex.visual.VisualObjects;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Iterator;

public class MDSScatterPlotModel<Color, Row, C> extends AbstractScatterPlotModel<Color, Row, C> implements VisualObjects<Row> {

    /**
     * Layout algorithms offered by the `algorithm` selection; `createMapModel` and `createEngine`
     * each switch over all four, so a new constant needs a case in both.
     */
    public enum Algorithm {
        Sammon,
        Spring,
        TSNE {
            @NotNull
            public String toString() {
                return "t-SNE";
            }
        },
        PCA
    }

    /**
     * Source rows; row keys and row addresses from this frame index into the coordinate model.
     */
    private final DataFrame<Row, C, ?> dataFrame;
    private final Visual<Color, Row, C> visual;
    /**
     * Holds the current 2D coordinates; it is replaced whenever the algorithm selection changes,
     * and the engine writes into the instance it was built with.
     */
    private MDSModel mdsModel;

    /**
     * Passed only to the Sammon and Spring engines, and only when `start()` builds an engine, so a
     * change through `setLength` applies from the next start.
     */
    private int length = 100000;
    private final MutableSingleSelection<Algorithm> algorithm;

    private final AxisModel xAxisModel;
    private final AxisModel yAxisModel;
    /**
     * View bounds written by `updateMinMax` and read by the axis models; the initial square of -1
     * to 1 is overwritten during construction.
     */
    private double minX = -1;
    private double minY = -1;
    private double maxX = 1;
    private double maxY = 1;

    private final boolean centerOfMass = true;

    /**
     * Data frame with its columns in the axis group's order; every coordinate model and engine
     * matrix is built on it rather than on the raw frame.
     */
    private final AxisOrderDataFrame<Row, C, ?> dataModel;

    /**
     * Non-null exactly while a run is active; `start()` and `stop()` use it as the guard against
     * starting twice or stopping twice.
     */
    private MDSEngine engine;

    private final MatrixOperationsFactory matrixOperationsFactory;
    private final CPExecutor executor;

    /**
     * Axis selections the plot reads; the constructor selects the X and Y coordinate axes in them.
     */
    private final MutableSingleSelection<AxisModel<Row, C>> x = new SimpleSingleSelection<>();
    private final MutableSingleSelection<AxisModel<Row, C>> y = new SimpleSingleSelection<>();

    /**
     * Time of the last change notification sent from `engineIterated`, used to throttle repaints.
     */
    private long lastUpdate = System.currentTimeMillis();
    private long lastIteration;

    /**
     * Builds a default visual from a plain visual-objects wrapper and a colour mapping over the
     * same frame, then delegates.
     */
    public MDSScatterPlotModel(@NotNull DataFrame<Row, C, ?> dataFrame, @NotNull CPFactory cpFactory, @NotNull ColorMapFactory<Color> colorMapFactory, @NotNull MatrixOperationsFactory matrixOperationsFactory, @NotNull CPExecutor executor) {
        this(dataFrame, new SimpleVisual<>(new SimpleVisualObjects<>(dataFrame), new SimpleColorMapping<Color, Row, C>(colorMapFactory, dataFrame)), cpFactory, matrixOperationsFactory, executor);
    }

    /**
     * Creates a root axis group that shares the visual's probing, selection and filter, then
     * delegates.
     */
    public MDSScatterPlotModel(@NotNull final DataFrame<Row, C, ?> dataFrame, @NotNull Visual<Color, Row, C> visual, @NotNull CPFactory cpFactory,  @NotNull MatrixOperationsFactory matrixOperationsFactory, @NotNull CPExecutor executor) {
        this(dataFrame, visual, new DefaultAxisGroupModel<Row, C>(cpFactory, "Root", dataFrame, null, visual.getProbing(), visual.getSelection(), visual.getFilter()), matrixOperationsFactory, executor);
    }

    public <V> MDSScatterPlotModel(@NotNull final DataFrame<Row, C, V> dataFrame, @NotNull Visual<Color, Row, C> visual, @NotNull final AxisGroupModel<Row, C> axisGroupModel,  @NotNull MatrixOperationsFactory matrixOperationsFactory, @NotNull CPExecutor executor) {
        // Spring is the starting algorithm, so the first coordinate model built below is a Spring
        // model.
        algorithm = new SimpleSingleSelection<>(Algorithm.Spring);
        this.dataFrame = dataFrame;
        this.visual = visual;
        this.matrixOperationsFactory = matrixOperationsFactory;
        this.executor = executor;

        dataModel = new AxisOrderDataFrame<>(dataFrame, axisGroupModel.getAxisOrder());

        // Each algorithm change replaces the coordinate model immediately; a running engine keeps
        // the model it was built with until `stop()` and a new `start()`.
        algorithm.addSingleSelectionListener(new SingleSelectionListener<Algorithm>() {
            public void selectionChanged(@NotNull SingleSelectionEvent<Algorithm> e) {
                createMapModel();
            }
        });

        // Builds the first coordinate model and bounds; the axis models below read `mdsModel`
        // lazily, so they always see the current instance.
        createMapModel();

        xAxisModel = new MapAxisModel() {
            @NotNull
            public String getName() {
                return "X";
            }

            @NotNull
            public Class getType() {
                return Double.class;
            }

            @NotNull
            public Iterator<Row> iterator() {
                return dataFrame.rows().iterator();
            }

            // Looks up the row's address in the data frame and uses it as the index into the
            // coordinate model.
            public Number getValue(@NotNull Row row) {
                return mdsModel.getX(dataFrame.getRowAddress(row));
            }

            // Only layer 0 carries a coordinate; any other layer yields null.
            public Number getValue(int layer, @NotNull Row row) {
                if (layer == 0) {
                    return getValue(row);
                } else {
                    return null;
                }
            }

            // Layer 0 delegates to the one-argument overload defined in `MapAxisModel`.
            @Nullable
            public String getFormattedValue(int layer, @NotNull Row row) {
                if (layer == 0) {
                    return getFormattedValue(row);
                } else {
                    return null;
                }
            }

            public double getMinimum() {
                return minX;
            }

            // There is no mean or standard deviation for layout coordinates; callers must not ask
            // for them.
            public double getMean() {
                throw new UnsupportedOperationException();
            }

            public double getStdDev() {
                throw new UnsupportedOperationException();
            }

            public double getMaximum() {
                return maxX;
            }

            // A zero-width X range marks the axis as degenerate.
            public boolean isDegenerate() {
                return minX == maxX;
            }
        };

        yAxisModel = new MapAxisModel() {
            @NotNull
            public String getName() {
                return "Y";
            }

            @NotNull
            public Class getType() {
                return Double.class;
            }

            @NotNull
            public Iterator<Row> iterator() {
                return dataFrame.rows().iterator();
            }

            public Number getValue(@NotNull Row row) {
                return mdsModel.getY(dataFrame.getRowAddress(row));
            }

            public Number getValue(int layer, @NotNull Row row) {
                if (layer == 0) {
                    return getValue(row);
                } else {
                    return null;
                }
            }

            @Nullable
            public String getFormattedValue(int layer, @NotNull Row row) {
                if (layer == 0) {
                    return getFormattedValue(row);
                } else {
                    return null;
                }
            }

            public double getMinimum() {
                return minY;
            }

            public double getMean() {
                throw new UnsupportedOperationException();
            }

            public double getStdDev() {
                throw new UnsupportedOperationException();
            }

            public double getMaximum() {
                return maxY;
            }

            public boolean isDegenerate() {
                return minX == maxX;
            }
        };
        // Puts the coordinate axes into the X and Y selections so the plot draws the layout.
        getX().setSelected(xAxisModel);
        getY().setSelected(yAxisModel);
    }

    /**
     * Does nothing while an engine exists. The listener is attached before the engine starts, so
     * the first iteration event is not missed.
     */
    public void start() {
        if (engine == null) {
            createEngine();
            engine.addEngineListener(engineListener);
            lastIteration = System.currentTimeMillis();
            startEngine(engine);
        }
    }

    /**
     * An engine counts as running only while it is both assigned and reports itself alive.
     */
    public boolean isRunning() {
        return engine != null && engine.isAlive();
    }

    /**
     * Each case builds a model whose type matches the cast `createEngine` applies for the same
     * algorithm. This keeps the two switches consistent, because every selection change rebuilds
     * the model. After the swap the bounds are recomputed and listeners are told to redraw.
     */
    private void createMapModel() {
        switch (algorithm.getSelected()) {
            case Sammon:
                mdsModel = new SimpleSammonModel(dataModel);
                break;
            case Spring:
                mdsModel = new SimpleSpringModel(dataModel);
                break;
            case TSNE:
                mdsModel = new SimpleTSNEModel(dataModel);
                break;
            case PCA:
                mdsModel = new SimplePCAModel(dataModel);
                break;
            default:
                throw new UnsupportedOperationException(algorithm.getSelected().name());
        }
        updateMinMax();

        fireScatterPlotChanged();
    }

    /**
     * Builds the engine around the current mdsModel. Every engine works on the normalized columns,
     * so columns on large scales do not dominate; PCA projects them on the eigenvectors of the
     * column correlation matrix.
     */
    private void createEngine() {
        switch (algorithm.getSelected()) {
            case Sammon: {
                final Matrix<Row, C> matrixModel = new NumberDataFrame<>(dataModel);
                final Matrix<Row, C> normMatrixModel = new NormalizedMatrix<>(matrixModel, new StatMatrix<>(matrixModel));
                Matrix<Row, Row> distanceModel =  new DistanceMatrix<>(normMatrixModel, new EuclideanDistanceStrategy<C>());
                // If the cache cannot be built, the stack trace is printed and the engine uses the
                // uncached distance matrix.
                try {
                    distanceModel = new CacheDistanceMatrix<>(distanceModel);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Sammon needs a mutable model, which `createMapModel` supplies for this
                // algorithm.
                engine = new SammonMDSEngine((MutableMDSModel)mdsModel, distanceModel, length, executor);
                break;
            }
            case Spring: {
                final Matrix<Row, C> matrixModel = new NumberDataFrame<>(dataModel);
                final Matrix<Row, C> normMatrixModel = new NormalizedMatrix<>(matrixModel, new StatMatrix<>(matrixModel));
                Matrix<Row, Row> distanceModel =  new DistanceMatrix<>(normMatrixModel, new EuclideanDistanceStrategy<C>());
                // Spring rescales the normalized distances before caching, using the given
                // constants.
                distanceModel = new CalibratedDistanceMatrix<Row>(distanceModel, 0.167, 100);
                try {
                    distanceModel = new CacheDistanceMatrix<>(distanceModel);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // This cast needs the Spring model class itself, not just a mutable model.
                engine = new FastNeighbouringSamplingSpringMDSEngine((SimpleSpringModel)mdsModel, distanceModel, length, executor);
                break;
            }
            case TSNE: {
                final Matrix<Row, C> matrixModel = new NumberDataFrame<>(dataModel);
                Matrix<Row, C> normMatrixModel = new NormalizedMatrix<>(matrixModel, new StatMatrix<>(matrixModel));
                try {
                    // t-SNE caches the normalized data matrix rather than a distance matrix, and
                    // falls back to the uncached one on failure.
                    normMatrixModel = new CacheMatrix<>(normMatrixModel);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                engine = new TSNEMDSEngine((MutableMDSModel)mdsModel, normMatrixModel, matrixOperationsFactory, executor);
                break;
            }
            case PCA: {
                final Matrix<Row, C> matrixModel = new NumberDataFrame<>(dataModel);
                // The normalized matrix and the correlation matrix are both built from the same
                // unnormalized numeric view.
                engine = new PCAMDSEngine((PCAModel)mdsModel, new NormalizedMatrix<>(matrixModel, new StatMatrix<>(matrixModel)), new ColumnCorrelationMatrix<>(matrixModel), executor);
                break;
            }
            default:
                throw new UnsupportedOperationException(algorithm.getSelected().name());
        }
    }

    /**
     * The first pass takes the extremes over every row, whether or not it is available. With zero
     * rows the extremes keep their starting values, and the mean below divides by zero. With no
     * available rows the mean is NaN, which makes every bound NaN.
     */
    private void updateMinMax() {
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for (int i = 0; i < mdsModel.getRowCount(); i++) {
            double x = mdsModel.getX(i);
            double y = mdsModel.getY(i);
            if (minX > x) {
                minX = x;
            }
            if (maxX < x) {
                maxX = x;
            }
            if (minY > y) {
                minY = y;
            }
            if (maxY < y) {
                maxY = y;
            }
        }

        // Center the square view on the mean of the available points, with a 5% margin
        double originX = 0.0;
        double originY = 0.0;
        int count = 0;
        for (int i = 0; i < mdsModel.getRowCount(); i++) {
            if (mdsModel.isAvailable(i)) {
                originX += mdsModel.getX(i);
                originY += mdsModel.getY(i);
                count++;
            }
        }
        originX /= count;
        originY /= count;

        // The half-width is the larger reach from the mean in either axis, so every point lies
        // inside the square. Example: x spans 0..4, y spans 0..2, mean (1,1). Then mX = 3, mY = 1
        // and halfMax = 3, giving x and y both -2..4. A 5% margin of 6 is 0.3, so both ranges
        // become -2.3..4.3.
        double dx = Math.max(maxX - minX, maxY - minY);
        double mX = Math.max(originX - minX, maxX - originX);
        double mY = Math.max(originY - minY, maxY - originY);
        double halfMax = Math.max(mX, mY);
        minX = originX - halfMax;
        maxX = originX + halfMax;
        minY = originY - halfMax;
        maxY = originY + halfMax;

        double marginX = 0.05 * (maxX - minX);
        double marginY = 0.05 * (maxY - minY);
        // Only these last assignments write the fields; the locals above shadow them, so the
        // bounds change in one step.
        this.minX = minX - marginX;
        this.maxX = maxX + marginX;
        this.minY = minY - marginY;
        this.maxY = maxY + marginY;
    }

    /**
     * Notifies after starting so the view can reflect the running state.
     */
    private void startEngine(@NotNull MDSEngine engine) {
        engine.startEngine();
        fireScatterPlotChanged();
    }

    /**
     * The listener is removed before stopping so no iteration events arrive after a stop. Clearing
     * `engine` lets a later `start()` build a new engine for the current algorithm and model.
     */
    public void stop() {
        if (engine != null) {
            engine.removeEngineListener(engineListener);
            engine.stopEngine();
            engine = null;
            fireScatterPlotChanged();
        }
    }

    /**
     * Takes effect on the next `start()`, and only for Sammon and Spring.
     */
    public void setLength(int length) {
        this.length = length;
    }

    public MutableSingleSelection<Algorithm> getAlgorithm() {
        return algorithm;
    }

    @NotNull
    public Visual<Color, Row, C> getVisual() {
        return visual;
    }

    /**
     * No axis group is exposed; the group made in the constructors is used only to order the
     * columns.
     */
    public AxisGroupModel getAxisGroupModel() {
        return null;
    }

    public MutableSingleSelection<Row> getProbing() {
        return visual.getProbing();
    }

    public MutableSelection<Row> getSelection() {
        return visual.getSelection();
    }

    public Filter<Row> getFilter() {
        return visual.getFilter();
    }

    public MutableColorMapping<Color, Row, C> getColorMapping() {
        return visual.getColorMapping();
    }

    public MutableColoring<Color, Row> getColoring() {
        return visual.getColoring();
    }

    /**
     * Objects are the data frame's rows, indexed in the frame's own order; `MapAxisModel.getRow`
     * relies on this mapping.
     */
    public int getObjectCount() {
        return dataFrame.getRowCount();
    }

    public Row getObject(final int index) {
        return dataFrame.getRowKey(index);
    }

    @Nullable
    public AxisModel getXAxisModel() {
        return xAxisModel;
    }

    @Nullable
    public AxisModel getYAxisModel() {
        return yAxisModel;
    }

    /**
     * Only X and Y axes exist in this layout; the secondary-Y and size axes and their selections
     * are absent and return null.
     */
    @Nullable
    public AxisModel getY2AxisModel() {
        return null;
    }

    @Nullable
    public AxisModel getSizeAxisModel() {
        return null;
    }

    @NotNull
    public DataFrame getDataFrame() {
        return dataFrame;
    }

    @Nullable
    public DataFrame getAnnotationDataFrame() {
        return null;
    }

    @NotNull
    public MutableSingleSelection<AxisModel<Row, C>> getX() {
        return x;
    }

    @NotNull
    public MutableSingleSelection<AxisModel<Row, C>> getY() {
        return y;
    }

    @Override
    public MutableSingleSelection<AxisModel<Row, C>> getY2() {
        return null;
    }

    @Override
    public MutableSingleSelection<AxisModel> getSize() {
        return null;
    }

    /**
     * Receives engine progress. Bounds are recomputed on every iteration so axis values stay
     * consistent.
     */
    final MDSEngineListener engineListener = new MDSEngineListener() {
        public void engineIterated(@NotNull MDSEngineEvent e) {
            updateMinMax();

            long current = System.currentTimeMillis();
            long timePerIteration = current - lastIteration;
            lastIteration = System.currentTimeMillis();
            // Repaints are throttled to at most one every 250 ms; skipped updates are covered by
            // the next notification or by `engineFinished`.
            if (current - lastUpdate > 250) {
                fireScatterPlotChanged();
                lastUpdate = current;
            }

        }

        // Called from the engine itself. `stop()` detaches this listener, clears the engine and
        // notifies, then a second notification follows.
        public void engineFinished(@NotNull MDSEngineEvent e) {
            stop();
            fireScatterPlotChanged();
        }
    };

    /**
     * Shared base for the two coordinate axes: always numerical, and without its own probing,
     * selection, filter or column. Its bound setters ignore input because the bounds come only
     * from `updateMinMax`.
     */
    private abstract class MapAxisModel extends AbstractAxisModel<Row, C> {
        @Nullable
        public MutableProperty<Boolean> getButtonModel() {
            return null;
        }

        public boolean isNumerical() {
            return true;
        }

        /**
         * The row count comes from the coordinate model, while `getRow` resolves an index through
         * the data frame's row keys.
         */
        public int getRowCount() {
            return mdsModel.getRowCount();
        }

        public Row getRow(int row) {
            return getObject(row);
        }

        public SingleSelection<Row> getProbing() {
            return null;
        }

        @Nullable
        public Selection<Row> getSelection() {
            return null;
        }

        @Nullable
        public MutableFilter<Row> getFilter() {
            return null;
        }

        /**
         * These do nothing, so user changes to the axis range never override the layout bounds.
         */
        public void setMinimum(double min) {
        }

        public void setMaximum(double max) {
        }

        public void setMinMax(double min, double max) {
        }

        public DataFrameHelper.ColumnStatistics getColumnStatistics() {
            return null;
        }

        public MutableBoundedInterval getInterval() {
            return null;
        }

        public C getColumn() {
            return null;
        }

        public String getFormattedMinimum() {
            return null;
        }

        public String getFormattedMaximum() {
            return null;
        }

        /**
         * No text formatting is offered for coordinates, so the layered `getFormattedValue` on the
         * X and Y axes also yields null.
         */
        public String getFormattedValue(Row row) {
            return null;
        }

        public String getFormattedValue(double value) {
            return null;
        }

        public Object getOriginalFloorValue(double value) {
            return null;
        }

        public Object getOriginalCeilValue(double value) {
            return null;
        }

        public OrdinalDimension getDimension() {
            return null;
        }
    }
}
