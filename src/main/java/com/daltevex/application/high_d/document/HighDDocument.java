/*
 * Builds and holds everything one document needs: the source frame is wrapped, and a visual
 * holding probing, selection, filter and coloring is built over it. The statistics frame, the
 * filtered subset frame, two axis hierarchies, the parallel-coordinates model, the scatter plot
 * model and the clustering binning all draw on that same wrapper and on the visual's state.
 * Construction order matters because each later object receives earlier ones. Any change to the
 * settings properties sets the modified flag, which only setModified clears.
 */
package com.daltevex.application.high_d.document;

import com.daltevex.application.document.AbstractDocument;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormapping.implementation.SimpleColorMapping;
import com.daltevex.common.properties.PropertiesListener;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.high_d.HighDSettings;
import com.daltevex.high_d.axis.AxisFactory;
import com.daltevex.high_d.axis.hierarchy.AxisHierarchy;
import com.daltevex.high_d.axis.hierarchy.DefaultAxisHierarchy;
import com.daltevex.high_d.mds.MDSScatterPlotModel;
import com.daltevex.high_d.mds.tsne.MatrixOperationsFactory;
import com.daltevex.high_d.parallelcoordinates.DefaultParallelCoordinatesModel;
import com.daltevex.high_d.parallelcoordinates.DefaultParallelCoordinatesSettings;
import com.daltevex.high_d.statistics.StatisticsDataFrame;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.WrappedDataFrame;
import com.daltevex.molap.persistence.DataSourcePersistence;
import com.daltevex.molap.subset.SingleBinningDimension;
import com.daltevex.molap.subset.SubsetDataFrame;
import com.daltevex.timer.CPExecutor;
import com.daltevex.visual.SimpleVisual;
import com.daltevex.visual.SimpleVisualObjects;
import com.daltevex.visual.Visual;

/**
 * Document for High-D, holds all information required to save the document.
 *
 */
public class HighDDocument<Color, Font, File> extends AbstractDocument {

    /**
     * Created from the cross-platform factory in the constructor, where a listener is attached
     * that marks the document modified on every property change.
     */
    private HighDSettings<Color, Font> settings;

    /**
     * Kept as a WrappedDataFrame so that setDataFrame can swap the content inside the wrapper
     * while every object built in the constructor keeps holding the same instance.
     */
    private WrappedDataFrame<Integer, String, Object> dataFrame; // Source data frame

    private final DataSourcePersistence<File> dataSourcePersistence;

    /**
     * Set to true by the settings listener; only an outside call to setModified resets it.
     */
    private boolean modified;

    /**
     * Built over the wrapped frame and the visual's probing, selection, filter, color mapping and
     * coloring, so it reacts to the same interaction state as the views.
     */
    private DataFrame<?, String, ?> annotationDataFrame; // Statistics & Quality Metrics computed on the source data frame

    /**
     * Combines the wrapped frame with the visual's filter and selection.
     */
    private SubsetDataFrame<Integer, String, Object> subsetDataFrame; // Filtered data frame

    private final Visual<Color, Integer, String> visual;

    private final AxisHierarchy axisHierarchy;

    private final AxisHierarchy filtersAxisHierarchy;

    private final DefaultParallelCoordinatesModel parallelCoordinatesModel;

    private final MDSScatterPlotModel<Color, Integer, String> mdsScatterPlotModel;

    /**
     * Taken from the subset frame as its binning dimension named "Clusters", with null passed as
     * the second argument.
     */
    private final SingleBinningDimension<Integer, ?> clusteringModel;

    /**
     * Determines when the logo shall be shown.
     */
    public Boolean isLogoVisible = Boolean.TRUE;

