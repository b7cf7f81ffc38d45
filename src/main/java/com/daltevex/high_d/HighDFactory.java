/*
 * Holds one data set with its visual state and axis hierarchies, and builds the HighD
 * visualization, filter and statistics components over it, with platform-specific construction
 * left to subclasses through the abstract create methods. The data frame, visual, subset frame,
 * annotation frame and the two axis hierarchies are shared fields that the model-creating methods
 * read. The subset and annotation frames are built lazily on first access and cached. The
 * protected customize methods copy the current display settings onto an already built component.
 * forColumns derives a sibling factory that shares all state except the main axis hierarchy, and
 * the static setLicenseKey applies one key to every instance and to several view base classes.
 */
package com.daltevex.high_d;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormapping.implementation.SimpleColorMapping;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.filter.MutableFilter;
import com.daltevex.format.CPFormat;
import com.daltevex.high_d.axis.hierarchy.AxisHierarchy;
import com.daltevex.high_d.axis.hierarchy.DefaultAxisHierarchy;
import com.daltevex.high_d.barchart.BarChart;
import com.daltevex.high_d.barchart.BarChartModel;
import com.daltevex.high_d.barchart.DefaultBarChartModel;
import com.daltevex.high_d.clustering.Clustering;
import com.daltevex.high_d.controlchart.ControlChart;
import com.daltevex.high_d.controlchart.ControlChartScatterPlotModel;
import com.daltevex.high_d.details.Details;
import com.daltevex.high_d.distributions.AbstractDistributions;
import com.daltevex.high_d.distributions.DefaultDistributionsModel;
import com.daltevex.high_d.distributions.Distributions;
import com.daltevex.high_d.distributions.DistributionsModel;
import com.daltevex.high_d.filters.CategoricalFilterComponent;
import com.daltevex.high_d.filters.Filters;
import com.daltevex.high_d.filters.OrdinalFilterComponent;
import com.daltevex.high_d.heatmap.DefaultHeatMapModel;
import com.daltevex.high_d.heatmap.HeatMap;
import com.daltevex.high_d.heatmap.HeatMapModel;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.high_d.list.ListView;
import com.daltevex.high_d.mds.MDS;
import com.daltevex.high_d.mds.MDSScatterPlotModel;
import com.daltevex.high_d.parallelcoordinates.AbstractParallelCoordinates;
import com.daltevex.high_d.parallelcoordinates.DefaultParallelCoordinatesSettings;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinates;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesModel;
import com.daltevex.high_d.parallelcoordinates.geometry.Geometry;
import com.daltevex.high_d.parallelcoordinatesmatrix.AbstractParallelCoordinatesMatrix;
import com.daltevex.high_d.parallelcoordinatesmatrix.DefaultParallelCoordinatesMatrixModel;
import com.daltevex.high_d.parallelcoordinatesmatrix.ParallelCoordinatesMatrix;
import com.daltevex.high_d.parallelcoordinatesmatrix.ParallelCoordinatesMatrixModel;
import com.daltevex.high_d.regression.Regression;
import com.daltevex.high_d.scatterplot.AbstractScatterPlot;
import com.daltevex.high_d.scatterplot.DefaultScatterPlotModel;
import com.daltevex.high_d.scatterplot.ScatterPlot;
import com.daltevex.high_d.scatterplot.ScatterPlotModel;
import com.daltevex.high_d.scatterplotmatrix.AbstractScatterPlotMatrix;
import com.daltevex.high_d.scatterplotmatrix.DefaultScatterPlotMatrixModel;
import com.daltevex.high_d.scatterplotmatrix.ScatterPlotMatrix;
import com.daltevex.high_d.scatterplotmatrix.ScatterPlotMatrixModel;
import com.daltevex.high_d.som.DefaultSOMModel;
import com.daltevex.high_d.som.SOM;
import com.daltevex.high_d.som.SOMModel;
import com.daltevex.high_d.statistics.Statistics;
import com.daltevex.high_d.statistics.StatisticsDataFrame;
import com.daltevex.high_d.table.Table;
import com.daltevex.high_d.tablelens.AbstractTableLens;
import com.daltevex.high_d.tablelens.DefaultTableLensModel;
import com.daltevex.high_d.tablelens.TableLens;
import com.daltevex.high_d.tablelens.TableLensModel;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.license.LicenseModel;
import com.daltevex.license.SimpleLicenseModel;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.subset.MultiBinningDimension;
import com.daltevex.molap.subset.Reducer;
import com.daltevex.molap.subset.SingleBinningDimension;
import com.daltevex.molap.subset.SubsetDataFrame;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.timer.CPExecutor;
import com.daltevex.utils.Iterables;
import com.daltevex.visual.SimpleVisual;
import com.daltevex.visual.SimpleVisualObjects;
import com.daltevex.visual.Visual;

