/*
 * Binds the generic HighDFactory to Swing types (JComponent, AWT Color and Font, java.text.Format)
 * by handing the Swing CPFactory and color map factory singletons to the base constructors. Most
 * create methods follow one path: get a model from the base class's matching create...Model, wrap
 * it in a Swing view, then run the matching customize hook before returning. Views that read data
 * check getDataFrame and are left without a model when it is null. Each access to the subset data
 * frame attaches a new SwingExecutor to it, and every executor this class hands out comes from
 * createExecutor.
 */
package com.daltevex.high_d.swing;

import com.daltevex.application.high_d.configuration.swing.SwingDetails;
import com.daltevex.application.high_d.view.clustering.SwingClustering;
import com.daltevex.application.high_d.view.regression.SwingRegression;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.swing.SwingExecutor;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.filter.MutableFilter;
import com.daltevex.format.CPFormat;
import com.daltevex.high_d.HighDFactory;
import com.daltevex.high_d.HighDSettings;
import com.daltevex.high_d.axis.AxisOrderDataFrame;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.axis.hierarchy.AxisHierarchy;
import com.daltevex.high_d.barchart.BarChart;
import com.daltevex.high_d.barchart.swing.SwingBarChart;
import com.daltevex.high_d.clustering.Clustering;
import com.daltevex.high_d.controlchart.ControlChart;
import com.daltevex.high_d.controlchart.swing.SwingControlChart;
import com.daltevex.high_d.details.Details;
import com.daltevex.high_d.distributions.swing.SwingDistributions;
import com.daltevex.high_d.filters.CategoricalFilterComponent;
import com.daltevex.high_d.filters.Filters;
import com.daltevex.high_d.filters.OrdinalFilterComponent;
import com.daltevex.high_d.filters.swing.DefaultSwingCategoricalFilterComponent;
import com.daltevex.high_d.filters.swing.SwingFilters;
import com.daltevex.high_d.filters.swing.SwingOrdinalFilterComponent;
import com.daltevex.high_d.heatmap.HeatMap;
import com.daltevex.high_d.heatmap.swing.SwingHeatMap;
import com.daltevex.high_d.list.DefaultListModel;
import com.daltevex.high_d.list.ListView;
import com.daltevex.high_d.list.swing.SwingListView;
import com.daltevex.high_d.mds.MDSScatterPlotModel;
import com.daltevex.high_d.mds.swing.SwingMDS;
import com.daltevex.high_d.mds.tsne.JavaMatrixOperationsFactory;
import com.daltevex.high_d.parallelcoordinates.DefaultParallelCoordinatesModel;
import com.daltevex.high_d.parallelcoordinates.DefaultParallelCoordinatesSettings;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinates;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesModel;
import com.daltevex.high_d.parallelcoordinates.swing.SwingParallelCoordinates;
import com.daltevex.high_d.parallelcoordinatesmatrix.ParallelCoordinatesMatrix;
import com.daltevex.high_d.parallelcoordinatesmatrix.swing.SwingParallelCoordinatesMatrix;
import com.daltevex.high_d.regression.Regression;
import com.daltevex.high_d.scatterplot.ScatterPlot;
import com.daltevex.high_d.scatterplot.ScatterPlotModel;
import com.daltevex.high_d.scatterplot.swing.SwingScatterPlot;
import com.daltevex.high_d.scatterplotmatrix.ScatterPlotMatrix;
import com.daltevex.high_d.scatterplotmatrix.swing.SwingScatterPlotMatrix;
import com.daltevex.high_d.som.SOM;
import com.daltevex.high_d.som.swing.SwingSOM;
import com.daltevex.high_d.statistics.Statistics;
import com.daltevex.high_d.statistics.swing.SwingStatistics;
import com.daltevex.high_d.table.ShowFilteredDataFrame;
import com.daltevex.high_d.table.Table;
import com.daltevex.high_d.table.swing.SwingTable;
import com.daltevex.high_d.tablelens.TableLens;
import com.daltevex.high_d.tablelens.swing.SwingTableLens;
import com.daltevex.high_d.treemap.HighDTreeMapModel;
import com.daltevex.igraphics.swing.SwingImageFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.subset.CategoricalDimension;
import com.daltevex.molap.subset.MultiBinningDimension;
import com.daltevex.molap.subset.OrdinalDimension;
import com.daltevex.molap.subset.Reducer;
import com.daltevex.molap.subset.SingleBinningDimension;
import com.daltevex.molap.subset.SubsetDataFrame;
import com.daltevex.timer.CPExecutor;
import com.daltevex.visual.Visual;
import com.daltevex.treemap.AbstractTreeMapNode;
import com.zalrora.TreeMap;
import com.zalrora.swing.SwingTreeMap;

