/*
 * Scatter plot model over a data frame that combines the rows to plot, an optional annotation
 * frame, a Visual that supplies probing, selection, filter, color mapping and coloring, and a root
 * axis group from which axes are chosen. The two shorter constructors build a default Visual and
 * root group and chain down to the full constructor. That constructor picks initial x and y axes
 * from the root's axis order, then registers listeners on the four axis selections (x, y, y2,
 * size). Each listener copies the new selection into a cached field and fires a scatter plot
 * change. State getters delegate to the Visual, and row access delegates to the data frame.
 */
package com.daltevex.high_d.scatterplot;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.colormapping.implementation.SimpleColorMapping;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.filter.Filter;
import com.daltevex.filter.MutableFilter;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.axis.group.DefaultAxisGroupModel;
import com.daltevex.molap.dataframe.DataFrame;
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

/**
 * Implementing VisualObjects lets the model itself stand for the rows, with object index i mapping
 * to the data frame's row key at position i.
 */
public class DefaultScatterPlotModel<Color, Row, C> extends AbstractScatterPlotModel<Color, Row, C> implements VisualObjects<Row> {
    private final DataFrame<Row, C, ?> dataFrame;
    private final DataFrame<?, C, ?> annotationDataFrame;


    private final Visual<Color,Row,C> visual;

    /**
     * These selections are what callers change; the listeners added in the constructor keep the
     * cached axis fields below in step with them.
     */
    private final MutableSingleSelection<AxisModel<Row, C>> x = new SimpleSingleSelection();
    private final MutableSingleSelection<AxisModel<Row, C>> y = new SimpleSingleSelection();
    private final MutableSingleSelection<AxisModel<Row, C>> y2 = new SimpleSingleSelection();
    private final MutableSingleSelection<AxisModel> size = new SimpleSingleSelection();

    private final AxisGroupModel root;

    /**
     * These cached axis fields are set first by the constructor's search and afterwards only by
     * the selection listeners.
     */
    private AxisModel xAxisModel;
    private AxisModel yAxisModel;
    private AxisModel y2AxisModel;
    private AxisModel sizeAxisModel;

    public DefaultScatterPlotModel(CPFactory factory, ColorMapFactory<Color> colorMapFactory, DataFrame<Row, C, ?> dataFrame) {
        // The Visual's objects and its color mapping are both built on the same data frame, and
        // raw casts bridge the generic types.
        this(factory, colorMapFactory, dataFrame, (Visual) new SimpleVisual(new SimpleVisualObjects((DataFrame) dataFrame), (MutableColorMapping) new SimpleColorMapping(colorMapFactory, (DataFrame) dataFrame)));
    }

    public DefaultScatterPlotModel(CPFactory factory, ColorMapFactory<Color> colorMapFactory, final DataFrame<Row, C, ?> dataFrame, final Visual<Color,Row,C> visual) {
        // The root group is named "Root", has no annotation frame, and is given the Visual's
        // probing, selection and filter, so axis group and plot work on the same state.
        this(dataFrame, null, visual,
                (AxisGroupModel) new DefaultAxisGroupModel(factory, "Root", (DataFrame) dataFrame, (DataFrame) null, (SingleSelection) visual.getProbing(), (Selection) visual.getSelection(), (MutableFilter) visual.getFilter()));
    }

