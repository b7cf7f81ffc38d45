package com.daltevex.high_d.distributions.swing;

import com.daltevex.high_d.distributions.AbstractDistributionsController;
import com.daltevex.high_d.distributions.DistributionsView;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * Probing and selecting bins with the mouse over a Swing distributions view.
 */
public class SwingDistributionsController<Row, Column, Value, Bin> extends AbstractDistributionsController<JComponent, Color, Row, Column, Value, Bin> {

    /**
     * Passing the raw view to the typed setView is an unchecked conversion, hence the suppression.
     */
    @SuppressWarnings("unchecked")
    public SwingDistributionsController(DistributionsView view) {
        setView(view);
    }
}