/**
 * Row, Column and Value are the key and value types of the wrapped DataFrame; Component, Font and
 * Color come from the CPFactory and the ColorMapFactory, and Format is passed through to the
 * statistics, table and ordinal filter components.
 */
public abstract class HighDFactory<Component, Color, Font, Format, Row, Column, Value> {
    /**
     * Source of every display property read by the getters and customize methods below; the
     * constructors never leave it null, but setSettings stores whatever it is given.
     */
    protected HighDSettings<Color, ?> settings;

    protected DataFrame<Row, Column, Value> dataFrame;
    /**
     * Cached lazily by getSubsetDataFrame; a null value means it is rebuilt on the next access.
     */
    protected SubsetDataFrame<Row, Column, Value> subsetDataFrame;
    /**
     * Cached lazily by getAnnotationDataFrame, which needs a non-null visual to build it.
     */
    protected DataFrame<?, Column, ?> annotationDataFrame;
    protected Visual<Color, Row, Column> visual;
    /**
     * Main hierarchy whose getFlat() result feeds every model-creating method; forColumns also
     * reads its axis factory.
     */
    protected AxisHierarchy<Row, Column> axisHierarchy;
    /**
     * Second hierarchy used for filters; forColumns passes it on unchanged.
     */
    protected AxisHierarchy<Row, Column> filtersAxisHierarchy;

    /**
     * Static, so it is shared by all factories and replaced only by setLicenseKey.
     */
    private static LicenseModel licenseModel;

    private final ColorMapFactory<Color> colorMapFactory;

    private final CPFactory<Component, Font, ?, Color> cpFactory;
    /**
     * Creates a HighD factory.
     */
    protected HighDFactory(HighDSettings<Color, Font> settings, ColorMapFactory<Color> colorMapFactory, CPFactory cpFactory) {
        // A null settings argument falls back to defaults built from the platform factory, so
        // later property lookups never dereference a null settings object.
        if (settings != null) {
            this.settings = settings;
        } else {
            this.settings = new HighDSettings<Color, Font>(cpFactory);
        }
        this.colorMapFactory = colorMapFactory;
        this.cpFactory = cpFactory;
        // All data-related fields start empty; a subclass or caller must assign a data frame and
        // visual before any model-creating method can return a model.
        this.dataFrame = null;
        this.visual = null;
        this.axisHierarchy = null;
        this.filtersAxisHierarchy = null;
    }

    /**
     * Creates a HighD factory.
     */
    protected HighDFactory(ColorMapFactory<Color> colorMapFactory, CPFactory factory, DataFrame<Row, Column, Value>  dataFrame) {
        // Uses fresh default settings, then setDataFrame wraps the frame in a new SimpleVisual and
        // builds both axis hierarchies from it.
        this(new HighDSettings<Color, Font>(factory), colorMapFactory, factory);
        setDataFrame(dataFrame);
    }

    /**
     * Creates a HighD factory.
     */
    protected HighDFactory(ColorMapFactory<Color> colorMapFactory, CPFactory factory, DataFrame<Row, Column, Value>  dataFrame, Visual<Color, Row, Column> visual) {
        this(new HighDSettings<Color, Font>(factory), colorMapFactory, factory);
        // The visual must be non-null here, because setDataFrame and the two calls below read its
        // probing, selection and filter.
        setDataFrame(dataFrame, visual);
        // Replaces the hierarchies setDataFrame just built with equivalent ones built from the
        // factory argument; getAnnotationDataFrame and getSubsetDataFrame return the frames cached
        // during setDataFrame, so both hierarchies share them.
        setAxisHierarchy(new DefaultAxisHierarchy<Row, Column>(factory, dataFrame, getAnnotationDataFrame(), getSubsetDataFrame(), visual.getProbing(), visual.getSelection(), visual.getFilter(), true, false, 10));
        // Differs from the main hierarchy only in the two boolean flags; the trailing 10 is the
        // same in both.
        setFiltersAxisHierarchy(new DefaultAxisHierarchy<Row, Column>(factory, dataFrame, getAnnotationDataFrame(), getSubsetDataFrame(), visual.getProbing(), visual.getSelection(), visual.getFilter(), false, true, 10));
    }

