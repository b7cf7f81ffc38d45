/*
 * Draws the map and data points through a fisheye zoom. The constructor renders the map into a
 * draw container, ties it to a linear coordinate system that holds the zoom, and registers
 * listeners that repaint, rebuild or resize it. paintGeometry draws the map, then the points in
 * three passes, then a focus label, all under lock. Zoom changes arrive either directly through
 * scrollTo or through startAnimation, whose worker thread writes viewBounds under the same lock.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.geo.shapes.GeoMap;
import com.daltevex.application.info.scope.v3.geo.shapes.Projection;
import com.daltevex.application.info.scope.v3.axis.AxisModel;
import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.data.DataModel;
import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.selection.DataSelectionModel;
import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.draw.DrawObjectContainer;
import com.daltevex.draw.coordinate.LinearCoordinateSystem;
import com.daltevex.draw.zoom.CartesianFisheyeZoom;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionEntry;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;
import com.daltevex.util.error.ErrorHandler;
import com.daltevex.util.rendering.HintsModel;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * A canvas showing a map with various data points (e.g. Cities)
 */
public final class GeoCanvas extends GeoComponent {

	private GeoModel geoModel;
	GeoMap scopeModel;
	DrawObjectContainer viewport;
	/**
	 * Maps between pixels and unit coordinates; its pixel counts follow the component size through
	 * CanvasResizeListener, and viewBounds is installed as its zoom.
	 */
	LinearCoordinateSystem zoomTransform;
	CartesianFisheyeZoom viewBounds;

	private Projection projector;

	private final DataModel highlightFilter;
	private final FilterModel visibilityFilter;
	private final DataSelectionModel sortOrder;
	private final AxisModel colorSource;
	private final CursorModel focusSource;

	private AnimationThread animator = null;
	/**
	 * Shared with ZoomAnimationThread: it guards viewBounds writes so a paint never sees a
	 * half-updated zoom.
	 */
	Object lock = new Object();
	private ColorModel backgroundColor;

    private HintsModel renderHints;

	/**
	 * Create a new map view model.
	 *
	 * @param model the model of the map view
	 */
	public GeoCanvas(GeoModel model, ZoomSelectionModel zoomSelectionModel, DataModel highlightFilter, FilterModel visibilityFilter, DataSelectionModel sortOrder, AxisModel colorSource, CursorModel focusSource, PreferenceStore settings, HintsModel hints) {
		geoModel = model;

		this.highlightFilter = highlightFilter;
		this.visibilityFilter = visibilityFilter;
		this.sortOrder = sortOrder;
		this.colorSource = colorSource;
		this.focusSource = focusSource;
        this.renderHints = hints;

		// Without settings the background is never set, and getColorModel returns null.
		if (settings != null) {
			updateBackground(settings);
			settings.addListener(new CanvasBackgroundListener(this, settings));
		}

		// connect to data
		scopeModel = model.getMapData();
		projector = scopeModel.getProjection();

		// This container is replaced whenever the map resets, which ProjectionListener does.
		viewport = scopeModel.render();
		model.addResetListener(new ProjectionListener(this));

		// create the zoom transform
		zoomTransform = new LinearCoordinateSystem(0, 0, 0.0, 1000.0, 0.0, 1000.0);
		// Zero widths, factor 1.0 and a 0.5, 0.5 focus give a centred starting view before any
		// zoom entry is chosen.
		viewBounds = new CartesianFisheyeZoom();
		viewBounds.setXWidth(0.0);
		viewBounds.setYWidth(0.0);
		viewBounds.setZoomFactor(1.0);
		viewBounds.setXFocus(0.5);
		viewBounds.setYFocus(0.5);
		zoomTransform.setZoom(viewBounds);
		viewport.setCoordinateSystem(zoomTransform);

		addComponentListener(new CanvasResizeListener(this));

		if (colorSource != null) {
			colorSource.addListener(new RepaintListener(this));
		}
		zoomSelectionModel.addListener(new ZoomSelectionHandler(this, zoomSelectionModel));

		// focusSource is used without a null check here and in paintGeometry, so it must be
		// non-null, unlike colorSource.
		focusSource.addListener(new ModelChangeListener(this));
	}

