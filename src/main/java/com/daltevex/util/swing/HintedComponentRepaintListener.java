/*
 * Repaints its HintedComponent on every hints change; the HintedComponent constructor registers it
 * on the model it is given.
 */
package com.daltevex.util.swing;

import com.daltevex.util.rendering.HintsChangeEvent;
import com.daltevex.util.rendering.HintsListener;

final class HintedComponentRepaintListener implements HintsListener {
    private HintedComponent owner;

    HintedComponentRepaintListener(HintedComponent owner) {
        this.owner = owner;
    }

    public final void onChange(HintsChangeEvent e) {owner.repaint();}
}
