/*
 * Turns Swing input on a parallel coordinates view into model changes. Holding S switches to
 * selection mode until a key is released. When reordering is on, dragging an axis moves it and
 * reports its normalized position to the axis locations of its group. When reversing is on,
 * double-clicking a header flips the axis. setView moves every listener from the old view to the
 * new one. draggedAxisView and draggedLocation carry drag state from startDragging through
 * dragAxisTo to stopDragging, so the calls must come in that order.
 */
package com.daltevex.high_d.parallelcoordinates.swing;

import com.daltevex.geom.Rectangle2D;
import com.daltevex.high_d.axis.Alignment;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.AxisView;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.axis.swing.SwingAxisView;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.high_d.parallelcoordinates.AbstractParallelCoordinatesController;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView;
import com.daltevex.igraphics.CPColor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

public class SwingParallelCoordinatesController<Row, Column> extends AbstractParallelCoordinatesController<JComponent, Row, Column> {

    private ParallelCoordinatesView<JComponent, CPColor, Row, Column> view;
    private AxisView draggedAxisView;
    /**
     * This holds the axis's x at drag start; dragAxisTo adds the drag offset to it, and
     * stopDragging resets it to 0.
     */
    private int draggedLocation;

    public SwingParallelCoordinatesController(final ParallelCoordinatesView view) {
        setView(view);
    }

    public ParallelCoordinatesView<JComponent, CPColor, Row, Column> getView() {
        return view;
    }

    public void setView(ParallelCoordinatesView<JComponent, CPColor, Row, Column> view) {
        // Unregistering from the old view stops its events from still driving this controller
        // after a swap.
        if (this.view != null) {
            this.view.getNativeComponent().removeKeyListener(keyListener);
            this.view.removeMouseListener(mouseListener);
            this.view.removeMouseMotionListener(mouseListener);
            this.view.removeDragListener(dragListener);
            this.view.removeHeaderListener(headerListener);
        }
        this.view = view;
        if (view != null) {
            // The component must be focusable to receive the key events the key listener handles.
            this.view.getNativeComponent().setFocusable(true);
            this.view.getNativeComponent().addKeyListener(keyListener);
            this.view.addMouseListener(mouseListener);
            this.view.addMouseMotionListener(mouseListener);
            this.view.addDragListener(dragListener);
            this.view.addHeaderListener(headerListener);
        }
    }

    private final KeyListener keyListener = new KeyAdapter() {
        // This holds the mode before S was pressed, or null when no override is active.
        InteractionMode oldMode;

        public void keyPressed(final KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_S) {
                // Auto-repeat sends repeated key presses, so the old mode is saved only on the
                // first one. With mode M, pressing S saves M and sets Selection, and repeats keep
                // M.
                if (oldMode == null) {
                    oldMode = getMode();
                }
                setMode(InteractionMode.Selection);
            }
        }