    /**
     * Creates a HighD factory.
     */
    protected HighDFactory(ColorMapFactory<Color> colorMapFactory, CPFactory factory, DataFrame<Row, Column, Value> dataFrame, SubsetDataFrame<Row, Column, Value> subsetDataFrame, DataFrame<?, Column, ?> annotationDataFrame, Visual<Color, Row, Column> visual, AxisHierarchy<Row, Column> axisHierarchy, AxisHierarchy<Row, Column> filtersAxisHierarchy, HighDSettings settings) {
        // Passing a null settings object here still yields default settings through the delegated
        // constructor.
        this(settings, colorMapFactory, factory);

        // These values are stored exactly as given, with no derivation; any subset or annotation
        // frame left null is built lazily on first access.
        this.dataFrame = dataFrame;
        this.annotationDataFrame = annotationDataFrame;
        this.subsetDataFrame = subsetDataFrame;
        this.visual = visual;
        this.axisHierarchy = axisHierarchy;
        this.filtersAxisHierarchy = filtersAxisHierarchy;
    }

    /**
     * Each getter returns the live property object held by the settings, so setting a value
     * through it changes what later customize calls and lookups see.
     */
    public MutableProperty<Boolean> getShowFiltered() {
        return settings.getProperties().getProperty(HighDSettings.PropertyType.showFiltered);
    }

    public MutableProperty<Boolean> getAntialiasing() {
        return settings.getProperties().getProperty(HighDSettings.PropertyType.antialiasing);
    }

    public MutableProperty<CPCanvas.Rendering> getRendering() {
        return settings.getProperties().getProperty(HighDSettings.PropertyType.rendering);
    }

    public MutableProperty<ColorTheme<Color>> getColorTheme() {
        return settings.getProperties().getProperty(HighDSettings.PropertyType.ColorTheme);
    }

    public MutableProperty<Geometry> getGeometry() {
        return settings.getProperties().getProperty(HighDSettings.PropertyType.geometry);
    }

    /**
     * Swaps the property object itself rather than its value; later getColorTheme calls return the
     * new object.
     */
    public void setColorTheme(MutableProperty<ColorTheme<Color>> colorTheme) {
        settings.getProperties().replaceProperty(HighDSettings.PropertyType.ColorTheme, colorTheme);
    }

    public MutableProperty<InteractionMode> getInteractionMode() {
        return settings.getProperties().getProperty(HighDSettings.PropertyType.InteractionMode);
    }

    /**
     * Swaps the interaction-mode property object; customizeDistribution, customizeFilters and
     * customizeCategoricalFilterComponent read it through getInteractionMode when they run.
     */
    public void setInteractionMode(MutableProperty<InteractionMode> interactionMode) {
        settings.getProperties().replaceProperty(HighDSettings.PropertyType.InteractionMode, interactionMode);
    }

    public MutableProperty<Boolean> getAllowScrolling() {
        return settings.getProperties().getProperty(HighDSettings.PropertyType.allowScrolling);
    }

    /**
     * Declares its own Row, Column and Value parameters, so the new factory may hold a data frame
     * whose key and value types differ from this one's.
     */
    public abstract <Row, Column, Value> HighDFactory<Component, Color, Font, Format, Row, Column, Value> createHighDFactory(DataFrame<Row, Column, Value> dataFrame);

    /**
     * Builds a factory of the same types from fully specified state; forColumns relies on it to
     * share everything but the main axis hierarchy.
     */
    public abstract HighDFactory<Component, Color, Font, Format, Row, Column, Value> createHighDFactory(DataFrame<Row, Column, Value> dataFrame, SubsetDataFrame<Row, Column, Value> subsetDataFrame, DataFrame<?, Column, ?> annotationDataFrame, Visual<Color, Row, Column> visual, AxisHierarchy<Row, Column> axisHierarchy, AxisHierarchy<Row, Column> filtersAxisHierarchy, HighDSettings settings);