	/**
	 * Paint the shapes and points on the map.
	 *
	 * @param g the graphics object of the canvas to draw on
	 */
	@Override
	public final void paintGeometry(Graphics g) {
		getSize();

		Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHints(renderHints.getHints());
        // The previous antialiasing hint is kept so it can be restored after drawing.
        Object oldValue = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);

		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		synchronized (lock) {
			viewport.draw(g);

			// the points are only drawn when there is a color source
			if (colorSource != null) {
				// pass 1: draw filtered out points
				for (int i = 0; i < geoModel.getFeatureCount(); i++) {
					// paint the items that don't pass the filter
					if (!visibilityFilter.isPassing(i)) {
						// Pass 1 runs first so filtered-out points end up beneath all others.
						paintPoint(g, i);
					}
				}

				// pass 2: draw normal points
				for (int i = sortOrder.getCount() - 1; i >= 0; --i) {
					// Walking sortOrder from the end means its first entries are painted last and
					// so lie on top.
					int valueIndex = sortOrder.getIndex(i);

					// paint the items that pass the filter and are not highlighted
					if (visibilityFilter.isPassing(valueIndex) && !highlightFilter.isHighlighted(valueIndex)) {
						paintPoint(g, valueIndex);
					}
				}

				// pass 3: draw highlighted points that pass the filter
				for (int i = 0; i < geoModel.getFeatureCount(); i++) {
					// Highlighted points come last so they cover everything else.
					if (highlightFilter.isHighlighted(i) && visibilityFilter.isPassing(i)) {
						paintPoint(g, i);
					}
				}

				// draw the focus
				if (focusSource.hasFocus()) {
					g.setFont(new Font("Helvetica", Font.PLAIN, 10));
					FontMetrics fontMetrics = g.getFontMetrics();

					int item = focusSource.getFocusIndex();
					String text = geoModel.getFeatureName(item).toString();
					int textHeight = fontMetrics.getAscent();
					int stringWidth = fontMetrics.stringWidth(text);

					int x = toScreenX2(geoModel.toGeoX(item));
					int y = toScreenY2(geoModel.toGeoY(item));

					g.setColor(colorSource.getAxis(item).getColorModel().getColor());
					// With an ascent of 10 the baseline is y + 10 - 2 - 15 = y - 7, which places
					// the name just above the 6-pixel dot.
					g.drawString(text, x - stringWidth / 2, y + textHeight - 2 - 3 * textHeight / 2);

					g.setColor(colorSource.getAxis(item).getColorModel().getColor());
					g.fillOval(x - 3, y - 3, 6, 6);
				}
			}
		}

		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldValue);
	}

	@Override
	public final ColorModel getColorModel() {
		return backgroundColor;
	}

	private void paintPoint(Graphics g, int item) {
		g.setColor(colorSource.getColor(item));

		int x = toScreenX2(geoModel.toGeoX(item));
		int y = toScreenY2(geoModel.toGeoY(item));

		// A 4 by 4 oval centred on the projected point.
		g.fillOval(x - 2, y - 2, 4, 4);
	}

	@Override
	public final void scrollTo(int x, int y) {
		// Pixel coordinates become the unit focus values the zoom expects; the view then narrows
		// to width 0.05 with factor 3.0 around that point.
		double xFocus = zoomTransform.xToUnit(zoomTransform.pixelToX(x));
		double yFocus = zoomTransform.yToUnit(zoomTransform.pixelToY(y));

		viewBounds.setXFocus(xFocus);
		viewBounds.setYFocus(yFocus);
		viewBounds.setXWidth(0.05);
		viewBounds.setYWidth(0.05);
		viewBounds.setZoomFactor(3.0);

		repaint();
	}

	public final void startAnimation(ZoomSelectionEntry e) {
		// A running animation is cancelled and joined first, so at most one thread writes
		// viewBounds at a time; a failed join goes to the error handler and the new animation
		// still starts.
		if (animator != null && animator.isAlive()) {
			animator.cancel();
			try {
				animator.join();
			}
			catch (Exception ex) {
				ErrorHandler.getInstance().handle(ex);
			}
		}
		animator = new ZoomAnimationThread(this, e);
		animator.setPriority(Thread.MIN_PRIORITY);
		animator.start();
	}

	/**
	 * Geo coordinate to screen: project it, then map it through the zoom transform to a pixel.
	 */
	private int toScreenX2(int geoX) {
		return (int)zoomTransform.xToPixel(projector.projectX(geoX));
	}

	private int toScreenY2(int geoY) {
		return (int)zoomTransform.yToPixel(projector.projectY(geoY));
	}

	@Override
	public final int toScreenX(int longitude) {
		return projector.inverseX((int) zoomTransform.pixelToX(longitude));
	}

	@Override
	public final int toScreenY(int latitude) {
		return projector.inverseY((int) zoomTransform.pixelToY(latitude));
	}

	void updateBackground(PreferenceStore settings) {
		// Reads the per-class backgroundColor setting, falling back to RGB 0, 37, 74.
		backgroundColor = (ColorModel) settings.getClassValueOrDefault(getClass(), "backgroundColor", new RGBColorModel(0, 37, 74));
	}


}
