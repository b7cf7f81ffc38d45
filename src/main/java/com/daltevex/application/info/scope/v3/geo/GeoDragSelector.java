package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.geo.region.Region2;
import com.daltevex.application.info.scope.v3.model.ItemModel;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * This class selects the regions the mouse is dragged over
 * and tracks the item under the mouse
 *
 */

final class GeoDragSelector extends MouseMotionAdapter
{
    final GeoMouseHandler handler;
    private final GeoComponent component;
    private final ValueModel hovered;
    private final GeoModel2  model;
    private final ItemModel items;
    private final SelectionModel selection;

    /**
     * Creates a geodragselector
     * @param handler the handler tracking the drag state
     * @param component the view being dragged over
     * @param hovered the model of the item under the mouse
     * @param Model the plotModel
     * @param items the items belonging to each region
     * @param selection the selection to update
     */
    GeoDragSelector( GeoMouseHandler handler,
                     GeoComponent component,
                     ValueModel hovered,
                     GeoModel2  Model,
                     ItemModel items,
                     SelectionModel selection )
    {
        this.handler = handler;
        this.component = component;
        this.hovered = hovered;
        this.model = Model;
        this.items = items;
        this.selection = selection;
    }


    /**
     * Listens for if the mouse is dragged. Zooms when shift is down,
     * otherwise selects the items of the region under the mouse.
     */
    @Override
    public void mouseDragged( MouseEvent e )
    {
        // Only acts while the button is held, as tracked by the click selector's press and release
        // handlers.
        if( handler.dragging )
        {
            // Shift-click means zoom
            if( e.isShiftDown() )
            {
                Dimension size = component.getSize();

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
                int idx = handler.indexAt( component.getX( e.getX() ),
                        component.getY( e.getY() ));

                // The hover value updates during a drag as well as on plain moves.
                hovered.setValue( this, idx );

                Region2 r = model.getPalette().getRegionAt(
                        component.getX( e.getX() ),
                        component.getY( e.getY() ));

                // Unlike a click, dragging only adds items, and without Ctrl each drag event
                // clears first, so only the region under the pointer stays selected.
                if (    r != null
                        && items.indexOf(r.getName()) >= 0 )
                {
                    int i = items.indexOf(r.getName());

                    // Control key is not down

                    if( !e.isControlDown() )
                    {
                        // Then deselect everything else
                        selection.clearSelection();
                    }

                    //If the point clicked is NOT a highlight zone,
                    //then select it.
                    if (!r.isHighlighted() ) {

                        for( int j = 0; j < items.getMemberCount( i ); ++j )
                        {
                            selection.select( this, items.getMember( i, j ));
                        }
                    }

                }
                else
                {
                    // Control key is not down
                    if( !e.isControlDown() )
                    {
                        selection.clearSelection();
                    }
                }


            }
        }
    }


    /**
     * Listens for mouse moves and updates the item under the mouse.
     */
    @Override
    public void mouseMoved( MouseEvent e )
    {
        int idx = handler.indexAt( component.getX( e.getX() ),
                component.getY( e.getY() ));
        hovered.setValue( this, idx );
    }

}
