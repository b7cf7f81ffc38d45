package com.daltevex.high_d.axis.hierarchy;

import com.daltevex.crossplatform.CPFactory;
import com.daltevex.filter.MutableFilter;
import com.daltevex.hierarchy.MutableHierarchy;
import com.daltevex.hierarchy.SimpleHierarchy;
import com.daltevex.high_d.axis.AxisFactory;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.axis.group.DefaultAxisGroupModel;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.subset.SubsetDataFrame;
import com.daltevex.selection.Selection;
import com.daltevex.selection.SingleSelection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A hierarchy whose root group starts with one axis per column.
 */
public class DefaultAxisHierarchy<R, C> implements AxisHierarchy<R, C> {

    private final AxisFactory<R, C> axisFactory;
    private final SimpleHierarchy<AxisGroupModel<R, C>> hierarchy;
    /**
     * This is built lazily. Null means it is rebuilt on the next getFlat. Only createGroup,
     * moveToGroup and removeFromGroup clear it.
     */
    private DefaultAxisGroupModel<R, C> flat;

    /**
     * The axes of all columns of the data frame; at first only the numerical ones and/or the
     * others are shown, as asked, and no more than the maximum.
     */
    public DefaultAxisHierarchy(CPFactory cpFactory, DataFrame<R, C, ?> dataFrame, DataFrame<?, C, ?> annotationDataFrame, SubsetDataFrame<R, C, ?> subsetDataFrame,
                                SingleSelection<R> probing, Selection<R> selection, MutableFilter<R> filter,
                                boolean showNumerical, boolean showCategorical, int maximumVisible) {
        // Only this constructor hands the subset data frame to the factory.
        this(new AxisFactory<R, C>(cpFactory, dataFrame, subsetDataFrame, annotationDataFrame, probing, selection, filter), dataFrame.columns());
        showFirst(showNumerical, showCategorical, maximumVisible);
    }

    /**
     * The axes the factory makes for all columns of the data frame; at first only the numerical
     * ones (showNumerical) or only the others are shown, no more than the maximum.
     */
    public DefaultAxisHierarchy(AxisFactory<R, C> axisFactory, CPFactory cpFactory, DataFrame<R, C, ?> dataFrame, boolean showNumerical, int maximumVisible) {
        // Exactly one kind is shown: the numerical axes or the others.
        this(axisFactory, cpFactory, dataFrame, showNumerical, !showNumerical, maximumVisible);
    }

    /**
     * The axes the factory makes for all columns of the data frame; at first only the numerical
     * ones and/or the others are shown, as asked, and no more than the maximum.
     */
    public DefaultAxisHierarchy(AxisFactory<R, C> axisFactory, CPFactory cpFactory, DataFrame<R, C, ?> dataFrame, boolean showNumerical, boolean showCategorical, int maximumVisible) {
        this(axisFactory, dataFrame.columns());
        showFirst(showNumerical, showCategorical, maximumVisible);
    }

    private void showFirst(boolean showNumerical, boolean showCategorical, int maximumVisible) {
        // This walks the root's order and keeps shown the first maximumVisible axes of an allowed
        // kind. It hides all the others. Example: maximum 2, showing only numerical axes, root N,
        // C, N, N: the first two N stay shown, C and the last N are hidden. A maximum of zero or
        // less hides every axis.
        final AxisGroupModel<R, C> root = hierarchy.getRoot();
        int visible = 0;
        for (AxisModel<R, C> axisModel : root.getAxisModels()) {
            // The kind is tested before the count, so an axis of the wrong kind does not use up
            // the maximum.
            final boolean shown = (axisModel.isNumerical() ? showNumerical : showCategorical) && visible < maximumVisible;
            if (shown) {
                visible++;
            } else {
                root.getAxisOrder().hide(axisModel);
            }
        }
    }

    /**
     * The axes of the given columns, all shown.
     */
    public DefaultAxisHierarchy(AxisFactory<R, C> axisFactory, Iterable<C> columns) {
        this.axisFactory = axisFactory;
        final List<AxisModel<R, C>> axisModels = new ArrayList<>();
        for (C column : columns) {
            axisModels.add(axisFactory.createAxisModel(column));
        }
        // The root is not collapsible, since setCollapsible is never called on it.
        this.hierarchy = new SimpleHierarchy<AxisGroupModel<R, C>>(new DefaultAxisGroupModel<>("Root", axisModels));
    }