    public HighDFactory<Component, Color, ?, Format, Row, Column, Value> forColumns(Column... columns) {
        // Needs a non-null axis hierarchy, because its axis factory is reused; for example
        // forColumns(a, b) yields a hierarchy over just the two columns a and b.
        final DefaultAxisHierarchy<Row, Column> axisHierarchy = new DefaultAxisHierarchy<Row, Column>(getAxisHierarchy().getAxisFactory(), Iterables.forArray(columns));
        // The getters below build and cache the subset and annotation frames here first if they
        // are still null, so the derived factory shares the same cached instances.
        return createHighDFactory(getDataFrame(), getSubsetDataFrame(), getAnnotationDataFrame(), getVisual(), axisHierarchy, getFiltersAxisHierarchy(), settings);
    }

    public HighDFactory<Component, Color, Font, Format, Row, Column, Value> forColumns(Iterable<Column> columns) {
        // Same as the array form, but takes the columns as an Iterable; the result keeps this
        // factory's settings object, so property changes made through either factory are seen by
        // both.
        final DefaultAxisHierarchy<Row, Column> axisHierarchy = new DefaultAxisHierarchy<Row, Column>(getAxisHierarchy().getAxisFactory(), columns);
        return createHighDFactory(getDataFrame(), getSubsetDataFrame(), getAnnotationDataFrame(), getVisual(), axisHierarchy, getFiltersAxisHierarchy(), settings);
    }

    public ColorMapFactory<Color> getColorMapFactory() {
        return colorMapFactory;
    }

    public CPFactory<Component, Font, ?, Color> getCPFactory() {
        return cpFactory;
    }

    public static void setLicenseKey(String username, String key) {
        // Static and global, so calling it once covers every factory instance, including ones
        // already created.
        licenseModel = new SimpleLicenseModel(ApplicationModelFactory.HIGHD_API, username, key);

        // The same key is also handed to each of these six view base classes, each of which keeps
        // its own copy.
        AbstractParallelCoordinates.setLicenseKey(username, key);
        AbstractParallelCoordinatesMatrix.setLicenseKey(username, key);
        AbstractScatterPlot.setLicenseKey(username, key);
        AbstractScatterPlotMatrix.setLicenseKey(username, key);
        AbstractDistributions.setLicenseKey(username, key);
        AbstractTableLens.setLicenseKey(username, key);
    }

    /**
     * Returns the model of this model factory.
     *
     * @return  the model
     */
    public DataFrame<Row, Column, Value> getDataFrame() {
        return dataFrame;
    }

    public Visual<Color, Row, Column> getVisual() {
        return visual;
    }

    public AxisHierarchy<Row, Column> getAxisHierarchy() {
        return axisHierarchy;
    }

    public AxisHierarchy<Row, Column> getFiltersAxisHierarchy() {
        return filtersAxisHierarchy;
    }

    /**
     * Sets the model of this model factory.
     *
     * @param dataFrame the model
     */
    public void setDataFrame(DataFrame<Row, Column, Value> dataFrame) {
        // Builds a default visual from the frame and this factory's color map factory, then
        // delegates, so the subset frame, annotation frame and axis hierarchies are all rebuilt
        // for the new frame.
        setDataFrame(dataFrame, new SimpleVisual<Color, Row, Column>(new SimpleVisualObjects(dataFrame), new SimpleColorMapping<Color, Row, Column>(getColorMapFactory(), dataFrame)));
    }


    /**
     * The visual must be non-null, because the hierarchy construction below reads from it.
     */
    public void setDataFrame(DataFrame<Row, Column, Value> dataFrame, Visual<Color, Row, Column> visual) {
        this.dataFrame = dataFrame;
        this.visual = visual;
        // Clearing both cached frames forces the getters called just below to rebuild them for the
        // new data frame and visual, instead of reusing frames tied to the previous data.
        this.subsetDataFrame = null;
        this.annotationDataFrame = null;

        // Order matters: the visual is assigned and the caches cleared first, so
        // getAnnotationDataFrame and getSubsetDataFrame build fresh frames from the new state, and
        // both hierarchies are then built on the same cached instances.
        this.axisHierarchy = new DefaultAxisHierarchy<Row, Column>(getCPFactory(), dataFrame, getAnnotationDataFrame(), getSubsetDataFrame(), visual.getProbing(), visual.getSelection(), visual.getFilter(), true, false, 10);
        this.filtersAxisHierarchy = new DefaultAxisHierarchy<Row, Column>(getCPFactory(), dataFrame, getAnnotationDataFrame(), getSubsetDataFrame(), visual.getProbing(), visual.getSelection(), visual.getFilter(), false, true, 10);
    }

