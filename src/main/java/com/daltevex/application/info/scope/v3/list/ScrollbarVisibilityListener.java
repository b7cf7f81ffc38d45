/*
 * On each resize, hides or shows a scroll panel and its scrollbar by comparing the view's
 * preferred height with its actual height.
 */
package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.scope.v3.scrollbar.ScrollbarBase;
import com.daltevex.application.info.scope.v3.scrollbar.ScrollbarPanel;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ScrollbarVisibilityListener extends ComponentAdapter {
    private final ListView view;
    private final ScrollbarPanel panel;
    private final ScrollbarBase scrollbar;
    final ListPanelFactory panelFactory;

    ScrollbarVisibilityListener(ListPanelFactory panelFactory, ListView view, ScrollbarPanel panel, ScrollbarBase scrollbar) {
        this.panelFactory = panelFactory;
        this.view = view;
        this.panel = panel;
        this.scrollbar = scrollbar;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        // With a preferred height of 300 and an actual height of 400 the list fits, so both are
        // hidden; equal heights count as not fitting, so both stay shown.
        Dimension size = view.getPreferredSize();
        Dimension size2 = view.getSize();
        // Scrollbars are hidden while the whole list fits in the view
        boolean fits = size.height < size2.height;
        panel.setVisible(!fits);
        scrollbar.setVisible(!fits);
    }
}
