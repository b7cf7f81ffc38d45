/*
 * Synth subregion named "ilist", whose style supplies the slider view's background color.
 */
package com.daltevex.application.info.scope.v3.slider.plaf;

import javax.swing.plaf.synth.Region;

final class ListRegion extends Region {
    public ListRegion() {
        super("ilist", null, true);
    }
}
