/*
 * Base view that owns the display properties, the probing selection and a cache of one binned
 * distribution dimension per column. getDistributionDimension builds a dimension on first request
 * from the axis model's bin settings, registers it in the model and caches it. A change to an
 * axis's bin type or count, or removal of the axis from the axis order, drops the cached dimension
 * from both cache and model, and refresh then lets it be rebuilt. Any property change recreates
 * the component's overplots and schedules an update. setModel moves the order listener and, when
 * the model differs, removes every cached dimension from the old model.
 */
package com.daltevex.high_d.distributions;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.igraphics.colortheme.LightColorTheme;
import com.daltevex.molap.subset.AutoSigmaDistributionStrategy;
import com.daltevex.molap.subset.DistributionDimension;
import com.daltevex.molap.subset.FixedDistributionStrategy;
import com.daltevex.molap.subset.FixedSigmaDistributionStrategy;
import com.daltevex.molap.subset.GenedataDistributionStrategy;
import com.daltevex.molap.subset.SingleBinningDimension;
import com.daltevex.order.OrderEvent;
import com.daltevex.order.OrderListener;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertiesListener;
import com.daltevex.common.properties.Property;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.common.properties.EnumProperties;
import com.daltevex.rubberband.RubberBand;
import com.daltevex.rubberband.SimpleRubberBand;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.implementation.SimpleSingleSelection;

import gnu.trove.map.hash.THashMap;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Map;

public abstract class AbstractDistributionsView<Component, Color, Row, Column, Value, Bin> implements DistributionsView<Component, Color, Row, Column, Value, Bin> {

    private DistributionsModel<Color, Row, Column, Value, Bin> model;

    private final RubberBand rubberBand;

    private boolean isSelectionMode = true;

    /**
     * Properties are keyed by PropertyType. The listener added in the constructor reacts to a
     * change in any of them by rebuilding overplots.
     */
    protected final MutableProperties<PropertyType> properties = new EnumProperties<PropertyType>(PropertyType.class);

    /**
     * Each cached dimension is also registered in the model, so entries should be dropped through
     * removeBinnedDimension or setModel to keep cache and model in step.
     */
    private final Map<Column, DistributionDimension<Row, Value, Bin>> binnedDimensions = new THashMap<Column, DistributionDimension<Row, Value, Bin>>();

    /**
     * Holds at most one dimension and bin pair, written by the controller's probe on hover and
     * cleared when the pointer is over no bin.
     */
    final SimpleSingleSelection<AbstractMap.SimpleImmutableEntry<SingleBinningDimension<Row, Bin>, Bin>> probing = new SimpleSingleSelection<AbstractMap.SimpleImmutableEntry<SingleBinningDimension<Row, Bin>, Bin>>();

    private final PropertiesListener<PropertyType> propertiesListener = new PropertiesListener<PropertyType>() {
        public void propertyChanged(PropertyType name, PropertyEvent event) {
            createOverplots();
        }
    };

    private final OrderListener<AxisModel<Row, Column>> orderListener = new OrderListener<AxisModel<Row, Column>>() {
        public void orderChanged(OrderEvent<AxisModel<Row, Column>> event) {
            refresh();
        }

        public void orderVisibility(OrderEvent<AxisModel<Row, Column>> event) {
            refresh();
        }

        public void orderAdded(OrderEvent<AxisModel<Row, Column>> event) {
            refresh();
        }

        // Removed axes give up their dimensions before refresh runs, so the model no longer holds
        // dimensions for columns that are gone.
        public void orderRemoved(OrderEvent<AxisModel<Row, Column>> event) {
            for (AxisModel<Row, Column> axisModel : event.getAffected()) {
                removeBinnedDimension(axisModel.getColumn());
            }
            refresh();
        }
    };

    public AbstractDistributionsView(final CPColorFactory<Color> colorFactory) {
        properties.createProperty(PropertyType.Orientation, Orientation.Horizontal);
        properties.createProperty(PropertyType.ShowFiltered, Boolean.TRUE);
        properties.createProperty(PropertyType.ShowTiming, Boolean.FALSE);
        properties.createProperty(PropertyType.Antialiasing, Boolean.TRUE);
        properties.createProperty(PropertyType.ColorTheme, new LightColorTheme<Color>(colorFactory));
        properties.createProperty(PropertyType.Rendering, CPCanvas.Rendering.Density);
        properties.createProperty(PropertyType.InteractionMode, InteractionMode.Filter);
        // The listener is registered after all defaults are created, so creating them does not
        // trigger createOverplots.
        properties.addPropertiesListener(propertiesListener);

        rubberBand = new SimpleRubberBand();
    }