import java.awt.Color;
import java.awt.Font;
import java.text.Format;

import javax.swing.JComponent;

/**
 * Swing factory for HighD components.
 *
 */
public class SwingHighDFactory<Row, Column, Value> extends HighDFactory<JComponent, Color, Font, Format, Row, Column, Value> {

    /**
     * With no data frame, the settings are built from the Swing CPFactory itself.
     */
    public SwingHighDFactory() {
        super(new HighDSettings((CPFactory) SwingFactory.getInstance()), (ColorMapFactory) SwingColorMapFactory.getInstance(), (CPFactory) SwingFactory.getInstance());
    }

    public SwingHighDFactory(HighDSettings settings) {
        super(settings, (ColorMapFactory) SwingColorMapFactory.getInstance(), (CPFactory) SwingFactory.getInstance());
    }

    /**
     * Only the data frame is given, and the remaining shared state comes from the matching base
     * constructor.
     */
    public SwingHighDFactory(DataFrame<Row, Column, Value> dataFrame) {
        super((ColorMapFactory) SwingColorMapFactory.getInstance(), (CPFactory) SwingFactory.getInstance(), dataFrame);
    }

    public SwingHighDFactory(DataFrame<Row, Column, Value> dataFrame, Visual<Color, Row, Column> visual) {
        super((ColorMapFactory) SwingColorMapFactory.getInstance(), (CPFactory) SwingFactory.getInstance(), dataFrame, visual);
    }

    /**
     * Carries every piece of shared state, so a derived factory can reuse an existing subset,
     * visual and axis hierarchies. The wildcard-typed annotation frame is raw-cast to fit the base
     * parameter.
     */
    public SwingHighDFactory(DataFrame<Row, Column, Value> dataFrame, SubsetDataFrame<Row, Column, Value> subsetDataFrame,
                             DataFrame<?, Column, ?> annotationDataFrame, Visual<Color, Row, Column> visual,
                             AxisHierarchy<Row, Column> axisHierarchy, AxisHierarchy<Row, Column> filtersAxisHierarchy,
                             HighDSettings settings) {
        super((ColorMapFactory) SwingColorMapFactory.getInstance(), (CPFactory) SwingFactory.getInstance(), dataFrame, subsetDataFrame,
                (DataFrame) annotationDataFrame, visual, axisHierarchy, filtersAxisHierarchy, settings);
    }

    /**
     * Every call replaces the subset frame's executor with a new SwingExecutor from
     * createExecutor. Callers such as createTable, createFilters and the filter component methods
     * therefore always receive a subset frame with a Swing executor set.
     */
    @Override
    public SubsetDataFrame<Row, Column, Value> getSubsetDataFrame() {
        SubsetDataFrame<Row, Column, Value> subsetDataFrame = super.getSubsetDataFrame();
        subsetDataFrame.setExecutor(createExecutor());
        return subsetDataFrame;
    }

    /**
     * The method's own type parameters shadow the class's. The returned factory is again
     * Swing-based, but it starts from only the given data frame.
     */
    @Override
    public <Row, Column, Value> HighDFactory<JComponent, Color, Font, Format, Row, Column, Value> createHighDFactory(DataFrame<Row, Column, Value> dataFrame) {
        return new SwingHighDFactory<Row, Column, Value>(dataFrame);
    }

