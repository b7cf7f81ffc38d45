/*
 * Base for treemap views whose rendering hints follow a shared RenderingHintsModel and whose model
 * and range accessors use the M-prefixed model and mutable interval types. Setting a hints model
 * registers a weak listener and applies the current hints at once. Later change events are then
 * re-applied through the same listener.
 */
package com.daltevex.treemap.v4.view;

import com.daltevex.interval.MutableBoundedInterval;
import com.daltevex.treemap.swing.SwingTreeMapView;
import com.daltevex.treemap.v4.model.MTreeMapModel;
import com.daltevex.util.java2d.RenderingHintsEvent;
import com.daltevex.util.java2d.RenderingHintsListener;
import com.daltevex.util.java2d.RenderingHintsModel;

public abstract class MTreeMapView<N, Row, Column> extends SwingTreeMapView<N, Row, Column> {

    private RenderingHintsModel renderingHintsModel;

    /**
     * Held in a final field so the listener stays reachable for as long as the view does, since
     * the model registers it only weakly.
     */
    private final RenderingHintsListener listener = new RenderingHintsListener() {
        @Override
        public void renderingHintsChanged(RenderingHintsEvent renderingHintsEvent) {
            // Reads the field when the event arrives, so hints come from whichever model is
            // current then; a null model skips the update.
            RenderingHintsModel model = renderingHintsModel;
            if (model != null) {
                setRenderingHints(model.getRenderingHints());
            }
        }
    };

    MTreeMapView(RenderingHintsModel renderingHintsModel) {
        setRenderingHintsModel(renderingHintsModel);
    }

    public void setRenderingHintsModel(RenderingHintsModel renderingHintsModel) {
        // Passing the same model again does nothing, which avoids registering the listener twice
        // on it.
        if (this.renderingHintsModel != renderingHintsModel) {
            this.renderingHintsModel = renderingHintsModel;
            if (renderingHintsModel != null) {
                renderingHintsModel.addWeakRenderingHintsListener(listener);
                // Applies the hints immediately, because the listener fires only on later changes.
                setRenderingHints(renderingHintsModel.getRenderingHints());
            }
        }
    }

    public abstract void setModel(MTreeMapModel<N, Row, Column> model);

    @Override
    public MTreeMapModel<N, Row, Column> getModel() {
        // Unchecked cast; it holds only if the superclass model was set through an MTreeMapModel.
        return (MTreeMapModel<N, Row, Column>) super.getModel();
    }

    @Override
    public MutableBoundedInterval getXRangeModel() {
        return super.getXRangeModel();
    }

    @Override
    public MutableBoundedInterval getYRangeModel() {
        return super.getYRangeModel();
    }
}