    public void setDataFrame(DataFrame<Row, Column, Value> dataFrame, SubsetDataFrame<Row, Column, Value> subsetDataFrame, DataFrame<?, Column, ?> annotationDataFrame, Visual<Color, Row, Column> visual, AxisHierarchy<Row, Column> axisHierarchy, AxisHierarchy<Row, Column> filtersAxisHierarchy) {
        // Stores everything as given, with no rebuilding; the caller is responsible for making the
        // pieces consistent with one another.
        this.dataFrame = dataFrame;
        this.subsetDataFrame = subsetDataFrame;
        this.annotationDataFrame = annotationDataFrame;
        this.visual = visual;
        this.axisHierarchy = axisHierarchy;
        this.filtersAxisHierarchy = filtersAxisHierarchy;
    }


    public DataFrame<?, Column, ?> getAnnotationDataFrame() {
        if (annotationDataFrame == null) {
            // Built lazily and cached. It needs a non-null visual, so call this only after the
            // visual has been assigned. It is rebuilt only after setDataFrame clears it or
            // setAnnotationDataFrame replaces it.
            annotationDataFrame = new StatisticsDataFrame<Row, Column>(getCPFactory(), dataFrame, visual.getProbing(), visual.getSelection(), visual.getFilter(), visual.getColorMapping(), visual.getColoring());
        }
        return annotationDataFrame;
    }

    /**
     * Sets the model of this model factory.
     *
     * @param annotationDataFrame the model
     */
    public void setAnnotationDataFrame(DataFrame<?, Column, ?> annotationDataFrame) {
        // Only replaces the cached frame; axis hierarchies already built keep whatever they were
        // built with, and a null value causes a rebuild on the next getAnnotationDataFrame call.
        this.annotationDataFrame = annotationDataFrame;
    }

    public SubsetDataFrame<Row, Column, Value> getSubsetDataFrame() {
        if (subsetDataFrame == null) {
            // Unlike the annotation frame, this tolerates a null visual by passing null filter and
            // selection.
            subsetDataFrame = new SubsetDataFrame<Row, Column, Value>(dataFrame, visual != null ? visual.getFilter() : null, visual != null ? visual.getSelection() : null);
        }
        return subsetDataFrame;
    }

    /**
     * Sets the model of this model factory.
     *
     * @param subsetDataFrame the model
     */
    public void setSubsetDataFrame(SubsetDataFrame<Row, Column, Value> subsetDataFrame) {
        // Only replaces the cached frame; a null value causes getSubsetDataFrame to build a new
        // one on its next call.
        this.subsetDataFrame = subsetDataFrame;
    }

    public void setVisual(Visual<Color, Row, Column> visual) {
        // Does not clear or rebuild the subset frame, annotation frame or axis hierarchies, which
        // are derived from the visual held at the time they were built.
        this.visual = visual;
    }

    public void setAxisHierarchy(AxisHierarchy<Row, Column> axisHierarchy) {
        // Replaces the hierarchy whose flat form later model-creating methods and forColumns read.
        this.axisHierarchy = axisHierarchy;
    }

    public void setFiltersAxisHierarchy(AxisHierarchy<Row, Column> axisHierarchy) {
        this.filtersAxisHierarchy = axisHierarchy;
    }

    public abstract ParallelCoordinates<Component, Color, Row, Column> createParallelCoordinates();

    public abstract ParallelCoordinatesModel<Color, Row, Column> createParallelCoordinatesModel();

    /**
     * Sets the settings of model.
     *
     * @param parallelCoordinates  the parallel coordinates visualization
     */
    protected void customizeParallelCoordinates(ParallelCoordinates<Component, Color, Row, Column> parallelCoordinates) {
        // Copies the current settings values onto the view; this is the only customize method that
        // also applies geometry and scrolling.
        parallelCoordinates.getView().setShowFiltered(settings.getShowFiltered());
        parallelCoordinates.getView().setAntialiasing(settings.getAntialiasing());
        parallelCoordinates.getView().setRendering(settings.getRendering());
        parallelCoordinates.getView().setColorTheme(settings.getColorTheme());
        parallelCoordinates.getView().setGeometry(settings.getGeometry());
        parallelCoordinates.getView().setAllowScrolling(settings.getAllowScrolling());
    }

