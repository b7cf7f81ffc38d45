/*
 * Interface for a component that shows statistics about a data frame as a table. It takes the
 * data, the visual state the statistics depend on and an axis group that sets the column order.
 * Its color theme is held as a shared property.
 */
package com.daltevex.high_d.statistics;

import com.daltevex.crossplatform.CPComponent;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.statistics.StatisticsDataFrame.Stat;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.visual.Visual;

/**
 * Renders statistics as a table.
 *
 */
public interface Statistics<Component, Color, Format, R, C, V> extends CPComponent<Component> {

    /**
     * The visual supplies probing, selection, filter and coloring for the source rows, while
     * axisGroupModel decides which columns appear and in what order.
     */
    void setModel(DataFrame dataFrame, Visual<Color, R, C> visual, AxisGroupModel<Stat, C> axisGroupModel);

    MutableProperty<ColorTheme<Color>> getColorTheme();

    void setColorTheme(MutableProperty<ColorTheme<Color>> colorTheme);
}
