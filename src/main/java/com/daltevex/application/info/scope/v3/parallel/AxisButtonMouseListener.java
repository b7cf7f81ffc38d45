/*
 * Turns an axis button's highlight on when the pointer enters it and off when the pointer leaves,
 * so the highlight follows the pointer.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.button.GroupAxisButton;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Highlights an axis button while the pointer is over it.
 */
final class AxisButtonMouseListener extends MouseAdapter {
    private final GroupAxisButton button;

    /**
     * Only the button is kept.
     */
    AxisButtonMouseListener(ParallelPanel panel, GroupAxisButton button) {
        this.button = button;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        button.setHighlighted(true);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        button.setHighlighted(false);
    }
}
