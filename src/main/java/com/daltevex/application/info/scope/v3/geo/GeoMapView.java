package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.geo.region.GeoModel;
import com.daltevex.application.info.scope.v3.geo.region.Transform;
import com.daltevex.application.info.scope.v3.permutation.Permutation;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;
import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.drawing.DrawingModel;
import com.daltevex.drawing.coordinate.SimpleCoordinateSystemModel;
import com.daltevex.drawing.zoom.CartesianFisheyeZoom;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionEntry;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * This class is the actual view on a plot model.  It draws all of the items onto an image
 */
public  class  GeoMapView extends GeoComponent
{
	/**
	 * Map variant of the geo view: draws the model's drawing through a 1000 by 1000 world
	 * viewport.
	 */
	private GeoModel  plotModel;
	private DrawingModel plotView;
	SimpleCoordinateSystemModel viewport;
	CartesianFisheyeZoom viewportZoom;
	private Transform coordinates;
	private final RowFilter lensModel;
	private final Permutation permutation;
	private final ColorScheme colorSource;
	private final ValueModel highlight;
	private ColorModel backgroundColor;
	private GeoUpdateThread renderThread = null;
	Object paintLock = new Object();
	private boolean painted = false;
	private final RenderingHintsModel renderingHints;


	/**
	 * Creates a map view with information from the model and elsewhere
	 *
	 * @param M The model of what to draw
	 * @param zoomModel The model of the zoom selection
	 * @param selection The model of selection
	 * @param lensModel The row filter, which selects the information that gets drawn
	 * @param permutation The permutation, which determines depth order
	 * @param colorSource The color scheme, which determines coloring
	 * @param highlight The model of what to highlight
	 * @param pref The model that stores all user preferences and global settings
	 * @param renderingHints The model that defines all current rendering settings
	 */
	public GeoMapView(
			GeoModel2  M,
			ZoomSelectionModel zoomModel,
			SelectionModel selection,
			RowFilter lensModel,
			Permutation permutation,
			ColorScheme colorSource,
			ValueModel highlight,
			PropertyStore pref,
			RenderingHintsModel renderingHints )
	{
		this.lensModel = lensModel;
		this.permutation = permutation;
		this.colorSource = colorSource;
		this.highlight = highlight;
		this.renderingHints = renderingHints;

		// A null store leaves the background null, so paint uses white.
		if ( pref != null )
		{
			loadBackground( pref );

			// Add the change listener
			pref.addListener( new DataChangeListener( this, pref ));
		}

		// Add the repaint listener
		M.addListener( new RepaintOnDataHolderListener( this ));
		M.addListener( new RepaintOnFeatureEntryListener( this ));
		M.addListener( new RepaintOnFilterListener( this ));
		M.addListener( new RepaintOnDoneListener( this ));

		// Initialize the view objects with defaults
		plotModel = M.getPalette();
		coordinates = plotModel.getTransform();
		plotView = plotModel.getDrawing();

		// World spans 0 to 1000 on both axes; zoom starts centered at 0.5 with no magnification.
		viewport = new SimpleCoordinateSystemModel(0, 0, 0, 1000, 0, 1000);
		viewportZoom = new CartesianFisheyeZoom();
		viewportZoom.setFocusWidthWorld(0);
		viewportZoom.setFocusHeightWorld(0);
		viewportZoom.setZoomFactor(1);
		viewportZoom.setFocusXworld(0.5);
		viewportZoom.setFocusYworld(0.5);
		viewport.setZoomStrategy( viewportZoom );

		// Initialize drawable area
		plotView.setCoordinateSystem( viewport );

		// Add the resizing listener
		addComponentListener( new ViewportResizeListener( this ));

		if( colorSource != null )
			colorSource.addListener( new RepaintOnSelectionListener( this ));

		zoomModel.addListener( new ZoomSelectionListener( this, zoomModel ));

		// Repaint when the highlight changes
		highlight.addListener(new RepaintOnModelChangeListener( this ));
	}


	/**
	 *  This is the method that paints the GeoModel on the image
	 */
	@Override
	public void paint( Graphics graphics )
	{
		Dimension size = getSize();

		((Graphics2D) graphics).setRenderingHints(renderingHints.getRenderingHints());

		// Clear the image
		if( backgroundColor != null )
			graphics.setColor( backgroundColor.getColor() );
		else
			graphics.setColor( Color.white );
		// The whole component is cleared first, so nothing from an earlier frame is left showing.
		graphics.fillRect( 0, 0, size.width, size.height );

		// Draw the patches
		synchronized( paintLock )
		{
			// The drawing is fetched again only after resetPainted, so model changes show up on
			// the next paint without refetching on every paint.
			if ( !painted )
			{
				painted = true;

				plotView = plotModel.getDrawing();

				plotView.setCoordinateSystem( viewport );
			}

			plotView.draw( graphics );
		}

	}


	/**
	 * Sets the cursor to a particular point on the image and 'zooms' in on that point
	 */
	@Override
	public void setCursor( int x, int y )
	{
		// Zoom center is the screen point in the lens's normalized 0..1 units, through a world round
		// trip; width and height of 0.05 with magnification 3 give a small lens.
		viewportZoom.setFocusXworld( viewport.xWorldToNormalized( viewport.xScreenToWorld(x) ));
		viewportZoom.setFocusYworld( viewport.yWorldToNormalized( viewport.yScreenToWorld(y) ));
		viewportZoom.setFocusWidthWorld( 0.05 );
		viewportZoom.setFocusHeightWorld( 0.05 );
		viewportZoom.setZoomFactor( 3 );

		repaint();
	}


	/**
	 * Zooms in on the 'points of interest' induced by the selection model
	 */
	public void startZoom(ZoomSelectionEntry old )
	{
		// Only one animation runs at a time; the old one is cancelled and joined before the new
		// one starts, so two threads never move the zoom.
		if(    renderThread != null
				&& renderThread.isAlive() )
		{
			renderThread.cancel();
        try
			{
				renderThread.join();
			}
        catch( Exception ex )
			{
        Logging.getInstance().process( ex );
			}
		}
		renderThread = new AnimationThread( this, old );
		// Minimum priority keeps the animation from starving event handling.
		renderThread.setPriority( Thread.MIN_PRIORITY );
		renderThread.start();
	}



    /**
     * Converts a screen x coordinate to a model x coordinate
     * @param x the screen x value
     * @return the model x value
     */
	@Override
	public int getX( int x )
	{
		// Screen to world to data; the world value is cut to an int before the transform.
		return coordinates.toDataX((int) viewport.xScreenToWorld( x ));
	}



    /**
     * Converts a screen y coordinate to a model y coordinate
     * @param y the screen y value
     * @return the model y value
     */
	@Override
	public int getY( int y )
	{
		return coordinates.toDataY((int) viewport.yScreenToWorld( y ));
	}


    /**
     * Makes the next paint fetch the drawing from the model again
     */
	final void resetPainted()
	{
		// Takes effect on the next paint, which refetches the drawing under paintLock.
		painted = false;
	}


    /**
     * Retrieves the model's background color from the data store
     * @param pref the store holding the background color
     */
	void loadBackground( PropertyStore pref )
	{
		backgroundColor = (ColorModel) pref.getProperty( getClass(),
				"backgroundColor",
				new RGBColorModel( 0, 37, 74 ) );
	}
}
