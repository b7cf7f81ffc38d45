/*
 * Adds the ZoomScrollbarUI defaults entry after the inherited basic defaults, so both branches
 * keep the superclass defaults. The class names are plain strings that must match the UI classes'
 * package and name exactly.
 */
package com.daltevex.application.info.scope.v3.scrollbar.plaf;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * Addon registering the zoom scrollbar UI, depending on whether synth is enabled
 * or not.
 *
 */
public class ZoomScrollbarAddon extends AbstractComponentAddon {

    public ZoomScrollbarAddon() {
        super("ZoomScrollbarAddon");
    }

    protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList list) {
        if (isSynth()) {
            super.addBasicDefaults(addon, list);
            list.add("ZoomScrollbarUI", "com.daltevex.application.info.scope.v3.scrollbar.plaf.SynthZoomScrollbarUI");
        } else {
            super.addBasicDefaults(addon, list);
            list.add("ZoomScrollbarUI", "com.daltevex.application.info.scope.v3.scrollbar.plaf.BasicZoomScrollbarUI");
        }
    }
}
