package com.daltevex.treeplot;

import com.daltevex.igraphics.CPColor;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapModel;

/**
 * A tree plot: the nodes of a treemap model placed by the values of two fields, each parent
 * drawn around its children.
 */
public interface TreePlotModel<N, Row, Column, Color, Font> {
    TreeMapModel<N, Row, Column, Color, Font> getTreeMapModel();

    /**
     * The x and y selections may be empty; the Swing tree plot then draws only the grid.
     */
    MutableSingleSelection<TreeMapField<N, Column>> getXVariable();

    MutableSingleSelection<TreeMapField<N, Column>> getYVariable();

    Settings<Color> getSettings();

    /**
     * How the tree plot is drawn.
     */
    interface Settings<Color> {
        CPColor<Color> getBackground();

        void setBackground(CPColor<Color> background);

        CPColor<Color> getGridColor();

        void setGridColor(CPColor<Color> gridColor);

        /**
         * This is the width of the grid stroke, and it must not be negative, since BasicStroke
         * rejects negative widths.
         */
        double getGridThickness();

        void setGridThickness(double gridThickness);

        /**
         * @return true if the parents are drawn around their children
         */
        boolean getGroupBy();

        void setGroupBy(boolean groupBy);
    }
}
