/*
 * Extends com.daltevex.treemap's settings with setters that take column numbers. Each number is
 * turned into a field through the model kept at construction.
 */
package com.zalrora;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPFontFactory;
import com.daltevex.treemap.TreeMapField;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of a treemap model, as com.daltevex.treemap's, with fields chosen by column number.
 */
public class DefaultTreeMapSettings<N, Column, Color, Font> extends com.daltevex.treemap.DefaultTreeMapSettings<N, Column, Color, Font> implements TreeMapSettings<N, Column, Color, Font> {
    private final com.daltevex.treemap.TreeMapModel<N, ?, Column, Color, Font> model;

    public DefaultTreeMapSettings(com.daltevex.treemap.TreeMapModel<N, ?, Column, Color, Font> model, CPColorFactory<Color> colorFactory, CPFontFactory<Font> fontFactory, ColorMapFactory<Color> colorMapFactory) {
        super(model, colorFactory, fontFactory, colorMapFactory);
        this.model = model;
    }

    public void setColor(int column) {
        // A negative column clears the color field by passing null.
        setColorTreeMapField(column >= 0 ? model.getTreeMapField(column) : null);
    }

    public void setToolTip(int[] columns) {
        // The list keeps the order of the columns and any duplicates among them. An empty array
        // passes an empty list.
        List<TreeMapField> fields = new ArrayList<>();
        for (int column : columns) {
            fields.add(model.getTreeMapField(column));
        }
        getTooltipVariablesSelection().setSelectedElements(fields);
    }
}
