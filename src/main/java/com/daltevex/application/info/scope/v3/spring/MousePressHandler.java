/*
 * Handles left presses and exits on a spring component. A press selects the nearest passing point
 * and records in SpringInteraction whether a following Control-drag selects or deselects.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.application.info.scope.v3.data.DataModel;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MousePressHandler extends MouseAdapter {

    private DataModel selection;
    private SpringComponent component;
    private SpringInteraction interaction;

    MousePressHandler(SpringInteraction interaction, DataModel selection, SpringComponent component) {
        this.interaction = interaction;
        this.selection = selection;
        this.component = component;
    }

    @Override
    public final void mousePressed(MouseEvent event) {

        // Only presses that include the left button are handled.
        if ((event.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {

            int index = interaction.findNearestIndex(event.getX(), event.getY());
            if (index >= 0) {
                if (event.isControlDown()) {

                    // Control toggles the point: an unselected point is selected and a selected
                    // one is deselected, and the chosen mode is kept for MouseDragHandler.
                    interaction.selectionEnabled = !selection.isSelected(index);
                    if (interaction.selectionEnabled)
                        selection.select(this, index);
                    else
                        selection.deselect(this, index);
                }
                else if (!selection.isSelected(index) ||
                        selection.getSelectionCount() > 1) {

                    // A plain press replaces the selection; pressing the only selected point
                    // changes nothing, including the drag mode.
                    selection.clearSelection();
                    selection.select(this, index);
                    interaction.selectionEnabled = selection.isSelected(index);
                }
            }
            else {
                // Pressing away from all passing points clears the selection.
                selection.clearSelection();
            }
        }
    }

    @Override
    public final void mouseExited(MouseEvent event) {
        // Leaving the component clears the hover by setting it to -1.
        component.setHoverIndex(-1);
    }
}
