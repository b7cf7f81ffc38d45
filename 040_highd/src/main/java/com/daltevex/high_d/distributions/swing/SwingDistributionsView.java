package com.daltevex.high_d.distributions.swing;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.helper.SwingHelper;
import com.daltevex.high_d.distributions.AbstractDistributionsComponent;
import com.daltevex.high_d.distributions.AbstractDistributionsView;
import com.daltevex.high_d.distributions.DistributionsComponent;
import com.daltevex.igraphics.Rectangle2D;
import com.daltevex.license.LicenseModel;
import com.daltevex.molap.subset.DistributionDimension;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;

/**
 * The Swing distributions view: the histograms of the visible axes, drawn on the canvas of its
 * component, which fills a layered pane with the unregistered banner above it.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SwingDistributionsView<Row, Column, Value, Bin> extends AbstractDistributionsView<JComponent, Color, Row, Column, Value, Bin> {

    private final JLayeredPane nativeComponent = new JLayeredPane();

    private final ViewComponent component;

    private JLabel unregisteredLabel;

    public SwingDistributionsView() {
        super(SwingFactory.getInstance());
        component = new ViewComponent();
        nativeComponent.add(component.getNativeComponent(), JLayeredPane.DEFAULT_LAYER);
        nativeComponent.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                component.getNativeComponent().setBounds(0, 0, nativeComponent.getWidth(), nativeComponent.getHeight());
                if (unregisteredLabel != null) {
                    SwingHelper.centerBottom(nativeComponent, unregisteredLabel);
                }
                component.scheduleUpdate();
            }
        });
    }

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

    /**
     * Without a valid licence, a banner with the verification result lies over the bottom of the
     * view.
     */
    @Override
    public void setLicenseModel(LicenseModel licenseModel) {
        if (unregisteredLabel != null) {
            nativeComponent.remove(unregisteredLabel);
            unregisteredLabel = null;
        }
        if (licenseModel == null || licenseModel.verify() != LicenseModel.State.Valid) {
            unregisteredLabel = new JLabel(licenseModel == null ? "Unregistered version" : licenseModel.verify().toString());
            unregisteredLabel.setForeground(new Color(0, 0, 0, 0x3f));
            unregisteredLabel.setFont(unregisteredLabel.getFont().deriveFont(Font.BOLD, 32));
            nativeComponent.add(unregisteredLabel, JLayeredPane.MODAL_LAYER);
            SwingHelper.centerBottom(nativeComponent, unregisteredLabel);
        }
    }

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
            super(SwingDistributionsView.this, SwingFactory.getInstance());
        }

        CPCanvas<JComponent> canvas() {
            return canvas;
        }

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
            timer.restart();
        }

        @Override
        public JComponent getNativeComponent() {
            return (JComponent) canvas.getNativeComponent();
        }
    }
}
