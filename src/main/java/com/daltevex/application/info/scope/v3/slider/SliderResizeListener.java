/*
 * On resize, recomputes the owner's arrow and track layout, rebuilds its buffers and repositions
 * its labels, in that order.
 */
package com.daltevex.application.info.scope.v3.slider;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class SliderResizeListener extends ComponentAdapter {

    private RangeSliderView owner;

    SliderResizeListener(RangeSliderView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void componentResized(ComponentEvent event) {
        owner.layoutArrows();
        owner.layoutTrack();
        owner.rebuildBuffers();
        owner.positionLabels();
    }

}
