/*
 * Builds one filter widget per axis inside a box-layout panel wrapped in a scroll pane, and routes
 * resets to the underlying data dimensions. updateAxis clears everything, then re-adds a widget
 * for each axis in the root's axis order. Numeric axes with a non-degenerate interval get an
 * ordinal range-slider component. String-typed axes get a categorical component that copies the
 * current colour theme, orientation, show-filtered flag and interaction mode, and other axes get
 * none. Any property change re-runs updateOrientation, which switches the layout axis and
 * scrollbar policy and pushes the orientation to the categorical components.
 */
package com.daltevex.high_d.filters.swing;

import com.daltevex.crossplatform.swing.AbstractSwingComponent;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.filters.AbstractFilters;
import com.daltevex.high_d.filters.CategoricalFilterComponent;
import com.daltevex.high_d.filters.Filters;
import com.daltevex.high_d.filters.OrdinalFilterComponent;
import com.daltevex.molap.subset.CategoricalDimension;
import com.daltevex.molap.subset.OrdinalDimension;
import com.daltevex.molap.subset.Reducer;
import com.daltevex.molap.subset.SubsetDataFrame;
import com.daltevex.common.properties.PropertiesListener;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.visual.Visual;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Filters implemented in Swing using JComponents, laid out in a scrollable panel.
 */
public class SwingFilters<R, C, V> extends AbstractFilters<JComponent, Color, R, C, V> {
    private final JScrollPane scrollPane = new JScrollPane();
    private final JPanel panel;
    /**
     * Holds only the categorical components, keyed by column; removeAllColumns clears it.
     */
    private Map<C, CategoricalFilterComponent<JComponent, Color>> components = new HashMap<C, CategoricalFilterComponent<JComponent, Color>>();
    /**
     * Only the dimensions of ordinal widgets are kept, because reset needs them and nothing else
     * here does.
     */
    private final Map<C, OrdinalDimension<R, C, V>> ordinalDimensions = new HashMap<C, OrdinalDimension<R, C, V>>();

    public SwingFilters() {
        super(SwingFactory.getInstance(), Filters.Orientation.Horizontal);
        panel = new JPanel();

        // Reacts to every property, not only orientation, so any change rebuilds the layout and
        // scrollbar policy.
        properties.addPropertiesListener(new PropertiesListener() {
            public void propertyChanged(Object name, PropertyEvent event) {
                updateOrientation();
            }
        });
        // Runs once here so the panel has a layout before it becomes the viewport; it must come
        // after the panel is created.
        updateOrientation();
        scrollPane.setViewportView(panel);
    }

    private void updateOrientation() {
        final boolean horizontal = getOrientation().getValue() == Filters.Orientation.Horizontal;
        // A new BoxLayout is made each time because a BoxLayout is bound to a single container and
        // axis.
        final BoxLayout layout = new BoxLayout(panel, horizontal ? BoxLayout.X_AXIS : BoxLayout.Y_AXIS);
        panel.setLayout(layout);

        // Horizontal mode places the widgets in one row, so only horizontal scrolling is needed;
        // vertical mode stacks them and scrolls vertically.
        if (horizontal) {
            scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        } else {
            scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        }

        // Only categorical components receive the orientation; ordinal widgets are not in this
        // map.
        for (CategoricalFilterComponent<JComponent, Color> component : components.values()) {
            component.getOrientation().setValue(getOrientation().getValue() == Filters.Orientation.Horizontal ? CategoricalFilterComponent.Orientation.Horizontal : CategoricalFilterComponent.Orientation.Vertical);
        }
    }

    public SwingFilters(final SubsetDataFrame<R, C, V> subsetDataFrame, final Visual<Color, R, C> visual, final AxisGroupModel<R, C> axisGroupModel, final Reducer<R, V> reducer) {
        this();
        // Fills the panel right away from the given frame, visual, axis group and reducer.
        setModel(subsetDataFrame, visual, axisGroupModel, reducer);
    }

    public void setStyleClass(String... styleClasses) {
        AbstractSwingComponent.setStyleClass(this, styleClasses);
    }

    /**
     * Clears every filter by calling filterAll on each categorical and ordinal dimension.
     */
    public void reset() {
        for (CategoricalFilterComponent<JComponent, Color> component : components.values()) {
            component.getDimension().filterAll();
        }
        for (OrdinalDimension<R, C, V> dimension : ordinalDimensions.values()) {
            dimension.filterAll();
        }
    }

    protected void updateAxis() {
        // Starts from an empty panel so the rebuilt widgets follow the current axis order without
        // duplicates.
        removeAllColumns();
        for (final AxisModel<R, C> axisModel : root.getAxisOrder()) {
            addColumn(axisModel);
        }
        // Revalidate so Swing lays out the children that were just replaced.
        panel.revalidate();
    }

    public void addColumn(AxisModel<R, C> axisModel) {
        final C column = axisModel.getColumn();
        final SwingFactory factory = SwingFactory.getInstance();
        // A numeric axis whose interval is degenerate fails this test and reaches the String
        // check; if that also fails, the axis gets no widget.
        if (factory.isNumericType(axisModel.getType()) && !axisModel.getInterval().isDegenerate()) {
            final OrdinalDimension<R, C, V> dimension = subsetDataFrame.getOrdinalDimension(column);
            // Built from the unfiltered frame, so the slider spans the column's full range rather
            // than the current subset.
            final OrdinalFilterComponent<JComponent, Color, ?> component = new SwingOrdinalFilterComponent<>(subsetDataFrame.getUnfilteredDataFrame(), column, dimension, visual);
            ordinalDimensions.put(column, dimension);
            panel.add((Component) component.getNativeComponent());
        } else if (factory.isAssignableFrom(String.class, axisModel.getType())) {
            final CategoricalDimension<R, C, V> dimension = subsetDataFrame.getCategoricalDimension(column);
            final CategoricalFilterComponent<JComponent, Color> component = new DefaultSwingCategoricalFilterComponent<>(dimension, visual, reducer);
            component.setColorTheme(getColorTheme());
            // Maps the filters' orientation to the component's own enum, as updateOrientation
            // does.
            component.getOrientation().setValue(getOrientation().getValue() == Filters.Orientation.Horizontal ? CategoricalFilterComponent.Orientation.Horizontal : CategoricalFilterComponent.Orientation.Vertical);
            component.getGapSize().setValue(1);
            component.setShowFiltered(getShowFiltered());
            component.setInteractionMode(getInteractionMode());
            components.put(column, component);
            panel.add((Component) component.getNativeComponent());
        }
    }

    public void removeAllColumns() {
        components.clear();
        ordinalDimensions.clear();
        panel.removeAll();
        // The maps are empty at this point, so this only reapplies the layout and scrollbar
        // policy.
        updateOrientation();
    }

    /**
     * Returns only categorical components; ordinal widgets are not listed.
     */
    public Iterable<CategoricalFilterComponent<JComponent, Color>> getFilterComponents() {
        return components.values();
    }

    public CategoricalFilterComponent<JComponent, Color> getFilterComponent(C column) {
        // Returns null for ordinal or unknown columns.
        return components.get(column);
    }

    @Override
    public JComponent getNativeComponent() {
        // Callers embed the scroll pane, not the inner panel.
        return scrollPane;
    }
}