    public DefaultScatterPlotModel(final DataFrame<Row, C, ?> dataFrame, final DataFrame<?, C, ?> annotationDataFrame, final Visual<Color,Row,C> visual, AxisGroupModel<Row,C> root) {

        this.dataFrame = dataFrame;
        this.annotationDataFrame = annotationDataFrame;

        this.visual = visual;

        this.root = root;

        // Prefer the first two numerical axes
        for (AxisModel<Row, C> axisModel : root.getAxisOrder()) {
            if (!axisModel.isNumerical()) {
                continue;
            }
            if (xAxisModel == null) {
                xAxisModel = axisModel;
            } else if (yAxisModel == null) {
                yAxisModel = axisModel;
                break;
            }
        }

        // Fall back to non-numerical axes
        if (yAxisModel == null) {
            for (AxisModel axisModel : root.getAxisOrder()) {
                if (axisModel.isNumerical()) {
                    continue;
                }
                if (xAxisModel == null) {
                    xAxisModel = axisModel;
                } else if (yAxisModel == null) {
                    yAxisModel = axisModel;
                    break;
                }
            }
        }

        // The size axis starts unset, and y2 is never set here.
        sizeAxisModel = null;

        // The listeners are added before the setSelected calls at the end, so any event those
        // calls raise passes through them.
        x.addSingleSelectionListener(new SingleSelectionListener<AxisModel<Row, C>>() {
            @SuppressWarnings({"unchecked"})
            public void selectionChanged(SingleSelectionEvent<AxisModel<Row, C>> event) {
                xAxisModel = event.getCurrentSelection();
                fireScatterPlotChanged();
            }
        });

        y.addSingleSelectionListener(new SingleSelectionListener<AxisModel<Row, C>>() {
            @SuppressWarnings({"unchecked"})
            public void selectionChanged(SingleSelectionEvent<AxisModel<Row, C>> event) {
                yAxisModel = event.getCurrentSelection();
                fireScatterPlotChanged();
            }
        });

        y2.addSingleSelectionListener(new SingleSelectionListener<AxisModel<Row, C>>() {
            @SuppressWarnings({"unchecked"})
            public void selectionChanged(SingleSelectionEvent<AxisModel<Row, C>> event) {
                y2AxisModel = event.getCurrentSelection();
                fireScatterPlotChanged();
            }
        });

        size.addSingleSelectionListener(new SingleSelectionListener<AxisModel>() {
            @SuppressWarnings({"unchecked"})
            public void selectionChanged(SingleSelectionEvent<AxisModel> event) {
                sizeAxisModel = event.getCurrentSelection();
                fireScatterPlotChanged();
            }
        });

        // Only non-null picks are pushed into the selections, so an empty axis order leaves all of
        // them empty.
        if (xAxisModel != null) {
            x.setSelected(xAxisModel);
        }
        if (yAxisModel != null) {
            y.setSelected(yAxisModel);
        }
        if (sizeAxisModel != null) {
            size.setSelected(sizeAxisModel);
        }

    }


    /**
     * Returns the number of objects
     */
    @Override
    public int getObjectCount() {
        // Valid indexes for getObject run from zero to this count minus one.
        return dataFrame.getRowCount();

    }

    @Override
    public Visual<Color, Row, C> getVisual() {
        return visual;
    }

    @Override
    public AxisGroupModel getAxisGroupModel() {
        return root;
    }

    @Override
    public MutableSingleSelection<Row> getProbing() {
        // These accessors return the Visual's own objects, so the model adds no state of its own
        // for probing, selection, filter or coloring.
        return visual.getProbing();
    }

    @Override
    public MutableSelection<Row> getSelection() {
        return visual.getSelection();
    }

    @Override
    public Filter<Row> getFilter() {
        // The raw cast widens the Visual's filter to Filter<Row>.
        return (Filter) visual.getFilter();
    }

    @Override
    public MutableColorMapping<Color, Row, C> getColorMapping() {
        return visual.getColorMapping();
    }

    @Override
    public MutableColoring<Color, Row> getColoring() {
        return visual.getColoring();
    }

    /**
     * Returns the object at the specified index
     *
     * @param index the row index
     */
    @Override
    public Row getObject(final int index) {
        // The row key returned here is the value that the probing and selection objects hold.
        return dataFrame.getRowKey(index);
    }

    @Override
    public MutableSingleSelection<AxisModel<Row, C>> getX() {
        return x;
    }

    @Override
    public MutableSingleSelection<AxisModel<Row, C>> getY() {
        return y;
    }

    @Override
    public MutableSingleSelection<AxisModel<Row, C>> getY2() {
        return y2;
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
        // This is null when the model was built by either of the two shorter constructors.
        return annotationDataFrame;
    }

    @Override
    public AxisModel<Row, C> getXAxisModel() {
        // This returns null when the root group had no axes to pick from.
        return xAxisModel;
    }

    @Override
    public AxisModel<Row, C> getYAxisModel() {
        return yAxisModel;
    }

    @Override
    public AxisModel getY2AxisModel() {
        return y2AxisModel;
    }

    @Override
    public AxisModel getSizeAxisModel() {
        // This stays null until the size selection changes, because the constructor never chooses
        // a size axis.
        return sizeAxisModel;
    }
}
