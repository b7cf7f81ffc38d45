package com.daltevex.geo.map;

import com.daltevex.geo.map.plaf.BasicMapUI;
import com.daltevex.geo.map.plaf.MapUI;
import com.daltevex.geo.map.plaf.SynthMapUI;
import com.daltevex.helper.LookAndFeelHelper;
import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;
import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.UIManager;

public abstract class MapView extends JPanel {
	public static final String uiClassID = "MapUI";

	public void setUI(MapUI ui) {
		super.setUI(ui);
	}

	/**
	 * A UI class registered with the UIManager wins. Otherwise the look and feel chooses between
	 * the Synth and basic UIs.
	 */
	public void updateUI() {
		if (UIManager.get(getUIClassID()) != null) {
			setUI((MapUI) UIManager.getUI(this));
		}
		else {
			if (LookAndFeelHelper.isSynth()) {
				setUI(new SynthMapUI());
			}
			else {
				setUI(new BasicMapUI());
			}
		}
	}

	public MapUI getUI() {
		return (MapUI) ui;
	}

	public String getUIClassID() {
		return uiClassID;
	}

	/**
	 * Sets the renderer used by this map view to paint the polygons from a layer model.
	 * @param layerModel the layer model.
	 * @param polygonRenderer the polygon renderer.
	 */
	public abstract void setPolygonRenderer(LayerModel layerModel, PolygonRenderer polygonRenderer);

	/**
	 * Sets the default renderer, which is used for all layers that don't have an explicit renderer.
	 * @param polygonRenderer the polygon renderer.
	 */
	public abstract void setPolygonRenderer(PolygonRenderer polygonRenderer);

	/**
	 * Returns the default renderer.
	 * @return the default renderer.
	 */
	public abstract PolygonRenderer getPolygonRenderer();

	/**
	 * Sets the point, in view coordinates, that zooming centers on.
	 */
	public abstract void setZoomFocus(int x, int y);

    /**
     * Converts a geometry into a shape through this view's coordinate axes.
     */
    public abstract Shape getShape(Geometry geometry);

    public abstract MapModel getModel();

    public abstract RenderingHintsModel getRenderingHintsModel();

	public abstract CoordinateAxisModel getXCoordinateAxis();

	public abstract CoordinateAxisModel getYCoordinateAxis();

	public abstract Map<LayerModel, PolygonRenderer> getRenderers();

	/**
	 * Returns the object to synchronize on when the view or its renderers are reached from more
	 * than one thread.
	 */
	public abstract Object getMutex();

    /**
     * Used to paint the geometries of a layer model.
     */
    public static interface PolygonRenderer {
        /**
         * Unlike LayerView.PolygonRenderer, this paints a whole layer at once, using the axes to
         * map coordinates.
         */
        void paint(Graphics2D graphics2D,
                   CoordinateAxisModel xCoordinateAxisModel,
                   CoordinateAxisModel yCoordinateAxisModel,
                   LayerModel<Geometry> layerModel);
    }
}
