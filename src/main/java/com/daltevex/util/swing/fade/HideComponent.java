/*
 * Ends a fade on the event thread by hiding the target component and removing it from its parent
 * container when it has one; a null target is skipped.
 */
package com.daltevex.util.swing.fade;

import java.awt.Container;

final class HideComponent implements Runnable {
    private FadeTicker ticker;

    HideComponent(final FadeTicker fadeTicker) {
        this.ticker = fadeTicker;
    }

    public final void run() {
        if (ticker.controller.target != null) {
            ticker.controller.target.getComponent().setVisible(false);

            final Container parent = ticker.controller.target.getComponent().getParent();
            if (parent != null) {
                parent.remove(ticker.controller.target.getComponent());
            }
        }
    }
}
