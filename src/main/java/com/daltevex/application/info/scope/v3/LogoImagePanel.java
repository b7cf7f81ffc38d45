/*
 * Logo image reporting a 1×1 preferred size, so its own dimensions never enlarge the toolbar.
 */
package com.daltevex.application.info.scope.v3;

import com.daltevex.util.swing.ImageComponent;

import java.awt.Dimension;
import java.awt.Image;

final class LogoImagePanel extends ImageComponent {
    LogoImagePanel(InfoScopeToolBar toolBar, Image image) {
        super(image);
    }

    @Override
    public final Dimension getPreferredSize() {
        return new Dimension(1, 1);
    }
}
