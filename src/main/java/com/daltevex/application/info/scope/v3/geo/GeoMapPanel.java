/*
 * Draws the map through a renderer placed on a linear coordinate system that carries a fisheye
 * zoom, and connects the panel to its models. Any of the four model listeners clears animating,
 * which makes the next paint rebuild the renderer from mapData. ResizeListener keeps the view's
 * counts equal to the panel size, and a zoom-selection change starts a ZoomAnimationThread2 that
 * steps viewTransform. The paint and the animation thread share animationLock.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.axis.AxisModel;
import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.geo.shapes.GeoMap;
import com.daltevex.application.info.scope.v3.geo.shapes.Projection;
import com.daltevex.application.info.scope.v3.selection.DataSelectionModel;
import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.draw.DrawObjectContainer;
import com.daltevex.draw.coordinate.LinearCoordinateSystem;
import com.daltevex.draw.zoom.CartesianFisheyeZoom;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionEntry;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;
import com.daltevex.util.rendering.HintsModel;
import com.daltevex.util.error.ErrorHandler;

import java.awt.Graphics;

public final class GeoMapPanel extends GeoComponent {

    private ColorModel background;

    private GeoMap mapData;
    private DrawObjectContainer renderer;

    private Projection featureLookup;

    /**
     * The last thread started by animateToSelection, which cancels and joins it before starting
     * the next, so animations started here do not overlap.
     */
    private AnimationThread2 animation = null;

    // View transformation.
    LinearCoordinateSystem view;
    CartesianFisheyeZoom viewTransform;
    /**
     * animationLock guards the renderer rebuild and draw and the animation's zoom writes;
     * animating false means the renderer must be rebuilt on the next paint.
     */
    Object animationLock = new Object();
    boolean animating = false;

    public GeoMapPanel(GeoModel geoModel, ZoomSelectionModel zoomModel, FilterModel filterModel, DataSelectionModel selectionModel, AxisModel axisModel, CursorModel cursorModel, PreferenceStore preferenceStore, HintsModel hints) {
        // The preference store is optional; without it background stays null and getColorModel
        // returns null.
        if (preferenceStore != null) {
            loadBackgroundColor(preferenceStore);
            preferenceStore.addListener(new BackgroundColorListener(this, preferenceStore));
        }
        geoModel.addResetListener(new ViewResetListener(this));
        geoModel.addViewListener(new ViewChangeListener(this));
        geoModel.addModelListener(new ModelResetListener(this));
        geoModel.addChangeListener(new ModelChangeResetListener(this));
        mapData = geoModel.getMapData();
        featureLookup = mapData.getProjection();
        renderer = mapData.render();
        // ResizeListener later replaces the x and y counts with the panel's pixel size.
        view = new LinearCoordinateSystem(0, 0, 0.0, 1000.0, 0.0, 1000.0);
        viewTransform = new CartesianFisheyeZoom();
        // Start values: zero widths, factor 1.0 and the focus at the middle (0.5, 0.5); scrollTo
        // and the animation thread change them later.
        viewTransform.setXWidth(0.0);
        viewTransform.setYWidth(0.0);
        viewTransform.setZoomFactor(1.0);
        viewTransform.setXFocus(0.5);
        viewTransform.setYFocus(0.5);
        view.setZoom(viewTransform);
        renderer.setCoordinateSystem(view);
        addComponentListener(new ResizeListener(this));
        if (axisModel != null) {
            axisModel.addScopeListener(new ZoomRepaintListener(this));
        }
        // zoomModel and cursorModel, like geoModel, are used without a null check, unlike
        // preferenceStore and axisModel.
        zoomModel.addListener(new SelectionListener2(this, zoomModel));
        cursorModel.addSelectionListener(new FeatureRepaintListener(this));
    }


    @Override
    public final void paintGeometry(Graphics g) {
        // The lock is held through rebuild and draw, so each of the animation's five-setter
        // updates lands wholly before or after a draw.
        synchronized(animationLock) {
            if (!animating) {
                animating = true;
                // The renderer is rebuilt only once after a listener clears the flag; later paints
                // reuse it.
                renderer = mapData.render();
                renderer.setCoordinateSystem(view);
            }
            renderer.draw(g);
        }
    }

    @Override
    public final ColorModel getColorModel() {
        return background;
    }

    /**
     * Focuses the fisheye zoom on the given pixel position.
     */
    @Override
    public final void scrollTo(int destX, int destY) {
        // The pixel goes to a view coordinate and then to the unit range that the focus uses;
        // widths 0.05 and factor 3.0 are then set.
        viewTransform.setXFocus(view.xToUnit(view.pixelToX(destX)));
        viewTransform.setYFocus(view.yToUnit(view.pixelToY(destY)));
        viewTransform.setXWidth(0.05);
        viewTransform.setYWidth(0.05);
        viewTransform.setZoomFactor(3.0);
        repaint();
    }

    public final void animateToSelection(ZoomSelectionEntry currentSelection) {
        // cancel only sets a flag that the thread checks after each step, and join waits for it to
        // end; if join throws, the error goes to ErrorHandler and the new animation still starts.
        if (animation != null && animation.isAlive()) {
            animation.cancel();
            try {
                animation.join();
            }
            catch (Exception e) {
                ErrorHandler.getInstance().handle(e);
            }
        }
        animation = new ZoomAnimationThread2(this, currentSelection);
        animation.setPriority(Thread.MIN_PRIORITY);
        animation.start();
    }

    // maps a pixel x position to the map's x coordinate
    @Override
    public final int toScreenX(int x) {
        // The view coordinate is cut to an int before the projection's inverse, so 12.9 becomes
        // 12.
        return featureLookup.inverseX((int)view.pixelToX(x));
    }

    // maps a pixel y position to the map's y coordinate
    @Override
    public final int toScreenY(int y) {
        return featureLookup.inverseY((int)view.pixelToY(y));
    }

    void loadBackgroundColor(PreferenceStore preferenceStore) {
        // RGB (0, 37, 74) is used when the store has no value for this class under that key.
        background = (ColorModel)preferenceStore.getClassValueOrDefault(getClass(), "backgroundColor", new RGBColorModel(0, 37, 74));
    }

}
