/*
 * Shows the histograms in Swing by pairing an inner drawing component with a licensed layered
 * pane. The drawing canvas sits in the pane's default layer, and a resize listener stretches it to
 * the pane's full size and schedules a redraw. Hit tests and mouse listeners go to the inner
 * component and its canvas, while the license model, enabling and visibility act on the pane.
 * Refresh drops the cache and rebuilds the overplots before scheduling the redraw.
 */
package com.daltevex.high_d.distributions.swing;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.helper.LicensedLayeredPane;
import com.daltevex.high_d.distributions.AbstractDistributionsComponent;
import com.daltevex.high_d.distributions.AbstractDistributionsView;
import com.daltevex.high_d.distributions.DistributionsComponent;
import com.daltevex.igraphics.Rectangle2D;
import com.daltevex.license.LicenseModel;
import com.daltevex.molap.subset.DistributionDimension;

import java.awt.Color;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

/**
 * The Swing distributions view: the histograms of the visible axes, drawn on the canvas of its
 * component, which fills a layered pane with the unregistered banner above it.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SwingDistributionsView<Row, Column, Value, Bin> extends AbstractDistributionsView<JComponent, Color, Row, Column, Value, Bin> {

    // The outer widget that callers receive and place in a window; it owns the license banner.
    private final LicensedLayeredPane nativeComponent = new LicensedLayeredPane();

    private final ViewComponent component;

    public SwingDistributionsView() {
        super(SwingFactory.getInstance());
        component = new ViewComponent();
        nativeComponent.add(component.getNativeComponent(), JLayeredPane.DEFAULT_LAYER);
        // The canvas is positioned by hand at the origin with the pane's size on every resize, so
        // canvas and pane coordinates stay the same.
        nativeComponent.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                component.getNativeComponent().setBounds(0, 0, nativeComponent.getWidth(), nativeComponent.getHeight());
                component.scheduleUpdate();
            }
        });
    }

    // The cache is cleared and the overplots rebuilt before the redraw is scheduled, so the next
    // paint reflects the changed model.
    @Override
    protected void refresh() {
        component.clearCache();
        component.createOverplots();
        component.scheduleUpdate();
    }

    @Override
    protected DistributionsComponent getDistributionsComponent() {
        return component;
    }

    @Override
    public JComponent getNativeComponent() {
        return nativeComponent;
    }

    // Each hit test takes pixel coordinates on the canvas and answers from the inner component.
    @Override
    public DistributionDimension<Row, Value, Bin> getClosestDistribution(int x, int y) {
        return component.getClosestDistribution(x, y);
    }

    @Override
    public Bin getClosestBin(int x, int y) {
        return component.getClosestBin(x, y);
    }

    @Override
    public List<Bin> getBins(Rectangle2D clip) {
        return component.getBins(clip);
    }

    @Override
    public Row getClosestRow(int x, int y) {
        return component.getClosestRow(x, y);
    }

    // Only the pane needs the license model, since it draws the banner above the canvas.
    @Override
    public void setLicenseModel(LicenseModel licenseModel) {
        nativeComponent.setLicenseModel(licenseModel);
    }

    // Listeners are attached to the canvas rather than the pane, so the events they get are in the
    // same coordinates the hit tests use.
    @Override
    public void addMouseListener(CPCanvas.MouseListener listener) {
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

    // Acts on the outer pane, which contains the canvas.
    @Override
    public void setEnabled(boolean enabled) {
        nativeComponent.setEnabled(enabled);
    }

    @Override
    public void setVisible(boolean visible) {
        nativeComponent.setVisible(visible);
    }

    /**
     * Draws the histograms on its own canvas.
     */
    private final class ViewComponent extends AbstractDistributionsComponent<JComponent, Color, Row, Column, Value, Bin> {

        ViewComponent() {
            // The component is given the enclosing view and the Swing factory.
            super(SwingDistributionsView.this, SwingFactory.getInstance());
        }

        CPCanvas<JComponent> canvas() {
            return canvas;
        }

        /**
         * The size comes from the canvas, which the resize listener keeps equal to the pane.
         */
        @Override
        protected int getWidth() {
            return canvas.getWidth();
        }

        @Override
        protected int getHeight() {
            return canvas.getHeight();
        }

        @Override
        protected void repaint() {
            canvas.refresh();
        }

        @Override
        public void scheduleUpdate() {
            // Restarts the inherited timer instead of drawing at once; refresh and every resize go
            // through here.
            timer.restart();
        }

        @Override
        public JComponent getNativeComponent() {
            // This is the canvas widget that the constructor added to the layered pane.
            return (JComponent) canvas.getNativeComponent();
        }
    }
}
