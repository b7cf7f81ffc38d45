/*
 * Synth region whose style supplies the filter list's colors and font.
 */
package com.daltevex.application.info.scope.v3.list.plaf;

import javax.swing.plaf.synth.Region;

final class FilterListRegion extends Region {

    public FilterListRegion() {
        super("ilist", null, true);
    }
}