    @Override
    public MutableHierarchy<AxisGroupModel<R, C>> getAxisGroupHierarchy() {
        return hierarchy;
    }

    @Override
    public AxisGroupModel<R, C> getFlat() {
        // A breadth-first walk puts the root's axes before those of its child groups, and
        // shallower groups before deeper ones. The hidden axes are collected apart because the new
        // group first shows all its axes.
        if (flat == null) {
            final List<AxisModel<R, C>> axisModels = new ArrayList<>();
            final List<AxisModel<R, C>> hidden = new ArrayList<>();
            for (AxisGroupModel<R, C> group : hierarchy.breadthFirstIterator()) {
                for (AxisModel<R, C> axisModel : group.getAxisModels()) {
                    axisModels.add(axisModel);
                    if (!group.getAxisOrder().isVisible(axisModel)) {
                        hidden.add(axisModel);
                    }
                }
            }
            flat = new DefaultAxisGroupModel<>("Flat", axisModels);
            flat.getAxisOrder().hide(hidden);
        }
        return flat;
    }

    @Override
    public AxisModel<R, C> getAxisModel(C column) {
        // Breadth-first order makes the group nearest the root win when two groups hold an axis of
        // the same column.
        for (AxisGroupModel<R, C> group : hierarchy.breadthFirstIterator()) {
            final AxisModel<R, C> axisModel = group.getAxisModel(column);
            if (axisModel != null) {
                return axisModel;
            }
        }
        return null;
    }

    @Override
    public AxisGroupModel<R, C> getAxisGroup(AxisModel<R, C> axisModel) {
        for (AxisGroupModel<R, C> group : hierarchy.breadthFirstIterator()) {
            for (AxisModel<R, C> a : group.getAxisModels()) {
                // This compares by identity, so only this very axis matches, not an equal one.
                if (a == axisModel) {
                    return group;
                }
            }
        }
        return null;
    }

    @Override
    @SafeVarargs
    public final AxisGroupModel<R, C> createGroup(AxisGroupModel<R, C> parent, String name, AxisModel<R, C>... axisModels) {
        // The given axes are not taken out of the groups that already hold them. The new group is
        // always collapsible.
        final DefaultAxisGroupModel<R, C> group = new DefaultAxisGroupModel<>(name, Arrays.asList(axisModels));
        group.setCollapsible(true);
        hierarchy.addChild(parent, group);
        flat = null;
        return group;
    }

    /**
     * Moves the axis to the end of the other group, shown or hidden as it was.
     */
    @Override
    public void moveToGroup(AxisGroupModel<R, C> from, AxisGroupModel<R, C> to, AxisModel<R, C> axisModel) {
        // The visibility is read before removal, because removal drops the axis from the order.
        final boolean visible = from.getAxisOrder().isVisible(axisModel);
        ((DefaultAxisGroupModel<R, C>) from).removeAxisModel(axisModel);
        ((DefaultAxisGroupModel<R, C>) to).addAxisModel(axisModel);
        // addAxisModel shows the axis, so an axis that was hidden is hidden again.
        if (!visible) {
            to.getAxisOrder().hide(axisModel);
        }
        flat = null;
    }

    @Override
    public void removeFromGroup(AxisGroupModel<R, C> group, AxisModel<R, C> axisModel) {
        ((DefaultAxisGroupModel<R, C>) group).removeAxisModel(axisModel);
        flat = null;
    }

    /**
     * The root group, holding the axes of no other group.
     */
    public AxisGroupModel<R, C> getRoot() {
        return hierarchy.getRoot();
    }

    @Override
    public AxisFactory<R, C> getAxisFactory() {
        return axisFactory;
    }

    @Override
    public AxisModel<R, C> createClonedAxisModel(C column) {
        // A new axis from the same factory, in no group and with no group listening to it.
        return axisFactory.createAxisModel(column);
    }
}
