/*
 * Clears the spring view's cached screen points and repaints on resize, because SpringView's
 * mapping from model values to pixels depends on the component's width and height.
 */
package com.daltevex.application.info.scope.v3.spring;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ResizeListener extends ComponentAdapter {

        final SpringView view;

        ResizeListener(SpringView springView) {
            this.view = springView;
        }

        @Override
        public void componentResized(ComponentEvent e) {
            final java.awt.Dimension size = view.getSize();
            view.points.clearCache();
            view.repaint();
        }

    }
