/*
 * Extends the default tree plot model for Swing. All three factories are the Swing factory, passed
 * through raw casts. It also holds the four combo box models for the label, size, height and color
 * fields, as given, and returns each one unchanged from its getter.
 */
package com.daltevex.treeplot.swing;

import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treeplot.DefaultTreePlotModel;

import java.awt.Color;
import java.awt.Font;

import javax.swing.ComboBoxModel;

/**
 * The tree plot of a Swing treemap model, sharing the treemap's choices of the label, size,
 * height and color fields.
 */
public class SwingTreePlotModel<N, Row, Column> extends DefaultTreePlotModel<N, Row, Column, Color, Font> {
    private final ComboBoxModel labelModel;
    private final ComboBoxModel sizeModel;
    private final ComboBoxModel heightModel;
    private final ComboBoxModel colorModel;

    public SwingTreePlotModel(TreeMapModel<N, Row, Column, Color, Font> treeMapModel, ComboBoxModel labelModel, ComboBoxModel sizeModel, ComboBoxModel heightModel, ComboBoxModel colorModel) {
        // The raw casts let the single Swing factory instance fill the color, font and general
        // factory parameters.
        super(treeMapModel, (CPFactory) SwingFactory.getInstance(), (CPFactory) SwingFactory.getInstance(), (CPFactory) SwingFactory.getInstance());
        this.labelModel = labelModel;
        this.sizeModel = sizeModel;
        this.heightModel = heightModel;
        this.colorModel = colorModel;
    }

    public ComboBoxModel getLabelModel() {
        return labelModel;
    }

    public ComboBoxModel getSizeModel() {
        return sizeModel;
    }

    public ComboBoxModel getHeightModel() {
        return heightModel;
    }

    public ComboBoxModel getColorModel() {
        return colorModel;
    }
}
