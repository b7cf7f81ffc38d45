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
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * This class is the actual view on a plot model.  It draws all of the items onto an image
 */
public  class  GeoPlotView extends GeoComponent
{
    /**
     * Plot variant of the geo view: draws each feature as a dot, in three passes that set the
     * stacking order.
     */
    private GeoModel2  plotModel;
    private ZoomSelectionModel zoomModel;
    GeoModel plotView;
    DrawingModel viewport;
    SimpleCoordinateSystemModel coordinates;
    CartesianFisheyeZoom viewportZoom;
    private Transform plotCoordinates;
    private final SelectionModel selection;
    private final RowFilter lensModel;
    private final Permutation permutation;
    private final ColorScheme colorSource;
    private final ValueModel highlight;
    private ColorModel backgroundColor;
    private boolean showFiltered = true;
    private GeoTimerThread renderThread = null;
    Object paintLock = new Object();
    private RenderingHintsModel renderingHints;

    /**
     * Creates a plot view with information from the model and elsewhere
     *
     * @param plotModel The model of what to draw
     * @param zoomModel The model of the zoom selection
     * @param selection The model of selection
     * @param lensModel The row filter, which selects the information that gets drawn
     * @param permutation The permutation, which determines depth order
     * @param colorSource The color scheme, which determines coloring
     * @param highlight The model of what to highlight should the cursor pass over a feature
     * @param pref The model that stores all user preferences and global settings
     * @param renderingHints The model that defines all current rendering settings
     */
    public GeoPlotView(
            GeoModel2  plotModel,
            ZoomSelectionModel zoomModel,
            SelectionModel selection,
            RowFilter lensModel,
            Permutation permutation,
            ColorScheme colorSource,
            ValueModel highlight,
            PropertyStore pref,
            RenderingHintsModel renderingHints )
    {
        this.plotModel = plotModel;
        this.zoomModel = zoomModel;
        this.selection = selection;
        this.lensModel = lensModel;
        this.permutation = permutation;
        this.colorSource = colorSource;
        this.highlight = highlight;
        this.renderingHints = renderingHints;

        if ( pref != null )
        {
            loadBackground( pref );

            // Add the change listener
            pref.addListener( new GeoDataListener( this, pref ));
        }

        // Initialize the view objects with defaults
        plotView = plotModel.getPalette();
        plotCoordinates = plotView.getTransform();
        viewport = plotView.getDrawing();

        // The viewport listener is added before the viewport exists; an event arriving then would
        // find it null.
        plotModel.addListener(new GeoViewportListener(this));

        coordinates = new SimpleCoordinateSystemModel(0, 0, 0, 1000, 0, 1000);
        viewportZoom = new CartesianFisheyeZoom();
        viewportZoom.setFocusWidthWorld(0);
        viewportZoom.setFocusHeightWorld(0);
        viewportZoom.setZoomFactor(1);
        viewportZoom.setFocusXworld(0.5);
        viewportZoom.setFocusYworld(0.5);
        coordinates.setZoomStrategy( viewportZoom );

        // Initialize drawable area
        viewport.setCoordinateSystem( coordinates );

        // Add the resizing listener
        addComponentListener( new GeoResizeListener( this ));

        if( colorSource != null )
            colorSource.addListener( new RepaintListener( this ));

        zoomModel.addListener( new SelectionRepaintListener( this, zoomModel ));

        // Repaint when the highlight changes
        highlight.addListener(new PropertyRepaintListener( this ));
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
        graphics.fillRect( 0, 0, size.width, size.height );

        // Draw the patches
        synchronized( paintLock )
        {
            viewport.draw( graphics );

            if ( colorSource != null )
            {
                // Draw order decides what stays visible: filtered-out features at the bottom, then
                // visible ones in permutation order, then selected ones on top.
                for( int i = 0; i < plotModel.getFeatureCount(); i++ )
                {
                    // Features hidden by the lens are drawn first
                    if( !lensModel.isVisible( i ) && showFiltered )
                    {
                        drawFeature( graphics, size, i );
                    }
                }

                // Walks the permutation backwards, so entries near the front are painted last and
                // end up on top.
                for( int i = permutation.size() - 1; i >= 0; --i )
                {
                    //Get the index of the feature i with respect to permutation
                    int feature = permutation.getIndex( i );

                    // Then the visible, unselected features in depth order
                    if(    lensModel.isVisible( feature )
                            && !selection.isSelected( feature ) )
                    {
                        drawFeature( graphics, size, feature );
                    }
                }

                for( int i = 0; i < plotModel.getFeatureCount(); i++ )
                {
                    // Selected, visible features are drawn on top
                    if(    selection.isSelected( i )
                            && lensModel.isVisible( i ))
                    {
                        drawFeature( graphics, size, i );
                    }
                }

                //Draw the label of the highlighted feature, if any
                if( highlight.hasValue() )
                {
                    graphics.setFont(new java.awt.Font( "Helvetica", java.awt.Font.PLAIN, 10 ));
                    FontMetrics metrics = graphics.getFontMetrics();
                    // The highlighted value is used as a feature index; it must be in range
                    // whenever hasValue is true.
                    int i = highlight.getValue();
                    String name = plotModel.getFeatureName( i ).toString();
                    int ascent = metrics.getAscent();
                    int width = metrics.stringWidth( name );

                    int x = toScreenX( plotModel.getFeatureValue( i ));
                    int y = toScreenY( plotModel.getFeatureColorIndex( i ));

                    graphics.setColor( colorSource.getColorModel( i ).brighter().getColor());
                    // Text is centered horizontally at the dot and raised by about half the
                    // ascent; for ascent 10, baseline y + 10 - 2 - 15 = y - 7.
                    graphics.drawString( name, x-(width/2), y+ascent-2-3*ascent/2 );
                    graphics.setColor( colorSource.getColorModel( i ).brighter().getColor());
                    graphics.fillOval( x-3, y-3, 6, 6 );
                }
            }
        }
    }

