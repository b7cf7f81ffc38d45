/*
 * Shows summary statistics for a data frame in a table component. setModel wraps the source data
 * in two layers: a StatisticsDataFrame that computes values from the visual state, then a
 * presentation frame that adds a name column and follows the axis order. The result is handed to
 * the table together with a new visual built for the statistics rows. Color theme and native
 * component are delegated to the table.
 */
package com.daltevex.high_d.statistics;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.colormapping.implementation.SimpleColorMapping;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.filter.Filter;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.statistics.StatisticsDataFrame.Stat;
import com.daltevex.high_d.table.ShowFilteredDataFrame;
import com.daltevex.high_d.table.Table;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.visual.SimpleVisual;
import com.daltevex.visual.SimpleVisualObjects;
import com.daltevex.visual.Visual;

public abstract class AbstractStatistics<Component, Color, Format, R, C, V> implements Statistics<Component, Color, Format, R, C, V> {

    private final CPFactory factory;
    private final ColorMapFactory<Color> colorMapFactory;
    protected final Table<Component, Color, Format, Stat, C, Object> table;

    public AbstractStatistics(final CPFactory factory, final ColorMapFactory<Color> colorMapFactory) {
        this.factory = factory;
        this.colorMapFactory = colorMapFactory;

        // createTable runs inside the constructor, before any subclass field initializers have
        // run.
        table = createTable();
    }

    public void setModel(DataFrame dataFrame, Visual<Color, R, C> visual, AxisGroupModel<Stat, C> axisGroupModel) {
        // The statistics frame reads probing, selection, filter, color mapping and coloring from
        // the source visual, so its values follow those states.
        StatisticsDataFrame statisticsDataFrame = new StatisticsDataFrame(factory, dataFrame, visual.getProbing(), visual.getSelection(), (Filter) visual.getFilter(), visual.getColorMapping(), visual.getColoring());
        // The presentation layer reorders columns to follow axisGroupModel and puts the Stat name
        // column first.
        DataFrame<Stat, C, Object> annotationDataFrame = new PresentationStatisticsDataFrame(factory, statisticsDataFrame, axisGroupModel);
        SimpleVisualObjects<Stat> visualObjects = new SimpleVisualObjects<Stat>(annotationDataFrame);
        // The table's visual uses the annotation probing and selection of the source visual, and a
        // new color mapping built over the statistics frame.
        Visual<Color, Stat, C> v = new SimpleVisual(visualObjects, visual.getAnnotationProbing(), visual.getAnnotationSelection(), (MutableColorMapping) new SimpleColorMapping(colorMapFactory, annotationDataFrame));
        // The same frame is passed twice to ShowFilteredDataFrame, and the table's own show
        // filtered property drives it.
        table.setModel(new ShowFilteredDataFrame(annotationDataFrame, annotationDataFrame, table.getShowFiltered()), v, axisGroupModel);
    }

    protected abstract Table<Component, Color, Format, Stat, C, Object> createTable();

    public MutableProperty<ColorTheme<Color>> getColorTheme() {
        return table.getColorTheme();
    }

    public void setColorTheme(final MutableProperty<ColorTheme<Color>> colorTheme) {
        table.setColorTheme(colorTheme);
    }

    public Component getNativeComponent() {
        return table.getNativeComponent();
    }
}
