/*
 * Moves the treemap's current root up to its parent; the action is bound to the Up arrow with no
 * modifiers. Before re-rooting, it clears the probing selection and calls the view's zoom with the
 * full minimum-to-maximum extents of both range models.
 */
package com.daltevex.treemap.v4.action;

import com.daltevex.interval.BoundedInterval;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.treemap.v4.model.MTreeMapModel;
import com.daltevex.treemap.v4.view.MTreeMapView;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class DrillUpAction<N, Row, Column> extends AbstractAction {

    private final MTreeMapView<N, Row, Column> view;

    public DrillUpAction(MTreeMapView<N, Row, Column> view) {
        this(view, null);
    }

    private DrillUpAction(MTreeMapView<N, Row, Column> view, ResourcesModel resourcesModel) {
        super("Drill Up");
        this.view = view;
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
        if (resourcesModel != null) {
            final URL url = resourcesModel.getUrl("Up16.gif");
            if (url != null) {
                putValue(SMALL_ICON, new ImageIcon(url));
            }
        }
    }

    public void actionPerformed(ActionEvent e) {
        final MTreeMapModel<N, Row, Column> model = view.getModel();
        model.getProbing().clearSelection();
        // At the model root there is no parent to move to, so only the selection is cleared.
        if (!model.isRoot(model.getCurrentRoot())) {
            BoundedInterval xRange = view.getXRangeModel();
            BoundedInterval yRange = view.getYRangeModel();
            view.zoom(false, xRange.getMinimum(), xRange.getMaximum(), yRange.getMinimum(), yRange.getMaximum());
            // The parent is read from the current root before setCurrentRoot replaces it.
            N root = model.getParent(model.getCurrentRoot());
            model.setCurrentRoot(root);
        }
    }

}
