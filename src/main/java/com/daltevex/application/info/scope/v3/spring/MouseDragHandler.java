/*
 * Handles drag and move events on a spring component. Both events set the hover index to the
 * nearest passing point, and a drag also extends or replaces the selection using the mode chosen
 * at press time.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.application.info.scope.v3.data.DataModel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class MouseDragHandler extends MouseMotionAdapter {

    private SpringComponent component;
    private DataModel selection;
    private SpringInteraction interaction;

    MouseDragHandler(SpringInteraction interaction, SpringComponent component, DataModel selection) {
        this.interaction = interaction;
        this.component = component;
        this.selection = selection;
    }

    @Override
    public final void mouseDragged(MouseEvent event) {

        int index = interaction.findNearestIndex(event.getX(), event.getY());
        component.setHoverIndex(index);

        // Popup-trigger drags only update the hover.
        if (!event.isPopupTrigger()) {

            if (index >= 0) {
                if (event.isControlDown()) {

                    // With Control held, the drag repeats the action the press chose, so dragging
                    // across points either selects or deselects every point it reaches.
                    if (interaction.selectionEnabled) {
                        selection.select(this, index);
                    }
                    else {
                        selection.deselect(this, index);
                    }
                }
                else if (!selection.isSelected(index) ||
                        selection.getSelectionCount() > 1) {

                    // Without Control, dragging onto an unselected point, or while several points
                    // are selected, replaces the selection with that single point.
                    selection.clearSelection();
                    selection.select(this, index);
                }
            }
            else {
                // Dragging where no passing point exists (index -1) clears the selection.
                selection.clearSelection();
            }
        }
    }


    @Override
    public final void mouseMoved(MouseEvent event) {

        int index = interaction.findNearestIndex(event.getX(), event.getY());
        component.setHoverIndex(index);
    }
}
