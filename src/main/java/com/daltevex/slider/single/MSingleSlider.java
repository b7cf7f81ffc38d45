package com.daltevex.slider.single;

import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;
import com.daltevex.soom.lens.coordinate.OptimizedCoordinateAxisModel;
import com.daltevex.util.swing.mouse.MMouseAdapter;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Vertical slide bar with one cursor.
 */
public class MSingleSlider extends JComponent {
    /**
     * Source of the value and the min/max bounds; every change to it redraws the slider.
     */
    private final SingleSliderModel model;

    private CoordinateAxisModel coordinateAxis;
    private Icon cursorIcon;
    private double alignment;
    private boolean keepCursorVisible = true;

    // 0.0    left alignment
    // 1      right alignment

    public MSingleSlider(final SingleSliderModel model, final Icon cursorIcon, final double alignment) {
        this.model = model;
        this.cursorIcon = cursorIcon;
        this.alignment = alignment;

        model.addSliderListener(new SingleSliderListener() {
            public void sliderChanged(SingleSliderEvent e) {
                // The world range is refreshed on every change, so a setMinMax on the model is
                // reflected before the next paint.
                coordinateAxis.setWorld(model.getMinimum(), model.getMaximum());
                repaint();
            }
        });

        // Coordinate axis model.
        coordinateAxis = new OptimizedCoordinateAxisModel(model.getMinimum(), model.getMaximum());
        // Inverted so larger values are drawn nearer the top.
        coordinateAxis.setDeviceCoordinatesInverted(true); // (0,0) is at the top-left corner

        // Construct mouse adapter for the slider.
        final MMouseAdapter mouseListener = new MMouseAdapter() {

            /**
             * The last event that we did respond to.
             * Might not be the last event we handled.
             */
            private MouseEvent last;

            /**
             * The user has selected the cursor case.
             * Selection is started on mouse pressed on top of the cursor.
             */
            private boolean cursorSelected;

            /**
             * Mouse has been released, no more resizing.
             */
            public void mouseReleased(MouseEvent e) {
                last = null;
                cursorSelected = false;
            }

            /**
             * Mouse has been pressed.
             * Maybe we are selecting the cursor.
             */
            public void mousePressed(MouseEvent e) {
                // The press becomes the reference point for the first drag delta.
                last = e;

                // select cursor
                cursorSelected = getCursorBounds().contains(e.getPoint());

                // A press off the cursor jumps the value to the pressed position and then drags
                // from there.
                if (!cursorSelected) {
                    // mouse pressed outside of the cursor,
                    // update the current value and select the cursor
                    final double y = coordinateAxis.screenToWorld(e.getY());
                    model.setValue(y);
                    // keep the cursor selected!
                    cursorSelected = true;
                }
            }

            // Assumes a press came first; last is null after a release, so a drag with
            // cursorSelected set relies on that ordering.
            public void mouseDragged(MouseEvent e) {
                // the mouse moved from last to e

                if (cursorSelected) {
                    // the cursor is selected

                    final int diff = e.getY() - last.getY();

                    // Movement is applied as a screen delta from the cursor's current screen
                    // position rather than the raw mouse y, so grabbing the cursor off-centre does
                    // not make it jump.
                    int currentY = coordinateAxis.worldToScreen(model.getValue());
                    int newY = currentY + diff;

                    // todo: respect keep cursor with visible

                    double y = coordinateAxis.screenToWorld(newY);
                    model.setValue(y);

                    // Only updated when a drag was applied, which is why last may lag behind the
                    // latest event.
                    last = e;
                }
            }
        };
        addMouseListener(mouseListener);
        addMouseMotionListener(mouseListener);
    }


    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        // Screen size is only known at paint time, so the mapping is refreshed here before any
        // world-to-screen conversion.
        coordinateAxis.setScreenSize(getSize().height);

        // alignment 0 puts the icon flush left, 1 flush right; for example 0.5 with width 100 and
        // icon 20 gives x = 40.
        int x = (int)(alignment * (getSize().width - cursorIcon.getIconWidth()));
        int y = coordinateAxis.worldToScreen(model.getValue());
        int halfHeight = cursorIcon.getIconHeight()/2;

        // Clamps the cursor centre to 0..height; the icon can still overhang by half its height.
        if (keepCursorVisible) {
            y = Math.max(0, y);
            y = Math.min(getSize().height, y);
        }

        // todo: support non-visible icon positions

        cursorIcon.paintIcon(this, g, x, y-halfHeight);
    }


    /**
     * Returns the screen bounds of the cursor.
     */
    private Rectangle getCursorBounds() {
        // Same x and centring as paintComponent, but without the visibility clamp, so hit testing
        // follows the unclamped position.
        final int x = (int)(alignment * (getSize().width - cursorIcon.getIconWidth()));
        final int y = coordinateAxis.worldToScreen(model.getValue()) - cursorIcon.getIconHeight() / 2;
        return new Rectangle(x, y, cursorIcon.getIconWidth(), cursorIcon.getIconHeight());
    }


    /**
     * Returns the screen location of the cursor.
     */
    private Point getCursorLocation() {
        final int x = (int)(alignment * (getSize().width - cursorIcon.getIconWidth()));
        final int y = coordinateAxis.worldToScreen(model.getValue());
        return new Point(x, y);
    }
}
