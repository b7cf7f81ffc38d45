/*
 * Repaints the given AlphaPanel whenever its hints model reports a change, so the new hints take
 * effect.
 */
package com.daltevex.util.swing;

import com.daltevex.util.rendering.HintsChangeEvent;
import com.daltevex.util.rendering.HintsListener;

final class AlphaPanelRepaintListener implements HintsListener {
    private AlphaPanel panel;

    AlphaPanelRepaintListener(AlphaPanel panel) {
        this.panel = panel;
    }

    public final void onChange(HintsChangeEvent e) {panel.repaint();}
}
