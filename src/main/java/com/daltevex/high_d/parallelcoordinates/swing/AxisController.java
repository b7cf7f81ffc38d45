package com.daltevex.high_d.parallelcoordinates.swing;

import com.daltevex.high_d.axis.swing.SwingAxisView;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

/**
 * Controls one axis of a parallel coordinates view through its header: dragging the header moves
 * the axis (the view hears where it is dragged to, in pixels from where the drag began), and a
 * click on it is passed on with the number of clicks.
 */
public class AxisController<Row, C> {

    /**
     * Axis whose header this controller listens to; subclasses reach its model through getView.
     */
    private final SwingAxisView<Row, C> view;

    private final ParallelCoordinatesView parallelCoordinatesView;

    @SuppressWarnings("unchecked")
    public AxisController(final SwingAxisView axisView, final JButton draggable, final ParallelCoordinatesView parallelCoordinatesView) {
        this.view = axisView;
        this.parallelCoordinatesView = parallelCoordinatesView;
        final MouseAdapter headerMouse = new MouseAdapter() {
            // Screen coordinates are used because the header moves with the axis during a drag, so
            // a position relative to the header would drift.
            private int pressedX;
            private boolean dragging;

            @Override
            public void mousePressed(MouseEvent e) {
                pressedX = e.getXOnScreen();
                dragging = false;
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                // Only the first drag event after a press starts the drag, so the view hears
                // startDragging once per gesture.
                if (!dragging) {
                    dragging = true;
                    parallelCoordinatesView.startDragging(axisView);
                }
                // The shift is always measured from the press point, not from the previous drag
                // event. A press at x=500 and a drag to x=530 gives a shift of 30.
                parallelCoordinatesView.dragAxisTo(axisView, e.getXOnScreen() - pressedX);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                // A press and release without any drag in between sends no stopDragging.
                if (dragging) {
                    dragging = false;
                    parallelCoordinatesView.stopDragging(axisView);
                }
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                parallelCoordinatesView.headerSelected(axisView, e.getClickCount());
            }
        };
        // Both registrations are needed, because drag events arrive only through the motion
        // listener.
        draggable.addMouseListener(headerMouse);
        draggable.addMouseMotionListener(headerMouse);
    }

    public SwingAxisView<Row, C> getView() {
        return view;
    }

    public ParallelCoordinatesView getParallelCoordinatesView() {
        return parallelCoordinatesView;
    }
}