    /**
     * Passes all shared state through unchanged, so the new factory works on the same subset,
     * visual and hierarchies as the caller supplies.
     */
    @Override
    public HighDFactory<JComponent, Color, Font, Format, Row, Column, Value> createHighDFactory(final DataFrame<Row, Column, Value> dataFrame, final SubsetDataFrame<Row, Column, Value> subsetDataFrame, final DataFrame<?, Column, ?> annotationDataFrame, final Visual<Color, Row, Column> visual, final AxisHierarchy<Row, Column> axisHierarchy, final AxisHierarchy<Row, Column> filtersAxisHierarchy, final HighDSettings settings) {
        return new SwingHighDFactory<Row, Column, Value>(dataFrame, subsetDataFrame, annotationDataFrame, visual, axisHierarchy, filtersAxisHierarchy, settings);
    }

    /**
     * The view is built even when createParallelCoordinatesModel returns null because there is no
     * data frame. The customize hook runs after construction.
     */
    @Override
    public ParallelCoordinates<JComponent, Color, Row, Column> createParallelCoordinates() {
        final SwingParallelCoordinates<Row, Column> parallelCoordinates =  new SwingParallelCoordinates<Row, Column>(createParallelCoordinatesModel());
        customizeParallelCoordinates(parallelCoordinates);
        return parallelCoordinates;
    }

    /**
     * A fresh DefaultParallelCoordinatesSettings is created on each call, so models from separate
     * calls do not share settings. The result is raw-cast to the generic model type.
     */
    @Override
    public ParallelCoordinatesModel<Color, Row, Column> createParallelCoordinatesModel() {
        if (getDataFrame() != null) {
            return (ParallelCoordinatesModel) new DefaultParallelCoordinatesModel(getDataFrame(), getVisual(), getAxisHierarchy(), new DefaultParallelCoordinatesSettings());
        } else {
            return null;
        }
    }

    /**
     * Same pattern as createParallelCoordinates: a base-built model, a Swing view, then the
     * customize hook.
     */
    @Override
    public ParallelCoordinatesMatrix<JComponent, Color, Row, Column> createParallelCoordinatesMatrix() {
        final SwingParallelCoordinatesMatrix<Row, Column> parallelCoordinatesMatrix =  new SwingParallelCoordinatesMatrix<Row, Column>(createParallelCoordinatesMatrixModel());
        customizeParallelCoordinatesMatrix(parallelCoordinatesMatrix);
        return parallelCoordinatesMatrix;
    }

    @Override
    public TableLens<JComponent, Color, Row, Column> createTableLens() {
        final SwingTableLens<Row, Column> tableLens =  new SwingTableLens<Row, Column>(createTableLensModel());
        customizeTableLens(tableLens);
        return tableLens;
    }

    /**
     * Delegates to the overload below with a model from the base class.
     */
    @Override
    public ScatterPlot<JComponent, Color, Font, Row, Column> createScatterPlot() {
        return createScatterPlot(createScatterPlotModel());
    }

    /**
     * Lets a caller supply its own model while still applying customizeScatterPlot.
     */
    public ScatterPlot<JComponent, Color, Font, Row, Column> createScatterPlot(final ScatterPlotModel<Color, Row, Column> model) {
        final SwingScatterPlot<Row, Column> scatterPlot =  new SwingScatterPlot<Row, Column>(model);
        customizeScatterPlot(scatterPlot);
        return scatterPlot;
    }

    @Override
    public SwingMDS<Row, Column> createMDS() {
        final SwingMDS<Row, Column> mds =  new SwingMDS<Row, Column>(createMDSModel());
        customizeMDS(mds);
        return mds;
    }

    @Override
    public ControlChart<JComponent, Color, Font, Row, Column> createControlChart() {
        // The model comes from the base method spelled createControlCharttModel.
        final SwingControlChart<Row, Column> controlChart =  new SwingControlChart<Row, Column>(createControlCharttModel());
        customizeControlChart(controlChart);
        return controlChart;
    }

