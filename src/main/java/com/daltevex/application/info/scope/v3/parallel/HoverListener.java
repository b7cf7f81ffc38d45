/*
 * Highlights one label button while the pointer is over it: entering turns the highlight on and
 * leaving turns it off.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.button.LabelButton;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HoverListener extends MouseAdapter {
    private LabelButton button;

    HoverListener(ParallelPanel __panel, LabelButton button) {
        this.button = button;
    }

    @Override
    public final void mouseEntered(MouseEvent e) {
        button.setHighlighted(true);
    }

    @Override
    public final void mouseExited(MouseEvent e) {
        button.setHighlighted(false);
    }
}