    public boolean isSelectionMode() {
        return isSelectionMode;
    }

    public void setModel(final DistributionsModel<Color, Row, Column, Value, Bin> model) {
        // The order listener is removed even when the same model is set again; it is re-added
        // below, which leaves exactly one registration. Cached dimensions are kept in that case.
        if (this.model != null) {
            this.model.getAxisGroupModel().getAxisOrder().removeOrderListener(orderListener);
            if (this.model != model) {
                for (DistributionDimension<Row, Value, Bin> dimension : binnedDimensions.values()) {
                    this.model.removeDistributionDimension(dimension);
                }
                binnedDimensions.clear();
            }
        }

        this.model = model;
        // The component receives the new model even when it is null.
        getDistributionsComponent().setModel(model);

        if (this.model != null) {
            this.model.getAxisGroupModel().getAxisOrder().addOrderListener(orderListener);
        }

    }

    public void setSelectionMode(final boolean value) {
        isSelectionMode = value;
    }

    public MutableSingleSelection<AbstractMap.SimpleImmutableEntry<SingleBinningDimension<Row, Bin>, Bin>> getProbing() {
        return probing;
    }

    public DistributionsModel getModel() {
        return model;
    }

    protected abstract void refresh();

    protected abstract DistributionsComponent getDistributionsComponent();

    public Property<Orientation> getOrientation() {
        return properties.getProperty(PropertyType.Orientation);
    }

    public MutableProperty<Boolean> getAntialiasing() {
        return properties.getProperty(PropertyType.Antialiasing);
    }

    public Property<Boolean> getShowFiltered() {
        return properties.getProperty(PropertyType.ShowFiltered);
    }

    public MutableProperty<Boolean> getShowTiming() {
        return properties.getProperty(PropertyType.ShowTiming);
    }

    public MutableProperty<ColorTheme<Color>> getColorTheme() {
        return properties.getProperty(PropertyType.ColorTheme);
    }

    public MutableProperty<InteractionMode> getInteractionMode() {
        return properties.getProperty(PropertyType.InteractionMode);
    }

    public void setInteractionMode(MutableProperty<InteractionMode> interactionMode) {
        properties.replaceProperty(PropertyType.InteractionMode, interactionMode);
    }

    public void setColorTheme(MutableProperty<ColorTheme<Color>> colorTheme) {
        properties.replaceProperty(PropertyType.ColorTheme, colorTheme);
    }

    public void setShowFiltered(MutableProperty<Boolean> showFiltered) {
        properties.replaceProperty(PropertyType.ShowFiltered, showFiltered);
    }

    public void setAntialiasing(MutableProperty<Boolean> antialiasing) {
        properties.replaceProperty(PropertyType.Antialiasing, antialiasing);
    }

    public void setShowTiming(MutableProperty<Boolean> showTiming) {
        properties.replaceProperty(PropertyType.ShowTiming, showTiming);
    }

    public MutableProperty<CPCanvas.Rendering> getRendering() {
        return properties.getProperty(PropertyType.Rendering);
    }

    public void setRendering(MutableProperty<CPCanvas.Rendering> rendering) {
        properties.replaceProperty(PropertyType.Rendering, rendering);
    }