    @Override
    public ScatterPlotMatrix<JComponent, Color, Row, Column> createScatterPlotMatrix() {
        final SwingScatterPlotMatrix<Row, Column> scatterPlotMatrix =  new SwingScatterPlotMatrix<Row, Column>(createScatterPlotMatrixModel());
        customizeScatterPlotMatrix(scatterPlotMatrix);
        return scatterPlotMatrix;
    }

    /**
     * The MDS model works on the flattened axis list and uses Java matrix operations. It receives
     * its own executor from createExecutor, separate from the subset frame's. It returns null when
     * there is no data frame.
     */
    @Override
    public MDSScatterPlotModel<Color, Row, Column> createMDSModel() {
        if (getDataFrame() != null) {
            return new MDSScatterPlotModel(getDataFrame(), getVisual(), getAxisHierarchy().getFlat(), JavaMatrixOperationsFactory.getInstance(), createExecutor());
        } else {
            return null;
        }
    }

    /**
     * A new SwingExecutor on every call; no instance is shared between callers.
     */
    @Override
    public CPExecutor createExecutor() {
        return new SwingExecutor();
    }

    @Override
    public SwingDistributions<Row, Column, Value, ?> createDistributions() {
        SwingDistributions<Row, Column, Value, ?> distributions = new SwingDistributions<Row, Column, Value, Value>(createDistributionsModel());
        customizeDistribution(distributions);
        return distributions;
    }

    /**
     * Unlike most views, the customize hook runs before the model is set, and the model is
     * attached only when a data frame exists. The model uses the flattened axis list.
     */
    @Override
    public Statistics<JComponent, Color, Format, Row, Column, Value> createStatistics() {
        SwingStatistics statistics = new SwingStatistics();
        customizeStatistics(statistics);
        if (getDataFrame() != null) {
            statistics.setModel(getDataFrame(), getVisual(), getAxisHierarchy().getFlat());
        }
        return statistics;
    }

    /**
     * No customize hook is applied. The Swing tree map is raw-cast to the generic TreeMap type.
     */
    public <N extends AbstractTreeMapNode<N, Row, Column, Color, Font>> TreeMap<JComponent, N, Row, Column, Color, Font> createTreeMap() {
        TreeMap<JComponent, N, Row, Column, Color, Font> treeMap;

        final HighDTreeMapModel<Color, Font, N, Row, Column> treeMapModel = createTreeMapModel();
        treeMap = (TreeMap) new SwingTreeMap(treeMapModel);

        return treeMap;
    }

    /**
     * Reads probing, selection, filter, color mapping and coloring from the visual, so getVisual
     * must not return null. The filter is cast to MutableFilter, which throws if the visual's
     * filter is of another kind. The data frame is passed without a null check.
     */
    @SuppressWarnings({"unchecked"})
    public <N extends AbstractTreeMapNode<N, Row, Column, Color, Font>> HighDTreeMapModel<Color, Font, N, Row, Column> createTreeMapModel() {
        return new HighDTreeMapModel<Color, Font, N, Row, Column>(getDataFrame(), getVisual().getProbing(), getVisual().getSelection(), (MutableFilter) getVisual().getFilter(), getVisual().getColorMapping(), getVisual().getColoring(), (CPFactory) SwingFactory.getInstance(), (ColorMapFactory) SwingColorMapFactory.getInstance(), SwingImageFactory.getInstance());
    }

