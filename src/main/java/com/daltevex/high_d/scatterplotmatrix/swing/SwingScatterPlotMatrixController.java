package com.daltevex.high_d.scatterplotmatrix.swing;

import com.daltevex.high_d.scatterplotmatrix.AbstractScatterPlotMatrixController;
import com.daltevex.high_d.scatterplotmatrix.ScatterPlotMatrixView;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * Selection and filtering with the mouse over a Swing scatter plot matrix view.
 */
public class SwingScatterPlotMatrixController<Row, Column> extends AbstractScatterPlotMatrixController<JComponent, Color, Row, Column> {

    /**
     * The view arrives as a raw type, so its type arguments are not checked here.
     */
    @SuppressWarnings("unchecked")
    public SwingScatterPlotMatrixController(ScatterPlotMatrixView view) {
        super(view);
    }
}
