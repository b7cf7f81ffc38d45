package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.geo.region.Region2;
import com.daltevex.application.info.scope.v3.model.ItemModel;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * This class is responsible for selecting items in the underlying GeoModel.
 *
 */
final class GeoClickSelector extends MouseAdapter
{
    final GeoMouseHandler handler;
    private final GeoComponent component;
    private final GeoModel2  model;
    private final ItemModel items;
    private final SelectionModel selection;

    /**
     * Creates a GeoClickSelector
     *
     * @param geomousehandler the handler tracking the drag state
     * @param geocomponent the view being clicked
     * @param Model the plotModel
     * @param items the items belonging to each region
     * @param selection the selection to update
     */
    GeoClickSelector( GeoMouseHandler  geomousehandler,
                     GeoComponent geocomponent,
                     GeoModel2  Model,
                     ItemModel items,
                     SelectionModel selection )
    {
        handler = geomousehandler;
        this.component = geocomponent;
        this.model = Model;
        this.items = items;
        this.selection = selection;
    }

    /**
     * Listens for if a mouse is pressed. If a mouse is pressed, then
     * handler.dragging will be true
     */
    @Override
    public void mousePressed( MouseEvent e)
    {
        handler.dragging=true;
    }

    /**
     * Listens for if a mouse is released. If a mouse is released, then
     * handler.dragging will be false
     */
    @Override
    public void mouseReleased( MouseEvent e)
    {
      handler.dragging=false;
    }

    /**
     * Listens for if the mouse is clicked (ie, pressed and then immediately
     * released).
     */
    @Override
    public void mouseClicked( MouseEvent e)
    {
        // Only the first button acts; clicks with other buttons are ignored.
        if( (e.getModifiers() & MouseEvent.BUTTON1_MASK ) == MouseEvent.BUTTON1_MASK )
        {
            // Shift-click means zoom
            if( e.isShiftDown() )
            {
                Dimension size = component.getSize();

                // Coordinates are clamped into the component, so the zoom center never lies
                // outside it; for a width of 400, x = 450 becomes 399.
                int k = e.getX();
                if( k < 0 )
                    k = 0;
                if( k >= size.width )
                    k = size.width - 1;

                int j = e.getY();
                if( j < 0 )
                    j = 0;
                if( j >= size.height )
                    j = size.height - 1;

                component.setCursor( k, j );
            }

            // Otherwise, select the indicated region, or remove selection if none
            else
            {
                Region2 r = model.getPalette().getRegionAt(
                        component.getX( e.getX() ),
                        component.getY( e.getY() ));
                System.err.println(r);

                if (    r != null
                        && items.indexOf(r.getName()) >= 0 )
                {
                    // The region's name must be known to the item model; regions without items are
                    // handled like empty space.
                    int i = items.indexOf( r.getName() );
                    //If the mouse was clicked on a selected geo region, then deselect
                    //If the mouse was clicked on a deselected geo region, then select
                    boolean shift = r.isSelected();

                    // Control key is NOT down

                    if( !e.isControlDown() )
                    {
                        // Then deselect everything else
                        selection.clearSelection();
                    }
                    // Highlighted regions are not toggled, but a click without Ctrl has already
                    // cleared the selection.
                    if (!r.isHighlighted() ) {

                        for( int j = 0; j < items.getMemberCount( i ); ++j )
                        {
                            if(shift)
                                selection.deselect( this, items.getMember( i, j ));
                            else
                                selection.select( this, items.getMember( i, j ));
                        }
                    }

                }
                else
                {
                    // Control key is not down, deselect everything else
                    if( !e.isControlDown() )
                    {
                        selection.clearSelection();
                    }
                }
            }
        }
    }
}
