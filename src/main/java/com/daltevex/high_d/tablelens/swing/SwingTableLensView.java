/*
 * Lays out a Swing table lens view in a layered pane: a strip of header buttons at the top and a
 * canvas below it, on which an inner drawing component paints the model's rows. Setting a model
 * moves the axis-order listener from the old model to the new one and rebuilds the header. A
 * resize rebuilds the header too, because the buttons are placed in proportion to the header's
 * width. Drawing is deferred: refresh and createOverplots ask the inner component to schedule an
 * update, which restarts its timer instead of painting at once.
 */
package com.daltevex.high_d.tablelens.swing;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.helper.LicensedLayeredPane;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.tablelens.AbstractTableLensComponent;
import com.daltevex.high_d.tablelens.AbstractTableLensView;
import com.daltevex.high_d.tablelens.TableLensModel;
import com.daltevex.igraphics.Rectangle2D;
import com.daltevex.license.LicenseModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

/**
 * The Swing table lens view: one bar per row and axis, drawn on a canvas under a header with one
 * button per axis; pressing a header button sorts the rows by that axis.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SwingTableLensView<Row, Column> extends AbstractTableLensView<JComponent, Color, Row, Column> {

    // Height of the header strip in pixels; the canvas starts this far down and is that much
    // shorter than the pane.
    private static final int HEADER_HEIGHT = 20;

    private final CPCanvas<JComponent> canvas = SwingFactory.getInstance().createCanvas();

    private final LicensedLayeredPane nativeComponent = new LicensedLayeredPane();

    private final JPanel header = new JPanel(null);

    // Draws the bars and answers the row lookups this view passes on; it shares the canvas and
    // takes its size from it.
    private final ViewComponent component;

    private TableLensModel<Color, Row, Column> model;

    private boolean selectionMode;

    public SwingTableLensView() {
        super(SwingFactory.getInstance());
        component = new ViewComponent(canvas);
        // The header and the canvas share the default layer; the resize listener below sets their
        // bounds.
        nativeComponent.add(header, JLayeredPane.DEFAULT_LAYER);
        nativeComponent.add(canvas.getNativeComponent(), JLayeredPane.DEFAULT_LAYER);
        nativeComponent.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                header.setBounds(0, 0, nativeComponent.getWidth(), HEADER_HEIGHT);
                // Math.max keeps the canvas height from going negative when the pane is shorter
                // than the header; a pane 15 pixels high gives a canvas of height 0 at y 20.
                canvas.getNativeComponent().setBounds(0, HEADER_HEIGHT, nativeComponent.getWidth(), Math.max(0, nativeComponent.getHeight() - HEADER_HEIGHT));
                // The header buttons are placed from the header's width, so they must be laid out
                // again after every resize.
                refresh();
            }
        });
    }

    @Override
    public void setModel(TableLensModel model) {
        // The order listener leaves the old model's axis order first, so later changes to that
        // order no longer reach this view.
        if (this.model != null) {
            this.model.getAxisGroupModel().getAxisOrder().removeOrderListener(orderListener);
        }
        this.model = model;
        if (model != null) {
            model.getAxisGroupModel().getAxisOrder().addOrderListener(orderListener);
        }
        // The drawing component gets the same model, which may be null, before the header is
        // rebuilt.
        component.setModel(model);
        refresh();
    }

    @Override
    public TableLensModel getModel() {
        return model;
    }

    @Override
    protected void createOverplots() {
        // The overplots are rebuilt at once, but the redraw is only scheduled.
        component.createOverplots();
        component.scheduleUpdate();
    }

    /**
     * Places one header button over each visible axis, then redraws the bars.
     */
    @Override
    protected void refresh() {
        // All buttons are dropped and made again on each call, so none outlives its axis or keeps
        // a listener on an older model.
        header.removeAll();
        if (model != null) {
            final int width = header.getWidth();
            final int count = model.getAxisGroupModel().getAxisOrder().size();
            for (int i = 0; i < count; i++) {
                final AxisModel axisModel = (AxisModel) model.getAxisGroupModel().getAxisOrder().get(i);
                final Double location = model.getLocation(axisModel);
                // An axis with no location gets no button.
                if (location == null) {
                    continue;
                }
                // A button spans from this axis's location to the next axis's location; the last
                // axis, or one whose next axis has no location, reaches the right edge at 1.0.
                // Locations 0.25 and 0.5 on a 400-pixel header give x 100 and w 100.
                final Double next = i + 1 < count ? model.getLocation((AxisModel) model.getAxisGroupModel().getAxisOrder().get(i + 1)) : Double.valueOf(1.0);
                final int x = (int) (location * width);
                final int w = (int) ((next != null ? next : 1.0) * width) - x;
                final JButton button = new JButton(axisModel.getName());
                button.setToolTipText(axisModel.getName());
                button.setMargin(new Insets(0, 0, 0, 0));
                button.setFont(button.getFont().deriveFont(Font.PLAIN, button.getFont().getSize2D() - 2));
                button.setFocusable(false);
                button.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Pressing the button asks the model to order the rows by the axis of this
                        // loop step, which the listener captures.
                        model.setOrder(axisModel);
                    }
                });
                // One pixel is left between neighbouring buttons and the width never drops below
                // 1, so the span of 100 gives a 99-pixel button.
                button.setBounds(x, 0, Math.max(1, w - 1), HEADER_HEIGHT);
                header.add(button);
            }
        }
        // After removeAll and add, the header is revalidated and repainted so the new buttons
        // show.
        header.revalidate();
        header.repaint();
        component.scheduleUpdate();
    }

    @Override
    public JComponent getNativeComponent() {
        return nativeComponent;
    }

    @Override
    public Row getClosestRow(int mx, int my) {
        return component.getClosestRow(mx, my);
    }

    @Override
    public List<Row> getRows(Rectangle2D rect) {
        return component.getRows(rect);
    }

    @Override
    public boolean isSelectionMode() {
        return selectionMode;
    }

    @Override
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    // The reported size is the canvas's, so the height leaves out the header's 20 pixels.
    @Override
    public int getWidth() {
        return canvas.getWidth();
    }

    @Override
    public int getHeight() {
        return canvas.getHeight();
    }

    @Override
    public void setLicenseModel(LicenseModel licenseModel) {
        nativeComponent.setLicenseModel(licenseModel);
    }

    @Override
    public void addMouseListener(CPCanvas.MouseListener listener) {
        component.addMouseListener(listener);
    }

    @Override
    public void addMouseMotionListener(CPCanvas.MouseMotionListener listener) {
        component.addMouseMotionListener(listener);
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
     * Draws the bars of the model on the view's canvas.
     */
    private final class ViewComponent extends AbstractTableLensComponent<JComponent, Color, Row, Column> {

        ViewComponent(CPCanvas<JComponent> canvas) {
            super(SwingTableLensView.this, canvas, SwingFactory.getInstance());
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
        protected void refresh() {
            canvas.refresh();
        }

        @Override
        protected void repaint() {
            canvas.repaint();
        }

        @Override
        public void scheduleUpdate() {
            // Each call restarts the inherited timer instead of drawing at once.
            timer.restart();
        }

        @Override
        public JComponent getNativeComponent() {
            return (JComponent) canvas.getNativeComponent();
        }

        @Override
        public void setEnabled(boolean enabled) {
            getNativeComponent().setEnabled(enabled);
        }

        @Override
        public void setVisible(boolean visible) {
            getNativeComponent().setVisible(visible);
        }
    }
}