    public abstract ParallelCoordinatesMatrix<Component, Color, Row, Column> createParallelCoordinatesMatrix();

    /**
     * Sets the settings of model.
     *
     * @param parallelCoordinatesMatrix  the parallel coordinates matrix visualization
     */
    protected void customizeParallelCoordinatesMatrix(ParallelCoordinatesMatrix<Component, Color, Row, Column> parallelCoordinatesMatrix) {
        // Applies only the four common display settings; geometry and scrolling are not copied
        // here.
        parallelCoordinatesMatrix.getView().setShowFiltered(settings.getShowFiltered());
        parallelCoordinatesMatrix.getView().setAntialiasing(settings.getAntialiasing());
        parallelCoordinatesMatrix.getView().setRendering(settings.getRendering());
        parallelCoordinatesMatrix.getView().setColorTheme(settings.getColorTheme());
    }

    public ParallelCoordinatesMatrixModel<Color, Row, Column> createParallelCoordinatesMatrixModel() {
        // Each model-creating method below returns null when no data frame has been set, so
        // callers must handle a null model.
        if (getDataFrame() != null) {
            // Builds a fresh DefaultParallelCoordinatesSettings for each model rather than reading
            // this factory's settings.
            return new DefaultParallelCoordinatesMatrixModel<Color, Row, Column>(getDataFrame(), getVisual(), getAxisHierarchy().getFlat(), getAxisHierarchy(), new DefaultParallelCoordinatesSettings());
        }
        return null;
    }

    public abstract TableLens<Component, Color, Row, Column> createTableLens();

    public TableLensModel<Color, Row, Column> createTableLensModel() {
        if (getDataFrame() != null) {
            // The only model here that also receives the platform factory.
            return new DefaultTableLensModel<Color, Row, Column>(cpFactory, getDataFrame(), getVisual(), getAxisHierarchy().getFlat());
        }
        return null;
    }

    /**
     * Sets the settings of model.
     *
     * @param tableLens  the TableLens visualization
     */
    protected void customizeTableLens(TableLens<Component, Color, Row, Column> tableLens) {
        // The model is updated only when present, while the view always receives the show-filtered
        // value.
        if (tableLens.getModel() != null) {
            tableLens.getModel().setShowFiltered(settings.getShowFiltered());
        }
        tableLens.getView().setShowFiltered(settings.getShowFiltered());
        tableLens.getView().setAntialiasing(settings.getAntialiasing());
        tableLens.getView().setRendering(settings.getRendering());
        tableLens.getView().setColorTheme(settings.getColorTheme());

    }

    public abstract ScatterPlot<Component, Color, Font, Row, Column> createScatterPlot();

    public abstract ScatterPlot<Component, Color, Font, Row, Column> createScatterPlot(ScatterPlotModel<Color, Row, Column> model);

    /**
     * Sets the settings of model.
     *
     * @param scatterPlot  the scatterplot
     */
    protected void customizeScatterPlot(ScatterPlot<Component, Color, Font, Row, Column> scatterPlot) {
        scatterPlot.getView().setShowFiltered(settings.getShowFiltered());
        scatterPlot.getView().setAntialiasing(settings.getAntialiasing());
        scatterPlot.getView().setRendering(settings.getRendering());
        scatterPlot.getView().setColorTheme(settings.getColorTheme());
    }

    public ScatterPlotModel<Color, Row, Column> createScatterPlotModel() {
        if (getDataFrame() != null) {
            // Reading the annotation frame here builds it if it is still null, which needs a
            // non-null visual.
            return new DefaultScatterPlotModel<Color, Row, Column>(getDataFrame(), getAnnotationDataFrame(), getVisual(), getAxisHierarchy().getFlat());
        }
        return null;
    }

    public abstract MDS<Component, Color, Font, Row, Column> createMDS();

