/*
 * Shows a scatter plot matrix in Swing. An inner component draws the plots on its own canvas,
 * which sits on the default layer of a layered pane that serves as the native component. Resizing
 * the pane stretches the canvas and restarts the component's timer, and refresh rebuilds the
 * overplots before scheduling the same update. Size, row lookup by point or rectangle, and mouse
 * listeners all go to the inner component and its canvas. Enabling, visibility and the license
 * model act on the layered pane.
 */
package com.daltevex.high_d.scatterplotmatrix.swing;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.helper.LicensedLayeredPane;
import com.daltevex.high_d.parallelcoordinatesmatrix.ScatterPlotMatrixComponent;
import com.daltevex.high_d.scatterplotmatrix.AbstractScatterPlotMatrixComponent;
import com.daltevex.high_d.scatterplotmatrix.AbstractScatterPlotMatrixView;
import com.daltevex.igraphics.Rectangle2D;
import com.daltevex.license.LicenseModel;

import java.awt.Color;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

/**
 * The Swing scatter plot matrix view: one small scatter plot per pair of axes, drawn on the canvas
 * of its component, which fills a layered pane with the unregistered banner above it.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SwingScatterPlotMatrixView<Row, Column> extends AbstractScatterPlotMatrixView<JComponent, Color, Row, Column> {

    // This outer pane is the native component; its size sets the canvas bounds on every resize.
    private final LicensedLayeredPane nativeComponent = new LicensedLayeredPane();

    private final ViewComponent component;

    public SwingScatterPlotMatrixView() {
        super(SwingFactory.getInstance());
        // ViewComponent is given this view when it is created.
        component = new ViewComponent();
        nativeComponent.add(component.getNativeComponent(), JLayeredPane.DEFAULT_LAYER);
        nativeComponent.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // A JLayeredPane does not lay out its children by default, so the canvas is sized
                // by hand on each resize.
                component.getNativeComponent().setBounds(0, 0, nativeComponent.getWidth(), nativeComponent.getHeight());
                component.scheduleUpdate();
            }
        });
    }

    @Override
    protected void refresh() {
        // The overplots are rebuilt before the update is scheduled, so that update works from the
        // new set.
        component.createOverplots();
        component.scheduleUpdate();
    }

    @Override
    protected ScatterPlotMatrixComponent getScatterPlotMatrixComponent() {
        return component;
    }

    @Override
    public JComponent getNativeComponent() {
        return nativeComponent;
    }

    @Override
    public Row getClosestRow(int x, int y) {
        return (Row) component.getClosestRow(x, y);
    }

    @Override
    public List<Row> getRows(Rectangle2D rect) {
        return component.getRows(rect);
    }

    @Override
    public int getWidth() {
        // Width and height are the canvas's, not the outer pane's; the resize handler keeps the
        // two the same.
        return component.getNativeComponent().getWidth();
    }

    @Override
    public int getHeight() {
        return component.getNativeComponent().getHeight();
    }

    @Override
    public void setLicenseModel(LicenseModel licenseModel) {
        nativeComponent.setLicenseModel(licenseModel);
    }

    @Override
    public void addMouseListener(CPCanvas.MouseListener listener) {
        // Listeners attach to the canvas, not to the layered pane around it.
        component.canvas().addMouseListener(listener);
    }

    /**
     * The Swing canvas keeps no handle to the listeners it wraps, so they stay attached.
     */
    @Override
    public void removeMouseListener(CPCanvas.MouseListener listener) {
    }

    @Override
    public void addMouseMotionListener(CPCanvas.MouseMotionListener listener) {
        component.canvas().addMouseMotionListener(listener);
    }

    @Override
    public void removeMouseMotionListener(CPCanvas.MouseMotionListener listener) {
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the layered pane changes; in Swing, disabling a container does not disable the
        // canvas inside it.
        nativeComponent.setEnabled(enabled);
    }

    @Override
    public void setVisible(boolean visible) {
        nativeComponent.setVisible(visible);
    }

    /**
     * Draws the plots on its own canvas.
     */
    private final class ViewComponent extends AbstractScatterPlotMatrixComponent<JComponent, Color, Row, Column> {

        ViewComponent() {
            super(SwingScatterPlotMatrixView.this, SwingFactory.getInstance());
        }

        /**
         * Lets the enclosing view reach the inherited canvas to register mouse listeners.
         */
        CPCanvas<JComponent> canvas() {
            return canvas;
        }

        @Override
        protected int getWidth() {
            // Sizes come from the canvas, which the outer resize handler keeps equal to the pane.
            return canvas.getWidth();
        }

        @Override
        protected int getHeight() {
            return canvas.getHeight();
        }

        @Override
        protected void repaint() {
            canvas.repaint();
        }

        @Override
        public void scheduleUpdate() {
            // Public so that both the outer resize handler and the view's refresh can call it.
            timer.restart();
        }

        @Override
        public JComponent getNativeComponent() {
            return canvas.getNativeComponent();
        }
    }
}
