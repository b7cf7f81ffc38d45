package com.daltevex.high_d.scatterplotmatrix.swing;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.helper.SwingHelper;
import com.daltevex.high_d.parallelcoordinatesmatrix.ScatterPlotMatrixComponent;
import com.daltevex.high_d.scatterplotmatrix.AbstractScatterPlotMatrixComponent;
import com.daltevex.high_d.scatterplotmatrix.AbstractScatterPlotMatrixView;
import com.daltevex.igraphics.Rectangle2D;
import com.daltevex.license.LicenseModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;

/**
 * The Swing scatter plot matrix view: one small scatter plot per pair of axes, drawn on the canvas
 * of its component, which fills a layered pane with the unregistered banner above it.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SwingScatterPlotMatrixView<Row, Column> extends AbstractScatterPlotMatrixView<JComponent, Color, Row, Column> {

    private final JLayeredPane nativeComponent = new JLayeredPane();

    private final ViewComponent component;

    private JLabel unregisteredLabel;

    public SwingScatterPlotMatrixView() {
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
        return component.getNativeComponent().getWidth();
    }

    @Override
    public int getHeight() {
        return component.getNativeComponent().getHeight();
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
     * Draws the plots on its own canvas.
     */
    private final class ViewComponent extends AbstractScatterPlotMatrixComponent<JComponent, Color, Row, Column> {

        ViewComponent() {
            super(SwingScatterPlotMatrixView.this, SwingFactory.getInstance());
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
            canvas.repaint();
        }

        @Override
        public void scheduleUpdate() {
            timer.restart();
        }

        @Override
        public JComponent getNativeComponent() {
            return canvas.getNativeComponent();
        }
    }
}