    public DistributionDimension<Row, Value, Bin> getDistributionDimension(final AxisModel<Row, Column> axisModel) {
        final Column column = axisModel.getColumn();

        // A cached dimension is returned as is, so the bin property listeners below are added only
        // when a dimension is actually built.
        if (binnedDimensions.containsKey(column)) {
            return binnedDimensions.get(column);
        }

        DistributionDimension<Row, Value, Bin> dimension;

        if (axisModel.isNumerical()) {
            MutableProperty<AxisModel.BinType> binType = axisModel.getBinType();
            MutableProperty<Integer> binCount = axisModel.getBinCount();

            if (binType != null) {
                // One-shot listener: on the first change it removes itself, discards the cached
                // dimension and refreshes. The rebuild then registers a fresh listener instead of
                // stacking another one.
                PropertyListener<AxisModel.BinType> propertyListener = new PropertyListener<AxisModel.BinType>() {
                    public void propertyChanged(PropertyEvent<AxisModel.BinType> event) {
                        binType.removePropertyListener(this);
                        removeBinnedDimension(axisModel.getColumn());
                        refresh();
                    }
                };
                binType.addPropertyListener(propertyListener);
            }

            if (binCount != null) {
                PropertyListener<Integer> propertyListener = new PropertyListener<Integer>() {
                    public void propertyChanged(PropertyEvent<Integer> event) {
                        binCount.removePropertyListener(this);
                        removeBinnedDimension(axisModel.getColumn());
                        refresh();
                    }
                };
                binCount.addPropertyListener(propertyListener);
            }

            final AxisModel.BinType type;
            // Fixed and Sigma need a bin count above 1 and otherwise fall back to Auto or
            // AutoSigma; for example, Fixed with a count of 1 is built as Auto.
            if (binType != null) {
                switch (binType.getValue()) {
                    case Auto:
                        type = binType.getValue();
                        break;
                    case Fixed:
                        if (binCount != null && binCount.getValue() > 1) {
                            type = binType.getValue();
                        } else {
                            type = AxisModel.BinType.Auto;
                        }
                        break;
                    case AutoSigma:
                        type = binType.getValue();
                        break;
                    case Sigma:
                        if (binCount != null && binCount.getValue() > 1) {
                            type = binType.getValue();
                        } else {
                            type = AxisModel.BinType.AutoSigma;
                        }
                        break;
                    default:
                        type = AxisModel.BinType.Auto;
                }
            } else {
                type = AxisModel.BinType.Auto;
            }

            switch (type) {
                case Auto: {
                    // Non-null values are packed into the front of the array, and only those count
                    // entries are sorted and passed on. For example, values 3, null, 1 give [1, 3]
                    // with count 2.
                    Number[] values = new Number[axisModel.getRowCount()];
                    int count = 0;
                    for (int i = 0; i < axisModel.getRowCount(); i++) {
                        Number value = ((AxisModel) axisModel).getValue(axisModel.getRow(i));
                        if (value != null) {
                            values[count] = value;
                            count++;
                        }
                    }

                    Arrays.sort(values, 0, count);

                    GenedataDistributionStrategy distributionStrategy = new GenedataDistributionStrategy(values, count);
                    dimension = model.createDistributionDimension(column, distributionStrategy);
                    break;
                }

                case Fixed:
                    dimension = model.createDistributionDimension(column, new FixedDistributionStrategy(binCount != null ? binCount.getValue() : (int) Math.sqrt(axisModel.getRowCount()), axisModel.getMinimum(), axisModel.getMaximum()));
                    break;

                case AutoSigma:
                    // Without a bin count property, the bin count is the integer square root of
                    // the row count; for example, 50 rows give 7 bins.
                    dimension = model.createDistributionDimension(column, new AutoSigmaDistributionStrategy(binCount != null ? binCount.getValue() : (int) Math.sqrt(axisModel.getRowCount()), axisModel.getMinimum(), axisModel.getMean(), axisModel.getStdDev(), axisModel.getMaximum()));
                    break;

                case Sigma:
                    dimension = model.createDistributionDimension(column, new FixedSigmaDistributionStrategy(binCount != null ? binCount.getValue() : (int) Math.sqrt(axisModel.getRowCount()), axisModel.getMinimum(), axisModel.getMean(), axisModel.getStdDev(), axisModel.getMaximum()));
                    break;

                default:
                    dimension = null;
            }
        } else {
            // Non-numerical axes get one bin per integer step from minimum to maximum, plus 2. For
            // example, a minimum of 0 and a maximum of 4 give 6 bins.
            final FixedDistributionStrategy distributionStrategy = new FixedDistributionStrategy((int) (axisModel.getMaximum() - axisModel.getMinimum()) + 2, axisModel.getMinimum(), axisModel.getMaximum());
            dimension = model.createDistributionDimension(column, distributionStrategy);

            // Rows are binned by passing each row's axis value to the same fixed strategy that
            // sized the dimension.
            dimension.setBinningStrategy(new SingleBinningDimension.SingleBinningStrategy<Row, Bin>() {
                public boolean isBinnable(Row row) {
                    return distributionStrategy.isBinnable(axisModel.getValue(row));
                }

                public Bin rowToBin(Row row) {
                    return (Bin) distributionStrategy.valueToBin(axisModel.getValue(row));
                }
            });
        }

        // Once cached, the same dimension is returned for this column until it is removed.
        binnedDimensions.put(column, dimension);
        return dimension;
    }

    /**
     * Removes the dimension from both the model and the cache; a column with no cached dimension
     * is ignored.
     */
    protected void removeBinnedDimension(Column column) {
        if (binnedDimensions.containsKey(column)) {
            model.removeDistributionDimension(binnedDimensions.get(column));
            binnedDimensions.remove(column);
        }
    }

    private void createOverplots() {
        // Skipped while there is no component. Otherwise the overplots are rebuilt before the
        // update is scheduled, so the update draws the new overplots.
        if (getDistributionsComponent() != null) {
            getDistributionsComponent().createOverplots();
            getDistributionsComponent().scheduleUpdate();
        }
    }

    public RubberBand getRubberBand() {
        return rubberBand;
    }
}
