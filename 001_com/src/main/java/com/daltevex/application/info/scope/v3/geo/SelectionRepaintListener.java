/*
 * Repaints the projection on every cursor change, so FeaturePainter's focus coloring follows the
 * current cursor index; MGeoPlugin registers it on the dataset's statistics model.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.cursor.CursorEvent;
import com.daltevex.application.info.scope.v3.cursor.CursorListener;
import com.daltevex.geo.path.Projection;

final class SelectionRepaintListener implements CursorListener {

    SelectionRepaintListener(MGeoPlugin plugin, Projection r) {
        this.geoComponent = r;
    }

    @Override
    public final void cursorChanged(CursorEvent e) {
        geoComponent.repaint();
    }

    private Projection geoComponent;

}
