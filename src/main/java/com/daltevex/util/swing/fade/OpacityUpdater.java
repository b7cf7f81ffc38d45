/*
 * Applies one computed opacity value to the fade target on the event thread, doing nothing when
 * there is no target.
 */
package com.daltevex.util.swing.fade;

final class OpacityUpdater implements Runnable {
    private float opacity;
    private FadeTicker ticker;

    OpacityUpdater(final FadeTicker fadeTicker, final float opacity) {
        this.ticker = fadeTicker;
        this.opacity = opacity;
    }

    public final void run() {
        if (ticker.controller.target != null) {
            ticker.controller.target.setAlpha(opacity);
        }
    }
}
