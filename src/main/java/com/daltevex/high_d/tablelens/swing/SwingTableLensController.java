package com.daltevex.high_d.tablelens.swing;

import com.daltevex.high_d.tablelens.AbstractTableLensController;
import com.daltevex.high_d.tablelens.TableLensView;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * Selection and filtering with the mouse over a Swing table lens view.
 */
public class SwingTableLensController<Row, Column> extends AbstractTableLensController<JComponent, Color, Row, Column> {

    @SuppressWarnings("unchecked")
    public SwingTableLensController(TableLensView view) {
        // The raw view from SwingTableLens.createController is passed where a typed view is
        // expected.
        setView(view);
    }
}