    /**
     * Sets the settings of model.
     *
     * @param mds  the MDS
     */
    protected void customizeMDS(MDS<Component, Color, Font, Row, Column> mds) {
        mds.getView().setShowFiltered(settings.getShowFiltered());
        mds.getView().setAntialiasing(settings.getAntialiasing());
        mds.getView().setRendering(settings.getRendering());
        mds.getView().setColorTheme(settings.getColorTheme());
    }

    public abstract MDSScatterPlotModel<Color, Row, Column> createMDSModel();

    public abstract ControlChart<Component, Color, Font, Row, Column> createControlChart();

    /**
     * Sets the settings of model.
     *
     * @param controlChart  the controlChart
     */
    protected void customizeControlChart(ControlChart<Component, Color, Font, Row, Column> controlChart) {
        controlChart.getView().setShowFiltered(settings.getShowFiltered());
        controlChart.getView().setAntialiasing(settings.getAntialiasing());
        controlChart.getView().setRendering(settings.getRendering());
        controlChart.getView().setColorTheme(settings.getColorTheme());
    }

    public ControlChartScatterPlotModel<Color, Row, Column> createControlCharttModel() {
        if (getDataFrame() != null) {
            // Like the scatter plot model, this reads the annotation frame and may trigger its
            // lazy construction.
            return new ControlChartScatterPlotModel<Color, Row, Column>(getDataFrame(), getAnnotationDataFrame(), getVisual(), getAxisHierarchy().getFlat());
        }
        return null;
    }

    public abstract ScatterPlotMatrix<Component, Color, Row, Column> createScatterPlotMatrix();

    /**
     * Sets the settings of model.
     *
     * @param scatterPlotMatrix  the scatterplot matrix
     */
    protected void customizeScatterPlotMatrix(ScatterPlotMatrix<Component, Color, Row, Column> scatterPlotMatrix) {
        scatterPlotMatrix.getView().setShowFiltered(settings.getShowFiltered());
        scatterPlotMatrix.getView().setAntialiasing(settings.getAntialiasing());
        scatterPlotMatrix.getView().setRendering(settings.getRendering());
        scatterPlotMatrix.getView().setColorTheme(settings.getColorTheme());
    }

    public ScatterPlotMatrixModel<Color, Row, Column> createScatterPlotMatrixModel() {
        if (getDataFrame() != null) {
            // Needs only the data frame, visual and the hierarchy's flat form; the subset and
            // annotation frames are not touched.
            return new DefaultScatterPlotMatrixModel<Color, Row, Column>(getDataFrame(), getVisual(), getAxisHierarchy().getFlat());
        }
        return null;
    }

    public abstract CPExecutor createExecutor();

    public abstract Distributions<Component, Color, Row, Column, Value, ?> createDistributions();

    public <Bin> DistributionsModel<Color, Row, Column, Value, Bin> createDistributionsModel() {
        if (getDataFrame() != null) {
            // The only model here built on the subset frame, which is created on demand if it is
            // still null.
            return new DefaultDistributionsModel<Color, Row, Column, Value, Bin>(getDataFrame(), getSubsetDataFrame(), getVisual(), getAxisHierarchy().getFlat());
        }
        return null;
    }

    /**
     * Sets the settings of model.
     *
     * @param distributions  the distributions
     */
    protected void customizeDistribution(Distributions<Component, Color, Row, Column, Value, ?> distributions) {
        distributions.getView().setShowFiltered(settings.getShowFiltered());
        distributions.getView().setAntialiasing(settings.getAntialiasing());
        distributions.getView().setRendering(settings.getRendering());
        distributions.getView().setColorTheme(settings.getColorTheme());
        // Uses this factory's interaction-mode property, so replacing it through
        // setInteractionMode affects distributions customized afterwards.
        distributions.getView().setInteractionMode(getInteractionMode());
    }

    public abstract Statistics<Component, Color, Format, Row, Column, Value> createStatistics();

    /**
     * Sets the settings of model.
     *
     * @param statistics  the statistics
     */
    protected void customizeStatistics(Statistics<Component, Color, Format, Row, Column, Value> statistics) {
        // Reads the factory's color-theme property rather than settings.getColorTheme(), unlike
        // the other customize methods.
        statistics.setColorTheme(getColorTheme());
    }

    public abstract Table<Component, Color, Format, Row, Column, Value> createTable();

