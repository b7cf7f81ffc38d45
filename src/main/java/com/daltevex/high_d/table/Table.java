/*
 * Defines a cross-platform table component over a data frame, generic in component, color, format
 * and row, column and value types. Nested enums name the property keys and the allowed interaction
 * modes, row styles and column resize policies. Nested callbacks let a caller build a details
 * component for a row and draw cell contents. Data arrives through setModel as a show-filtered
 * frame together with a visual and a viewport axis group model, and most settings are exposed as
 * mutable properties.
 */
package com.daltevex.high_d.table;

import com.daltevex.crossplatform.CPComponent;
import com.daltevex.format.CPFormat;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.visual.Visual;

public interface Table<Component, Color, Format, R, C, V> extends CPComponent<Component> {
    /**
     * These are the keys of the property store in AbstractTable; each holds the type of its
     * matching getter, for example ShowFiltered holds a Boolean.
     */
    public enum PropertyType {
        ShowFiltered,
        InteractionMode,
        Style,
        ColorTheme,
        ShowDistribution
    }

    /**
     * These are the values of the InteractionMode property; AbstractTable starts with Select.
     */
    public enum InteractionMode {
        Select,
        Toggle,
        Filter,
        Details,
        None
    }

    /**
     * AbstractTable starts with Border.
     */
    public enum Style {
        Border,
        Alternate
    }

    public enum ColumnResizePolicy {
        Constrained,
        Unconstrained
    }

    public interface DetailsFactory<Component, R> {
        public CPComponent<Component> createDetails(R row);
    }

    /**
     * The renderer is split into create, which makes a component, and render, which fills a given
     * component for one row, column and value.
     */
    public interface CellRenderer<Component, R, C, V> {
        public Component create();
        public void render(Component component, R row, C column, V value);
    }

    public DataFrame<R, C, V> getSortedDataFrame();

    public void reset();

    public MutableProperty<ColorTheme<Color>> getColorTheme();

    /**
     * Sets the color theme.
     */
    public void setColorTheme(MutableProperty<ColorTheme<Color>> colorTheme);

    /**
     * Sets frozen column count.
     *
     * @param frozenColumnCount the number of frozen columns, 0 for no frozen columns.
     */
    public void setFrozenColumnCount(int frozenColumnCount);

    /**
     * The frame passed here is the ShowFilteredDataFrame, which already chooses between the
     * complete and the filtered rows from its own property.
     */
    public void setModel(final ShowFilteredDataFrame<R, C, V> acceptedDataFrame, final Visual<Color, R, C> visual, AxisGroupModel<R, C> viewportAxisGroupModel);
    public MutableProperty<Boolean> getShowFiltered();
    public void setShowFiltered(MutableProperty<Boolean> mutableProperty);
    public MutableProperty<InteractionMode> getInteractionMode();
    public MutableProperty<Boolean> getShowDistribution();

    /**
     * Sets visibility of the column.
     */
    public void setColumnVisible(C column, boolean visible);

    /**
     * Allows or disallows the user to hide a column.
     */
    public void setHidable(C column, boolean hidable);

    /**
     * Sets the primary sort key.
     */
    public void setSortKey(C column);

    public void setLocksmith(Object locksmith);
    public void setFormat(C column, CPFormat format);
    public void setLabel(C column, String label);

    /**
     * Sets the column resize policy.
     */
    public void setColumnResizePolicy(ColumnResizePolicy columnResizePolicy);

    /**
     * The renderer is given per column, so each column can draw its cells with its own component
     * type.
     */
    public void setCellRenderer(C column, Table.CellRenderer<Component, R, C, V> cellRenderer);

    public void adjustColumns(boolean adjustWidth, boolean adjustHeight);

    void setDetailsFactory(boolean editable, DetailsFactory<Component, R> detailsPanelDetailsFactory);
}