    /**
     * Creates a new Document.
     */
    public HighDDocument(String name, String url, final DataFrame<Integer, String, Object> dataFrame,
                         final DataSourcePersistence<File> dataSourcePersistence,
                         final CPFactory<?, Font, ?, Color> cpFactory, final ColorMapFactory<Color> colorMapFactory,
                         final MatrixOperationsFactory matrixOperationsFactory,
                         CPExecutor executor) {
        super(name, url);

        settings = new HighDSettings<>(cpFactory);

        // A frame that is already wrapped is used as is; any other frame is wrapped and its
        // original columns are added to the wrapper.
        if (dataFrame instanceof WrappedDataFrame) {
            this.dataFrame = (WrappedDataFrame) dataFrame;
        } else {
            this.dataFrame = new WrappedDataFrame<Integer, String, Object>(dataFrame);
            this.dataFrame.addOriginalColumns();
        }
        this.dataSourcePersistence = dataSourcePersistence;

        // The check uses the row count of the incoming frame: 500 rows or more switches rendering
        // to Density, while 499 rows keeps the default. A saved rendering setting loaded later
        // overrides this.
        if (dataFrame.getRowCount() >= 500) {
            getSettings().getRendering().setValue(CPCanvas.Rendering.Density);
        }

        // The visual must exist before the models below, since they take its probing, selection,
        // filter and coloring.
        visual = new SimpleVisual(new SimpleVisualObjects(this.dataFrame),
                new SimpleColorMapping(colorMapFactory, this.dataFrame));

        annotationDataFrame = new StatisticsDataFrame(cpFactory, this.dataFrame, visual.getProbing(), visual.getSelection(),
                visual.getFilter(), visual.getColorMapping(), visual.getColoring());

        subsetDataFrame = new SubsetDataFrame<Integer, String, Object>(this.dataFrame, visual.getFilter(), visual.getSelection());

        // One axis factory serves both hierarchies; they are built with the same factory, frame
        // and value 10 and differ only in the two boolean flags, which are swapped.
        final AxisFactory<Integer, String> axisFactory = new AxisFactory<Integer, String>(cpFactory,
                this.dataFrame, getSubsetDataFrame(), getAnnotationDataFrame(), visual.getProbing(), visual.getSelection(), visual.getFilter());
        axisHierarchy = new DefaultAxisHierarchy<Integer, String>(axisFactory, cpFactory, this.dataFrame, true, false, 10);
        filtersAxisHierarchy = new DefaultAxisHierarchy(axisFactory, cpFactory, this.dataFrame, false, true, 10);

        parallelCoordinatesModel = new DefaultParallelCoordinatesModel(this.dataFrame, visual,
                axisHierarchy, new DefaultParallelCoordinatesSettings());

        // The scatter plot receives the flat view of the main axis hierarchy, so it works on the
        // same axes as the parallel-coordinates model.
        mdsScatterPlotModel = new MDSScatterPlotModel<>(this.dataFrame, visual, axisHierarchy.getFlat(),
                matrixOperationsFactory, executor);

        clusteringModel = subsetDataFrame.getBinningDimension("Clusters", null);

        // Settings changes made while loading, as HighDPersistence.loadGeneralSettings does
        // through these same properties, can set the modified flag too.
        settings.getProperties().addPropertiesListener(new PropertiesListener() {
            @Override
            public void propertyChanged(Object key, PropertyEvent event) {
                setModified(true);
            }
        });
    }

    /**
     * Returns all settings.
     *
     * @return all settings.
     */
    public HighDSettings<Color, Font> getSettings() {
        return settings;
    }

    /**
     * Returns the source data frame.
     *
     * @return the source data frame.
     */
    public DataFrame getDataFrame() {
        return dataFrame;
    }

    public DataSourcePersistence<File> getDataSourcePersistence() {
        return dataSourcePersistence;
    }

    /**
     * Returns the data frame holding all statistics of source data frame.
     *
     * @return the data frame holding all statistics of source data frame.
     */
    public DataFrame<?, String, ?> getAnnotationDataFrame() {
        return annotationDataFrame;
    }

    /**
     * The filtered data frame.
     *
     * @return the filtered data frame.
     */
    public SubsetDataFrame<Integer, String, Object> getSubsetDataFrame() {
        return subsetDataFrame;
    }

    /**
     * The visual holding probing, selection, filter and coloring.
     *
     * @return the visual.
     */
    public Visual<Color, Integer, String> getVisual() {
        return visual;
    }

    public AxisHierarchy<Integer, String> getAxisHierarchy() {
        return axisHierarchy;
    }

    public AxisHierarchy getFiltersAxisHierarchy() {
        return filtersAxisHierarchy;
    }

    public DefaultParallelCoordinatesModel getParallelCoordinatesModel() {
        return parallelCoordinatesModel;
    }

    public MDSScatterPlotModel<Color, Integer, String> getMDSScatterPlotModel() {
        return mdsScatterPlotModel;
    }

    public SingleBinningDimension<Integer, ?> getClusteringModel() {
        return clusteringModel;
    }

    /**
     * Sets the source data frame.
     *
     * @param dataFrame new source data frame.
     */
    public void setDataFrame(DataFrame dataFrame) {
        // The first assignment installs a wrapper, reusing one if given; afterwards new data goes
        // through the wrapper's setDataFrame so the visual, subset and models keep their
        // reference.
        if (this.dataFrame == null) {
            if (dataFrame instanceof WrappedDataFrame) {
                this.dataFrame = (WrappedDataFrame) dataFrame;
            } else {
                this.dataFrame = new WrappedDataFrame(dataFrame);
                this.dataFrame.addOriginalColumns();
            }
        } else {
            this.dataFrame.setDataFrame(dataFrame);
        }
    }

    public void save() {
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

}