    /**
     * Declares its own type parameters, so it can build a table over a data frame and visual other
     * than this factory's.
     */
    public abstract <Row, Column, Value> Table<Component, Color, Format, Row, Column, Value> createTable(DataFrame<Row, Column, Value> dataFrame, Visual<Color, Row, Column> visual);

    protected void customizeTable(Table<Component, Color, Format, Row, Column, Value> table) {
        table.setShowFiltered(settings.getShowFiltered());
        table.setColorTheme(settings.getColorTheme());
    }

    public abstract ListView<Component, Integer, String> createList(Column column);

    public abstract Filters<Component, Color, Row, Column, Value> createFilters();

    public abstract Filters<Component, Color, Row, Column, Value> createFilters(Reducer<Row, Value> reducer);

    public void customizeFilters(Filters<Component, Color, Row, Column, Value> filters) {
        filters.setColorTheme(settings.getColorTheme());
        // The filter container receives both the color theme and the factory's interaction-mode
        // property.
        filters.setInteractionMode(getInteractionMode());
    }

    public abstract CategoricalFilterComponent<Component, Color> createCategoricalFilter(Column column, final Reducer<Row, Value> reducer);

    public abstract <Bin> CategoricalFilterComponent<Component, Color> createCategoricalFilter(Column column, final Reducer<Row, Bin> reducer, final SingleBinningDimension.SingleBinningStrategy<Row, Bin> binningStrategy);

    public abstract <Bin> CategoricalFilterComponent<Component, Color> createCategoricalFilter(Column column, final Reducer<Row, Bin> reducer, final MultiBinningDimension.MultiBinningStrategy<Row, Bin> binningStrategy);

    protected void customizeCategoricalFilterComponent(CategoricalFilterComponent<Component, Color> categoricalFilterComponent) {
        // Individual categorical filters receive the same two settings as the filter container.
        categoricalFilterComponent.setColorTheme(settings.getColorTheme());
        categoricalFilterComponent.setInteractionMode(getInteractionMode());
    }

    public OrdinalFilterComponent<Component, Color, Format> createOrdinalFilter(Column column) {
        // Defaults to no format and 8 bins; for example createOrdinalFilter(c) is the same as
        // createOrdinalFilter(c, null, 8).
        return createOrdinalFilter(column, null, 8);
    }

    public abstract OrdinalFilterComponent<Component, Color, Format> createOrdinalFilter(Column column, CPFormat format, int bins);

    public abstract SOM<Component, Color, Row, Column> createSOM();

    protected SOMModel<Color, Row, Column> createSOMModel() {
        if (getDataFrame() != null) {
            // Creates an empty default model without passing it the data frame; the null check
            // only decides whether any model is returned.
            return new DefaultSOMModel<Color, Row, Column>();
        }
        return null;
    }

    /**
     * Sets the settings of model.
     *
     * @param som  the SOM
     */
    protected void customizeSOM(SOM<Component, Color, Row, Column> som) {
    }

    public abstract BarChart<Component, Color, Row, Column> createBarChart();

    protected BarChartModel<Color, Row, Column> createBarChartModel() {
        if (getDataFrame() != null) {
            // As with the SOM model, the bar chart model is created empty and is returned only
            // when a data frame is present.
            return new DefaultBarChartModel<Color, Row, Column>();
        }
        return null;
    }

    public abstract HeatMap<Component, Color, Row, Column> createHeatMap();

    /**
     * Sets the settings of model.
     *
     * @param barChart  the bar chart
     */
    protected void customizeBarChart(BarChart<Component, Color, Row, Column> barChart) {
    }

    protected HeatMapModel<Color, Row, Column> createHeatMapModel() {
        if (getDataFrame() != null) {
            // The heat map model is likewise created empty and returned only when a data frame is
            // present.
            return new DefaultHeatMapModel<Color, Row, Column>();
        }
        return null;
    }

    /**
     * Sets the settings of model.
     *
     * @param heatMap  the heat map
     */
    protected void customizeHeatMap(HeatMap<Component, Color, Row, Column> heatMap) {
    }

    public abstract Details<Component, Color, Row, Column> createDetails();

    public abstract Clustering<Component, Color, Row, Column> createClustering();

    public abstract Regression<Component, Color, Row, Column> createRegression();

    public void setSettings(HighDSettings settings) {
        // Unlike the constructors, a null argument is stored as is; later property getters and
        // customize calls read whichever object is stored here.
        this.settings = settings;
    }
}
