/*
 * Shows the zoom component and scrollbar only while the list's preferred height does not fit
 * within its current height, and checks this again on each resize. Nothing is checked until the
 * first resize event arrives.
 */
package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.scope.v3.scrollbar.AbstractZoomComponent;
import com.daltevex.application.info.scope.v3.scrollbar.AbstractZoomScrollbar;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ResizeScrollbarListener extends ComponentAdapter {

    private ListComponent listComponent;
    private AbstractZoomComponent zoomComponent;
    private AbstractZoomScrollbar zoomScrollbar;


    /**
     * The panel argument is not kept.
     */
    ResizeScrollbarListener(ScopeListPanel listPanel, ListComponent listComponent, AbstractZoomComponent zoomComponent, AbstractZoomScrollbar zoomScrollbar) {

        super();

        this.listComponent = listComponent;
        this.zoomComponent = zoomComponent;
        this.zoomScrollbar = zoomScrollbar;
    }

    @Override
    public final void componentResized(ComponentEvent componentEvent) {

        final Dimension preferredSize = listComponent.getPreferredSize();
        final Dimension size = listComponent.getSize();
        // The comparison is strict, so equal heights count as not fitting. For example, 300
        // preferred in 300 actual keeps both controls visible.
        final boolean fits = preferredSize.height < size.height;
        zoomComponent.setVisible(!fits);
        zoomScrollbar.setVisible(!fits);
    }

}