    /**
     * The customize hook runs before any model is set.
     */
    @Override
    public Table<JComponent, Color, Format, Row, Column, Value> createTable() {
        final SwingTable table = new SwingTable<Row, Column, Value>();
        customizeTable(table);

        if (getDataFrame() != null) {
            // Two column-ordered views are built, one over the subset frame and one over the full
            // frame. Both follow the same root axis order, so column order matches between them.
            final AxisOrderDataFrame<Row, Column, Value> filteredDataFrame = new AxisOrderDataFrame<Row, Column, Value>(getSubsetDataFrame(), ((AxisGroupModel) getAxisHierarchy().getAxisGroupHierarchy().getRoot()).getAxisOrder());
            final AxisOrderDataFrame<Row, Column, Value> completeDataFrame = new AxisOrderDataFrame<Row, Column, Value>(getDataFrame(), ((AxisGroupModel) getAxisHierarchy().getAxisGroupHierarchy().getRoot()).getAxisOrder());
            // The settings' show-filtered value is passed to ShowFilteredDataFrame together with
            // both views; the third setModel argument is null.
            table.setModel(new ShowFilteredDataFrame<Row, Column, Value>(filteredDataFrame, completeDataFrame, this.settings.getShowFiltered()), getVisual(), null);
        }
        return table;
    }

    /**
     * Builds a plain table over any frame and visual. Its type parameters shadow the class's, and
     * no customize hook is applied.
     */
    public <Row, Column, Value> Table<JComponent, Color, Format, Row, Column, Value> createTable(DataFrame<Row, Column, Value> dataFrame, Visual<Color, Row, Column> visual) {
        return new SwingTable<Row, Column, Value>(dataFrame, visual);
    }

    @Override
    public ListView<JComponent, Integer, String> createList(Column column) {
        // The list model reads the full data frame, not the filtered subset. Its types are fixed
        // to Integer rows and String columns whatever the class parameters are.
        return new SwingListView<Integer, String>(new DefaultListModel(getDataFrame(), column));
    }

    /**
     * Filters bind to the root of the separate filters axis hierarchy, not the main one, and get a
     * null reducer.
     */
    @Override
    public Filters<JComponent, Color, Row, Column, Value> createFilters() {
        final SwingFilters<Row, Column, Value> filters = new SwingFilters<Row, Column, Value>();
        customizeFilters(filters);
        if (getDataFrame() != null) {
            filters.setModel(getSubsetDataFrame(), getVisual(), (AxisGroupModel) getFiltersAxisHierarchy().getAxisGroupHierarchy().getRoot(), null);
        }
        return filters;
    }

    /**
     * Same as createFilters above, except the given reducer is passed to setModel.
     */
    @Override
    public Filters<JComponent, Color, Row, Column, Value> createFilters(Reducer<Row, Value> reducer) {
        final SwingFilters<Row, Column, Value> filters = new SwingFilters<Row, Column, Value>();
        customizeFilters(filters);
        if (getDataFrame() != null) {
            filters.setModel(getSubsetDataFrame(), getVisual(), (AxisGroupModel) getFiltersAxisHierarchy().getAxisGroupHierarchy().getRoot(), reducer);
        }
        return filters;
    }

    /**
     * When there is no data frame, the component is built with a null dimension rather than
     * skipped.
     */
    @Override
    public CategoricalFilterComponent<JComponent, Color> createCategoricalFilter(Column column, Reducer<Row, Value> reducer) {
        final DefaultSwingCategoricalFilterComponent<Row, Column, Value, Value> filterComponent;
        if (getDataFrame() != null) {
            final CategoricalDimension<Row, Column, Value> dimension = getSubsetDataFrame().getCategoricalDimension(column);
            filterComponent = new DefaultSwingCategoricalFilterComponent<Row, Column, Value, Value>(dimension, getVisual(), reducer);
        } else {
            filterComponent = new DefaultSwingCategoricalFilterComponent<Row, Column, Value, Value>(null, getVisual(), reducer);
        }
        // Orientation is set to horizontal after the customize hook runs, so any orientation set
        // by the hook is overwritten.
        customizeCategoricalFilterComponent(filterComponent);
        filterComponent.getOrientation().setValue(CategoricalFilterComponent.Orientation.Horizontal);
        return filterComponent;
    }

