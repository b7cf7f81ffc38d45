/*
 * Handles presses, releases, entry and exit on the panel. A press inside the bar selects the
 * nearest row the same way a drag does. Entering sets needsRebuild and starts the label timer.
 * Exiting resets the hover row and, unless a drag is marked, undoes both and hides the four
 * labels. On release, needsRebuild and the needsLayout flag set by HoverDragListener decide
 * whether the exit handling runs.
 */
package com.daltevex.application.info.scope.v3.rangeslider;

import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HoverMouseListener extends MouseAdapter {

    final RangeSliderPanel panel;
    private final SelectionModel selection;
    private final ValueModel hoverModel;

    HoverMouseListener(RangeSliderPanel panel, SelectionModel selection, ValueModel hoverModel) {
        this.panel = panel;
        this.selection = selection;
        this.hoverModel = hoverModel;
    }

    @Override
    public void mousePressed(MouseEvent event) {
        int x = event.getX();
        int y = event.getY();
        if (panel.barBounds.contains(x, y)) {
            int row = panel.findClosestRow(x, y);
            if (row >= 0) {
                if (!event.isControlDown()) {
                    this.selection.clearSelection();
                }
                this.selection.select(this, row);
            } else {
                this.selection.clearSelection();
            }
            if (hoverModel != null) {
                hoverModel.setValue(this, row);
            }
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // After a drag, needsLayout is true, so it is cleared and mouseExited then hides the
        // labels. With the pointer entered and no drag, nothing happens here.
        if (!panel.needsRebuild || panel.needsLayout) {
            panel.needsLayout = false;
            mouseExited(e);
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        // Marks the pointer as inside and starts the label timer. mouseExited clears the flag and
        // stops the timer.
        panel.needsRebuild = true;
        panel.labelTimer.start();
    }

    @Override
    public void mouseExited(MouseEvent e) {
        if (hoverModel != null) {
            // mouseExited is also called from mouseReleased, where the pointer may still be
            // inside. The hover row is reset to -1 only when the point lies outside the component.
            if (!e.getComponent().contains(e.getPoint())) {
                hoverModel.setValue(this, -1);
            }
        }
        // While a drag is marked, the labels stay up. Only mouseReleased clears needsLayout.
        if (!panel.needsLayout) {
            panel.needsRebuild = false;
            panel.labelTimer.stop();
            // Each label is hidden only if it exists, is showing and no drag bounds are set.
            if (panel.maxLabel != null && panel.maxLabel.isShowing() && panel.dragBounds == null) {
                panel.maxLabel.setVisible(false);
            }
            if (panel.minLabel != null && panel.minLabel.isShowing() && panel.dragBounds == null) {
                panel.minLabel.setVisible(false);
            }
            if (panel.lowerValueLabel != null && panel.lowerValueLabel.isShowing() && panel.dragBounds == null) {
                panel.lowerValueLabel.setVisible(false);
            }
            if (panel.upperValueLabel != null && panel.upperValueLabel.isShowing() && panel.dragBounds == null) {
                panel.upperValueLabel.setVisible(false);
            }
        }
    }

}