        public void keyReleased(final KeyEvent e) {
            // Releasing any key, not only S, restores the saved mode.
            if (oldMode != null) {
                setMode(oldMode);
                oldMode = null;
            }
        }
    };

    private final ParallelCoordinatesView.DragListener dragListener = new ParallelCoordinatesView.DragListener() {
        public void startDragging(AxisView axisView) {
            if (reordering.getValue()) {
                draggedAxisView = axisView;
                // This remembers the axis's starting x, then raises the axis and its label to the
                // drag layer so they paint above the other axes while moving.
                draggedLocation = ((SwingAxisView) axisView).getX();
                ((SwingParallelCoordinatesView) view).getInteractiveComponent().setLayer((SwingAxisView) axisView, JLayeredPane.DRAG_LAYER.intValue());
                ((SwingParallelCoordinatesView) view).getInteractiveComponent().setLayer(((SwingParallelCoordinatesView) view).getLabel(axisView.getModel()), JLayeredPane.DRAG_LAYER.intValue());

                final AxisGroupModel axisGroup = view.getModel().getAxisHierarchy().getAxisGroup(axisView.getModel());
                // This tells the group's axis locations that this axis is being dragged to its
                // normalized position under the current alignment.
                view.getModel().getAxisLocations(axisGroup).drag(view.getAlignment().getValue(), axisView.getModel(), computeNormalizedLocation((SwingAxisView) axisView));

                ((SwingParallelCoordinatesView) view).refresh();
            }
        }

        public void dragAxisTo(AxisView axisView, int location) {
            if (reordering.getValue()) {
                // location is an offset from the starting x. For example, a start of 200 and a
                // location of 35 move the axis to x 235, keeping its y.
                draggedAxisView = axisView;
                ((SwingAxisView) draggedAxisView).setLocation(draggedLocation + location, ((SwingAxisView) draggedAxisView).getY());

                final AxisGroupModel axisGroup = view.getModel().getAxisHierarchy().getAxisGroup(axisView.getModel());
                view.getModel().getAxisLocations(axisGroup).drag(view.getAlignment().getValue(), axisView.getModel(), computeNormalizedLocation((SwingAxisView) axisView));

                ((SwingParallelCoordinatesView) view).refresh();
            }
        }

        public void stopDragging(final AxisView axisView) {
            if (reordering.getValue()) {
                draggedAxisView = null;
                draggedLocation = 0;

                final AxisGroupModel axisGroup = view.getModel().getAxisHierarchy().getAxisGroup(axisView.getModel());
                // This ends the drag in the group's axis locations, then returns the label and
                // axis to the palette layer.
                view.getModel().getAxisLocations(axisGroup).stopDragging();

                ((SwingParallelCoordinatesView) view).getInteractiveComponent().setLayer(((SwingParallelCoordinatesView) view).getLabel(axisView.getModel()), JLayeredPane.PALETTE_LAYER.intValue());
                ((SwingParallelCoordinatesView) view).getInteractiveComponent().setLayer((SwingAxisView) axisView, JLayeredPane.PALETTE_LAYER.intValue());

                ((SwingParallelCoordinatesView) view).refresh();
            }
        }

        private double computeNormalizedLocation(final SwingAxisView axisView) {
            final AxisGroupModel axisGroup = view.getModel().getAxisHierarchy().getAxisGroup(axisView.getModel());
            final Rectangle2D rect = view.getParallelCoordinatesLayout().getBounds(axisGroup);
            final Alignment alignment = view.getAlignment().getValue();
            // This takes the axis center relative to the group bounds as a fraction of their
            // width. For example, bounds at x 100 and width 400, with the axis at x 290 and width
            // 20, give center 300, so (300-100)/400 = 0.5. The result is clamped to 0.05 beyond
            // the alignment's minimum and maximum positions.
            return Math.min(alignment.getMaximumPosition(axisGroup) + 0.05, Math.max(alignment.getMinimumPosition(axisGroup) - 0.05, (axisView.getX() + axisView.getWidth() / 2 - rect.getX()) / rect.getWidth()));
        }
    };


    private ParallelCoordinatesView.HeaderListener headerListener = new ParallelCoordinatesView.HeaderListener() {
        public void headerSelected(AxisView view, int clickCount) {
            // Only double-clicks reverse an axis, and only while reversing is enabled.
            if (clickCount == 2 && reversing.getValue()) {
                final AxisModel axisModel = view.getModel();

                // All four bounds are read before any are written, so the swaps use the original
                // values.
                final double start = axisModel.getInterval().getStart();
                final double end = axisModel.getInterval().getEnd();

                final double max = axisModel.getMaximum();
                final double min = axisModel.getMinimum();

                // Swapping both pairs flips the axis. For example, min 0 and max 10 with interval
                // 2 to 5 become min 10 and max 0 with interval 5 to 2, so the interval still
                // covers the same values.
                axisModel.setMinMax(max , min);
                axisModel.getInterval().setStart(end);
                axisModel.getInterval().setEnd(start);

            }
        }
    };
}
