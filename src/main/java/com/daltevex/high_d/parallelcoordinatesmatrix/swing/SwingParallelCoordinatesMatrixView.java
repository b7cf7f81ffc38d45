package com.daltevex.high_d.parallelcoordinatesmatrix.swing;

import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinates;
import com.daltevex.high_d.parallelcoordinates.swing.SwingParallelCoordinates;
import com.daltevex.high_d.parallelcoordinatesmatrix.AbstractParallelCoordinatesMatrixView;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * The Swing parallel coordinates matrix view: a Swing parallel coordinates plot whose axis groups
 * are the cycles that put every pair of axes side by side.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SwingParallelCoordinatesMatrixView<Row, Column> extends AbstractParallelCoordinatesMatrixView<JComponent, Color, Row, Column> {

    /**
     * Called by the parent's constructor, before the fields of this class are set.
     */
    @Override
    protected ParallelCoordinates<JComponent, Color, Row, Column> createParallelCoordinates() {
        // This must not read fields of this class, since they are still unset when the parent
        // constructor calls it.
        return new SwingParallelCoordinates<Row, Column>();
    }

    /**
     * The axes of the model changed: the cycles are built again.
     */
    @Override
    protected void refresh() {
        // A view with no model has no axes to build cycles from, so refresh does nothing.
        if (model != null) {
            updateParallelCoordinatesModel();
        }
    }

    @Override
    protected CPFactory<JComponent, ?, ?, Color> getFactory() {
        // A raw cast lets the Swing factory singleton serve as the JComponent and Color factory.
        return (CPFactory) SwingFactory.getInstance();
    }

    @Override
    public Object getClosestRow(int x, int y) {
        // The point is passed on unchanged because the plot's component is itself the native
        // component of this view.
        return parallelCoordinates.getView().getClosestRow(x, y);
    }

    @Override
    public JComponent getNativeComponent() {
        return parallelCoordinates.getNativeComponent();
    }
}
