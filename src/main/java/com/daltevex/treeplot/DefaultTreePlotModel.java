/*
 * Holds the state of a tree plot over a treemap model: the model itself, the selected x and y
 * fields, and the drawing settings. At construction it scans the treemap's size fields and selects
 * the first two valid numeric ones as x and y. Settings start with a white background, a light
 * gray grid of thickness 1, and grouping on.
 */
package com.daltevex.treeplot;

import com.daltevex.crossplatform.CPFactory;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPFontFactory;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.implementation.SimpleSingleSelection;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapModel;

/**
 * The tree plot of a treemap model; the x and y fields are the first two numeric fields at
 * first.
 */
public class DefaultTreePlotModel<N, Row, Column, Color, Font> implements TreePlotModel<N, Row, Column, Color, Font> {
    private final TreeMapModel<N, Row, Column, Color, Font> treeMapModel;
    protected final CPColorFactory<Color> colorFactory;
    protected final CPFontFactory<Font> fontFactory;
    protected final CPFactory<?, Font, ?, Color> factory;
    /**
     * Each selection holds at most one field and starts empty. Listeners registered on it by a
     * view are told when the choice changes.
     */
    private final MutableSingleSelection<TreeMapField<N, Column>> xVariable = new SimpleSingleSelection<>();
    private final MutableSingleSelection<TreeMapField<N, Column>> yVariable = new SimpleSingleSelection<>();
    private final DefaultSettings<Color> settings;

    public DefaultTreePlotModel(TreeMapModel<N, Row, Column, Color, Font> treeMapModel, CPColorFactory<Color> colorFactory, CPFontFactory<Font> fontFactory, CPFactory<?, Font, ?, Color> factory) {
        this.treeMapModel = treeMapModel;
        this.colorFactory = colorFactory;
        this.fontFactory = fontFactory;
        this.factory = factory;
        // The settings are built before the field scan and depend only on the color factory.
        settings = new DefaultSettings<>(colorFactory);
        // With a null treemap model, both selections stay empty.
        if (treeMapModel != null) {
            for (TreeMapField<N, Column> field : treeMapModel.getSizeTreeMapFields()) {
                // A field counts as numeric only if it is valid and its type is Number or a
                // subclass. The null check keeps isAssignableFrom from being called with null.
                if (field.isValid() && field.getType() != null && Number.class.isAssignableFrom(field.getType())) {
                    // The first numeric field goes to x and the second to y, and any later ones
                    // are ignored. With fields size (Integer), name (String) and cost (Double), x
                    // is size and y is cost. With only one numeric field, y stays empty.
                    if (xVariable.getSelected() == null) {
                        xVariable.setSelected(field);
                    } else if (yVariable.getSelected() == null) {
                        yVariable.setSelected(field);
                    }
                }
            }
        }
    }

    public TreeMapModel<N, Row, Column, Color, Font> getTreeMapModel() {
        return treeMapModel;
    }

    public MutableSingleSelection<TreeMapField<N, Column>> getXVariable() {
        return xVariable;
    }

    public MutableSingleSelection<TreeMapField<N, Column>> getYVariable() {
        return yVariable;
    }

    public Settings<Color> getSettings() {
        return settings;
    }

    /**
     * Plain mutable holder. The setters accept any value, null included, without checks.
     */
    static class DefaultSettings<Color> implements Settings<Color> {
        private CPColor<Color> background;
        private CPColor<Color> gridColor;
        private double gridThickness = 1;
        private boolean groupBy = true;

        DefaultSettings(CPColorFactory<Color> colorFactory) {
            // Without a color factory, both colors stay null. SwingTreePlot then falls back to
            // white and light gray.
            if (colorFactory != null) {
                background = colorFactory.createRGBColor(255, 255, 255);
                // RGB 224, 224, 224 is a light gray, lighter than the background of text it sits
                // under.
                gridColor = colorFactory.createRGBColor(224, 224, 224);
            }
        }

        public CPColor<Color> getBackground() {
            return background;
        }

        public void setBackground(CPColor<Color> background) {
            this.background = background;
        }

        public CPColor<Color> getGridColor() {
            return gridColor;
        }

        public void setGridColor(CPColor<Color> gridColor) {
            this.gridColor = gridColor;
        }

        public double getGridThickness() {
            return gridThickness;
        }

        public void setGridThickness(double gridThickness) {
            this.gridThickness = gridThickness;
        }

        public boolean getGroupBy() {
            return groupBy;
        }

        public void setGroupBy(boolean groupBy) {
            this.groupBy = groupBy;
        }
    }
}
