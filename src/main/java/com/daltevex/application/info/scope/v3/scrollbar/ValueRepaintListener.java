package com.daltevex.application.info.scope.v3.scrollbar;

/**
 * Listener repainting the scrollbar when the values of the underlying {@link ZoomModel} have been adjusted.
 *
 */
final class ValueRepaintListener implements ValueListener {

    private ZoomScrollbar scrollbar;

    ValueRepaintListener(ZoomScrollbar scrollbar) {
        this.scrollbar = scrollbar;
    }

    @Override
    public final void valueChanged(ValueEvent event) {
        // The thumb must be recomputed first, or the repaint would draw the old position.
        scrollbar.updateThumb();
        scrollbar.repaint();
    }
}
