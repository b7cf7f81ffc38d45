/*
 * Moves the treemap view's current root toward the node under the mouse pointer; the action is
 * bound to the Down arrow. actionPerformed walks the model breadth-first from the current root and
 * tests each node's rendered shape against the pointer. It then either resets to the model's
 * overall root or re-roots at the second node hit. Before changing the root, it calls the view's
 * zoom with the full minimum-to-maximum extents of both range models.
 */
package com.daltevex.treemap.v4.action;

import com.daltevex.interval.BoundedInterval;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.treemap.v4.model.MTreeMapModel;
import com.daltevex.treemap.v4.view.MTreeMapView;

import java.awt.Point;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class DrillDownAction<N, Row, Column> extends AbstractAction {

    private final MTreeMapView<N, Row, Column> view;

    public DrillDownAction(MTreeMapView<N, Row, Column> view) {
        // With no resources model, no icon is set, so the action carries only its name and
        // accelerator.
        this(view, null);
    }

    private DrillDownAction(MTreeMapView<N, Row, Column> view, ResourcesModel resourcesModel) {
        super("Drill Down");
        this.view = view;
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
        if (resourcesModel != null) {
            final URL url = resourcesModel.getUrl("Down16.gif");
            if (url != null) {
                putValue(SMALL_ICON, new ImageIcon(url));
            }
        }
    }

    public void actionPerformed(ActionEvent e) {
        final MTreeMapModel<N, Row, Column> model = view.getModel();
        N root = model.getCurrentRoot();
        model.getProbing().clearSelection();

        Point location = view.getNativeComponent().getMousePosition();
        // getMousePosition returns null when the pointer is outside the component, so a keystroke
        // then only clears the selection.
        if (location != null) {
            final List<N> v = new ArrayList<N>();
            for (final N treeMapNode : model.breadthFirstIterator(root)) {
                Shape renderedShape = view.getRenderedShape(treeMapNode);
                if (renderedShape != null && renderedShape.contains(location.x, location.y)) {
                    // A leaf hit before any second hit sends the view back to the model's overall
                    // root instead of re-rooting; for example, hits of [current root, leaf child]
                    // do this.
                    if (model.hasNoChildren(treeMapNode)) {
                        BoundedInterval xRange = view.getXRangeModel();
                        BoundedInterval yRange = view.getYRangeModel();
                        view.zoom(false, xRange.getMinimum(), xRange.getMaximum(), yRange.getMinimum(), yRange.getMaximum());
                        model.setCurrentRoot(model.getRoot());
                        return;
                    }

                    v.add(treeMapNode);
                    // Hits are collected in breadth-first order, so the second is the shallowest
                    // after the first; with hits [A, B], B becomes the new root.
                    if (v.size() > 1) {
                        BoundedInterval xRange = view.getXRangeModel();
                        BoundedInterval yRange = view.getYRangeModel();
                        view.zoom(false, xRange.getMinimum(), xRange.getMaximum(), yRange.getMinimum(), yRange.getMaximum());
                        model.setCurrentRoot(v.get(1));
                        return;
                    }
                }
            }
        }
    }

}