    /**
     * Draws the ith feature as a small dot at its screen location
     *
     * @param graphics the graphics to draw on
     * @param screenSize the size of the view
     * @param i The index of the feature
     */
    private void drawFeature( Graphics graphics, Dimension screenSize, int i )
    {
        graphics.setColor( colorSource.getColor( i ));

        // The offset of 2 centers the 4-pixel dot on the feature position.
        int x = toScreenX( plotModel.getFeatureValue( i ))-2;
        int y = toScreenY( plotModel.getFeatureColorIndex( i ))-2;
        graphics.fillOval( x, y, 4, 4 );
    }



    /**
     * Sets the cursor to a particular point on the image and 'zooms' in on that point
     */
    @Override
    public void setCursor( int i, int j )
    {
        // Zoom center is the clicked pixel in the lens's normalized 0..1 units, through a world
        // round trip; the lens is 0.05 wide and 0.05 high at magnification 3.
        double d = coordinates.xWorldToNormalized( coordinates.xScreenToWorld( i ));
        double d1 = coordinates.yWorldToNormalized( coordinates.yScreenToWorld( j ));
        viewportZoom.setFocusXworld( d );
        viewportZoom.setFocusYworld( d1 );
        viewportZoom.setFocusWidthWorld( 0.05D );
        viewportZoom.setFocusHeightWorld( 0.05D );
        viewportZoom.setZoomFactor( 3D );
        repaint();
    }


    /**
     * Zooms in on the 'points of interest' induced by the selection model
     */
    public void startZoom(ZoomSelectionEntry old )
    {
        // Only one zoom animation at a time; the running one is cancelled and joined first.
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
        renderThread = new ZoomAnimator( this, old );
        renderThread.setPriority( Thread.MIN_PRIORITY );
        renderThread.start();
    }


    /**
     * Converts an x on a plot model to a 'screen x' (ie, the x-coordinate on the image itself)
     * @param x the model x value
     * @return the screen x value
     */
    public int toScreenX( int x )
    {
        // Two steps: model to plot space through the transform, then plot space to screen through
        // the viewport.
        return coordinates.xWorldToScreen( plotCoordinates.toScreenX( x ));
    }


    /**
     * Converts a y on a plot model to a 'screen y' (ie, the y-coordinate on the image itself)
     * @param y the model y value
     * @return the screen y value
     */
    public int toScreenY( int y )
    {
        return coordinates.yWorldToScreen( plotCoordinates.toScreenY( y ));
    }


    /**
     * This does the opposite of toScreenX- taking a coordinate on the image and determining
     * what the x value on the model is
     * @param x the screen x value
     * @return the model x value
     */
    @Override
    public int getX( int x )
    {
        // Inverse of toScreenX; the world value is cut to an int, so nearby pixels can give the
        // same model value.
        return plotCoordinates.toDataX((int) coordinates.xScreenToWorld( x ));
    }


    /**
     * This does the opposite of toScreenY -- taking a coordinate on the image and determining
     * what the y value on the model is
     * @param y the screen y value
     * @return the model y value
     */
    @Override
    public int getY( int y )
    {
        return plotCoordinates.toDataY((int) coordinates.yScreenToWorld( y ));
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
        showFiltered = pref.getProperty( "showFiltered", Boolean.TRUE ).booleanValue();
    }
}
