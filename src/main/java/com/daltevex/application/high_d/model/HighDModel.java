/*
 * Declares the model behind the High-D parallel coordinates view. It covers the data source and
 * data frames, the Visual with its probing, selection, filter and color state, the axis
 * hierarchies, loading and saving as XML, and the display settings. Row and column key types are
 * generic, but the annotation frame always has String column keys.
 */
package com.daltevex.application.high_d.model;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.data.source.DataSource;
import com.daltevex.filter.MutableFilter;
import com.daltevex.high_d.axis.hierarchy.AxisHierarchy;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesModel;
import com.daltevex.high_d.parallelcoordinates.geometry.Geometry;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.subset.SubsetDataFrame;
import com.daltevex.visual.Visual;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.io.File;

import nu.xom.Element;

public interface HighDModel<Row, C> {

    DataSource getDataSource();

    DataFrame<Row, C, Object> getDataFrame();

    Visual<Color, Row, C> getVisual();

    AxisHierarchy<Row, C> getAxisHierarchy();

    AxisHierarchy<Row, C> getFiltersAxisHierarchy();

    MutableSingleSelection<Row> getProbing();

    MutableSelection<Row> getSelection();

    MutableFilter<Row> getFilter();

    MutableColorMapping<Color, Row, C> getColorMapping();

    MutableColoring<Color, Row> getColoring();

    void load(Element root);

    void reload(Component contentPane);

    void save(File file, Element root);

    /**
     * Listener registration follows the java.beans pattern: a listener added for a property name
     * hears only changes fired under that name.
     */
    void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);

    DataFrame<?, String, ?> getAnnotationDataFrame();

    SubsetDataFrame<Row, C, Object> getSubsetDataFrame();

    ParallelCoordinatesModel<Color, Row, C> getParallelCoordinatesModel();

    MutableProperties getProperties();

    MutableProperty<Boolean> getShowFiltered();

    MutableProperty<CPCanvas.Rendering> getRendering();

    MutableProperty<Boolean> getAntialiasing();

    MutableProperty<Geometry> getGeometry();

    MutableProperty<InteractionMode> getInteractionMode();

    /**
     * The constant names double as attribute names in the Settings XML element, so renaming one
     * stops settings saved under the old name from being read.
     */
    public enum PropertyType {
        showFiltered,
        geometry,
        antialiasing,
        rendering,
        interactionMode,
    }
}
