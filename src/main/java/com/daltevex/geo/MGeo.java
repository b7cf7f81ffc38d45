/*
 * Swing component that hosts one GeoView, stacked with OverlayLayout, and a GeoController that
 * turns mouse input on that view into selection, probing and zooming. Model calls are forwarded
 * straight to the view. setView tears down the old view, rebinds the controller and adds the new
 * view.
 */
package com.daltevex.geo;

import com.daltevex.geo.controller.GeoController;
import com.daltevex.geo.model.GeoModel;
import com.daltevex.geo.view.GeoView;
import com.daltevex.util.java2d.RenderingHintsModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.OverlayLayout;

public class MGeo extends JComponent {

    private GeoView view;
    private GeoModel interactiveModel;
    private List<GeoModel> models;
    private GeoController controller;

    public MGeo() {
        this(null);
    }

    public MGeo(final RenderingHintsModel renderingHintsModel) {
        setLayout(new OverlayLayout(this));
        models = new ArrayList<GeoModel>();

        view = new GeoView(renderingHintsModel);
        view.setRenderingHintsModel(renderingHintsModel);

        controller = new GeoController(view);

        add(view);

        validate();
    }

    /**
     * Only the cached field and the view are updated; getInteractiveModel reads back from the
     * view, not from this field.
     */
    public void setInteractiveModel(final GeoModel interactiveModel) {
        if (this.interactiveModel != interactiveModel) {
            this.interactiveModel = interactiveModel;
            if (view != null) {
                view.setInteractiveModel(interactiveModel);
            }
        }
    }

    public void setModel(final GeoModel model) {
        view.setModel(model);
    }

    public void addModel(final GeoModel model) {
        view.addModel(model);
    }

    public void removeModels() {
        view.removeModels();
    }

    public GeoView getView() {
        return view;
    }

    /**
     * The old view first drops its interactive model and models and is removed from this
     * component. The cached interactive model is then reset, so the new view has none until
     * setInteractiveModel is called.
     */
    public void setView(final GeoView view) {
        if (this.view != null) {
            this.view.setInteractiveModel(null);
            this.view.removeModels();
            removeAll();
        }

        this.view = view;
        this.interactiveModel = null;

        if (controller != null) {
            controller.setView(view);
        }

        if (view != null) {
            add(view);
        }

        validate();
    }

    public GeoModel getInteractiveModel() {
        return view.getInteractiveModel();
    }

    public GeoController getController() {
        return controller;
    }
}
