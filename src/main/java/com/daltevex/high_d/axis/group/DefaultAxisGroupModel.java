/*
 * Keeps a named group's axes in a SimpleVisibleOrder and passes on their change notices, and
 * changes of its collapsed state, to its own listeners. One shared axisListener is registered on
 * each member axis at construction and in addAxisModel, and unregistered in removeAxisModel, so
 * any change an axis reports goes out through fireAxisChanged. The collapsed flag lives in an
 * inner property whose setter notifies its property listeners and then the group's axis listeners,
 * only when the value really changes. The collapsible flag is plain state that fires nothing.
 */
package com.daltevex.high_d.axis.group;

import com.daltevex.crossplatform.CPFactory;
import com.daltevex.filter.Filter;
import com.daltevex.high_d.axis.AxisFactory;
import com.daltevex.high_d.axis.AxisListener;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.order.MutableVisibleOrder;
import com.daltevex.order.SimpleVisibleOrder;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.common.properties.AbstractProperty;
import com.daltevex.selection.Selection;
import com.daltevex.selection.SingleSelection;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A group holding its axes in a visible order.
 */
public class DefaultAxisGroupModel<R, C> implements AxisGroupModel<R, C> {

    private final String name;
    private final SimpleVisibleOrder<AxisModel<R, C>> axisOrder;
    /**
     * Copy-on-write, so fireAxisChanged iterates a snapshot and a listener may add or remove
     * listeners while being notified. Adding the same listener twice makes it hear each change
     * twice.
     */
    private final List<AxisListener> listeners = new CopyOnWriteArrayList<>();
    private boolean collapsible;
    /**
     * Starts as FALSE, so a new group is expanded whether or not it is collapsible.
     */
    private final Collapsed collapsed = new Collapsed();

    /**
     * A single instance is shared by all member axes so that removeAxisModel can unregister
     * exactly the object addAxisModel registered.
     */
    private final AxisListener axisListener = new AxisListener() {
        @Override
        public void axisChanged() {
            fireAxisChanged();
        }
    };

    /**
     * The collapsed state, as a property a header can show and change.
     */
    private final class Collapsed extends AbstractProperty<Boolean> implements MutableProperty<Boolean> {
        private Boolean value = Boolean.FALSE;

        @Override
        public Boolean getValue() {
            return value;
        }

        @Override
        public void setValue(Boolean value) {
            // Setting the current value again, e.g. false on a new group, does nothing, so
            // listeners hear only real changes; Objects.equals also copes with a null value.
            if (!Objects.equals(this.value, value)) {
                final Boolean old = this.value;
                this.value = value;
                // Property listeners, such as a header, are told before the group's axis
                // listeners, so they already hold the new state when the axes react.
                notifyPropertyChanged(new PropertyEvent<>(old, value));
                fireAxisChanged();
            }
        }
    }

    /**
     * A group of the given axes, all shown.
     */
    public DefaultAxisGroupModel(String name, Iterable<? extends AxisModel<R, C>> axisModels) {
        this.name = name;
        this.axisOrder = new SimpleVisibleOrder<>(axisModels);
        // The order is already built, so the listener goes on the exact axes it holds.
        for (AxisModel<R, C> axisModel : axisOrder.iterableAll()) {
            axisModel.addAxisListener(axisListener);
        }
    }

    /**
     * A group of one axis per column of the data frame, all shown.
     */
    public DefaultAxisGroupModel(CPFactory cpFactory, String name, DataFrame<R, C, ?> dataFrame, DataFrame<?, C, ?> annotationDataFrame,
                                 SingleSelection<R> probing, Selection<R> selection, Filter<R> filter) {
        // Passes null in the AxisFactory slot where DefaultAxisHierarchy passes a subset data
        // frame.
        this(name, createAxisModels(new AxisFactory<R, C>(cpFactory, dataFrame, null, annotationDataFrame, probing, selection, filter), dataFrame));
    }

    /**
     * Makes one axis per column, in the data frame's column order, which becomes the group's
     * initial order.
     */
    private static <R, C> List<AxisModel<R, C>> createAxisModels(AxisFactory<R, C> axisFactory, DataFrame<R, C, ?> dataFrame) {
        final List<AxisModel<R, C>> axisModels = new ArrayList<>();
        for (C column : dataFrame.columns()) {
            axisModels.add(axisFactory.createAxisModel(column));
        }
        return axisModels;
    }

    private void fireAxisChanged() {
        for (AxisListener listener : listeners) {
            listener.axisChanged();
        }
    }

    /**
     * Adds an axis at the end of the order, shown.
     */
    public void addAxisModel(AxisModel<R, C> axisModel) {
        // The new axis joins the order before its listener is attached, so the add itself sends no
        // notice through this group.
        axisOrder.add(axisModel);
        axisModel.addAxisListener(axisListener);
    }

    /**
     * Removes an axis from the group.
     */
    public void removeAxisModel(AxisModel<R, C> axisModel) {
        axisOrder.remove(axisModel);
        axisModel.removeAxisListener(axisListener);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public MutableVisibleOrder<AxisModel<R, C>> getAxisOrder() {
        return axisOrder;
    }

    @Override
    public int getVisibleAxisCount() {
        return axisOrder.size();
    }

    @Override
    public Iterable<AxisModel<R, C>> getAxisModels() {
        return axisOrder.iterableAll();
    }

    @Override
    public AxisModel<R, C> getAxisModel(C column) {
        // Linear search that takes hidden axes into account as well and returns the first axis
        // whose column equals the argument; with no match the result is null.
        for (AxisModel<R, C> axisModel : axisOrder.iterableAll()) {
            if (Objects.equals(axisModel.getColumn(), column)) {
                return axisModel;
            }
        }
        return null;
    }

    @Override
    public boolean isCollapsible() {
        return collapsible;
    }

    @Override
    public void setCollapsible(boolean collapsible) {
        // Only stores the flag; it neither changes the collapsed state nor notifies anyone.
        this.collapsible = collapsible;
    }

    @Override
    public boolean isCollapsed() {
        // Unboxes the property's Boolean value.
        return collapsed.getValue();
    }

    @Override
    public void setCollapsed(boolean collapsed) {
        this.collapsed.setValue(collapsed);
    }

    @Override
    public MutableProperty<Boolean> collapsedProperty() {
        return collapsed;
    }

    @Override
    public void addAxisListener(AxisListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeAxisListener(AxisListener listener) {
        listeners.remove(listener);
    }

    @Override
    public String toString() {
        return name;
    }
}