    /**
     * Same flow as the categorical overload above, but the dimension bins column values with a
     * single-binning strategy.
     */
    @Override
    public <Bin> CategoricalFilterComponent<JComponent, Color> createCategoricalFilter(Column column, Reducer<Row, Bin> reducer, SingleBinningDimension.SingleBinningStrategy<Row, Bin> binningStrategy) {
        final DefaultSwingCategoricalFilterComponent<Row, Column, Value, Bin> filterComponent;
        if (getDataFrame() != null) {
            final SingleBinningDimension<Row, Bin> dimension = getSubsetDataFrame().getBinningDimension(column, binningStrategy);
            filterComponent = new DefaultSwingCategoricalFilterComponent<Row, Column, Value, Bin>(dimension, getVisual(), reducer);
        } else {
            filterComponent = new DefaultSwingCategoricalFilterComponent<Row, Column, Value, Bin>(null, getVisual(), reducer);
        }
        customizeCategoricalFilterComponent(filterComponent);
        filterComponent.getOrientation().setValue(CategoricalFilterComponent.Orientation.Horizontal);
        return filterComponent;
    }

    @Override
    public <Bin> CategoricalFilterComponent<JComponent, Color> createCategoricalFilter(Column column, Reducer<Row, Bin> reducer, MultiBinningDimension.MultiBinningStrategy<Row, Bin> binningStrategy) {
        final DefaultSwingCategoricalFilterComponent<Row, Column, Value, Bin> filterComponent;
        if (getDataFrame() != null) {
            // The multi-binning getBinningDimension takes the strategy first and the column
            // second, which is the reverse of the single-binning overload.
            final MultiBinningDimension<Row, Bin> dimension = getSubsetDataFrame().getBinningDimension(binningStrategy, column);
            filterComponent = new DefaultSwingCategoricalFilterComponent<Row, Column, Value, Bin>(dimension, getVisual(), reducer);
        } else {
            filterComponent = new DefaultSwingCategoricalFilterComponent<Row, Column, Value, Bin>(null, getVisual(), reducer);
        }
        customizeCategoricalFilterComponent(filterComponent);
        filterComponent.getOrientation().setValue(CategoricalFilterComponent.Orientation.Horizontal);
        return filterComponent;
    }

    /**
     * There is no data frame null check and no customize hook here. The dimension comes from the
     * subset frame, while the component also receives the full data frame.
     */
    @Override
    public OrdinalFilterComponent<JComponent, Color, Format> createOrdinalFilter(Column column, CPFormat format, int visibleLength) {
        final SubsetDataFrame<Row, Column, Value> dataFrame = getSubsetDataFrame();
        final OrdinalDimension<Row, Column, Value> dimension = dataFrame.getOrdinalDimension(column);
        return (OrdinalFilterComponent) new SwingOrdinalFilterComponent<Row, Column, Value>(getDataFrame(), column, dimension, getVisual(), format);
    }

    /**
     * Same model, view and customize pattern as the other views.
     */
    public SOM<JComponent, Color, Row, Column> createSOM() {
        final SwingSOM<Row, Column> som =  new SwingSOM<Row, Column>(createSOMModel());
        customizeSOM(som);
        return som;
    }

    public BarChart<JComponent, Color, Row, Column> createBarChart() {
        final SwingBarChart<Row, Column> barChart =  new SwingBarChart<Row, Column>(createBarChartModel());
        customizeBarChart(barChart);
        return barChart;
    }

    public HeatMap<JComponent, Color, Row, Column> createHeatMap() {
        final SwingHeatMap<Row, Column> heatMap = new SwingHeatMap<Row, Column>(createHeatMapModel());
        customizeHeatMap(heatMap);
        return heatMap;
    }

    /**
     * The details view receives this factory itself, so it can build further components from the
     * same shared state.
     */
    public Details<JComponent, Color, Row, Column> createDetails() {
        return new SwingDetails<Row, Column>(this);
    }

    /**
     * Passes this factory so the clustering view works on the same data frame and visual.
     */
    public Clustering<JComponent, Color, Row, Column> createClustering() {
        return new SwingClustering(this);
    }

    /**
     * Passes this factory so the regression view works on the same data frame and visual.
     */
    public Regression<JComponent, Color, Row, Column> createRegression() {
        return new SwingRegression(this);
    }


}
