/*
 * Clears all filtering by resetting the interval of every axis in every group of the axis
 * hierarchy, walked breadth first, and then resetting the subset data frame. The factory must use
 * Integer rows and String columns.
 */
package com.daltevex.high_d.command;

import com.daltevex.common.command.Command;
import com.daltevex.hierarchy.Hierarchy;
import com.daltevex.high_d.HighDFactory;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;

public class ResetFiltersCommand implements Command {

    private final HighDFactory<?, ?, ?, ?, Integer, String, Object> highDFactory;

    public ResetFiltersCommand(final HighDFactory<?, ?, ?, ?, Integer, String, Object> highDFactory) {
        this.highDFactory = highDFactory;
    }

    @Override
    public void execute() {
        final Hierarchy<AxisGroupModel<Integer, String>> axisGroupHierarchy = highDFactory.getAxisHierarchy().getAxisGroupHierarchy();
        for (AxisGroupModel<?, ?> g : axisGroupHierarchy.breadthFirstIterator()) {
            for (AxisModel axisModel : g.getAxisModels()) {
                axisModel.getInterval().reset();
            }
        }
        highDFactory.getSubsetDataFrame().reset();
    }
}
