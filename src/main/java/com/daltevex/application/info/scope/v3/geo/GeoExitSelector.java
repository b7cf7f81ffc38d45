package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * This class is responsible for selecting items in the underlying GeoModel.
 *
 */
final class GeoExitSelector extends MouseAdapter
{
    final GeoHitTester owner;
    private final GeoComponent view;
    private final SelectionModel selection;
    private final ValueModel highlight;


    /**
     * Creates a GeoExitSelector
     * @param geohittester the hit tester that finds the item under the mouse
     * @param geocomponent the view being clicked
     * @param selectionmodel the selection to update
     * @param valuemodel the model of the highlighted item
     */
    GeoExitSelector( GeoHitTester geohittester, GeoComponent geocomponent, SelectionModel selectionmodel, ValueModel valuemodel )
    {
        owner = geohittester;
        view = geocomponent;
        selection = selectionmodel;
        this.highlight = valuemodel;
    }


    /**
     * Listens for if the mouse is clicked
     */
    @Override
    public void mouseClicked( MouseEvent e)
    {
        // Shift-click means zoom
        if( e.isShiftDown() )
        {
            Dimension size = view.getSize();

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

            view.setCursor( k, j );
        }

        // Otherwise, select the indicated item, or remove selection if none
        else
        {
            int i = owner.findNearest( view.getX( e.getX() ),
                    view.getY( e.getY() ));

            // A negative index means no item was found near the pointer; that always clears the
            // selection, even with Ctrl down.
            if( i >= 0 )
            {
                // If control key is not down
                if( !e.isControlDown() )
                {
                    // Then deselect everything else
                    if(    !selection.isSelected( i )
                            || selection.getSelectedCount() > 1 )
                    {
                        selection.clearSelection();
                        selection.select( this, i );
                        owner.setEnabled( selection.isSelected( i ));
                    }
                }
                else
                {
                    // With Ctrl the item toggles, and the new state is kept as the selecting mode
                    // for later steps.
                    owner.setEnabled( !selection.isSelected( i ));
                    if( owner.isEnabled() )
                        selection.select( this, i );
                    else
                        selection.deselect( this, i );
                }
            }
            else
            {
                selection.clearSelection();
            }
        }
    }


    /**
     * Listens for if the mouse exits the image
     */
    @Override
    public void mouseExited( MouseEvent e )
    {
        // Leaving the component clears the highlight with -1.
        highlight.setValue(this, -1);
    }
}
