/*
 * Reacts to range model changes by updating the view's bounds, dropping its cached points and
 * repainting, either once or once per animation frame.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.application.info.scope.v3.viewport.Viewport;
import com.daltevex.application.info.scope.v3.viewport.ViewportAnimation;
import com.daltevex.application.info.scope.v3.viewport.ViewportEvent;
import com.daltevex.application.info.scope.v3.viewport.ViewportListener;

final class LayoutListener implements ViewportListener {

    private SpringView view;

    LayoutListener(SpringView view) {
        this.view = view;
    }

    @Override
    public final void viewportChanged(ViewportEvent event) {
        ViewportAnimation animation = event.getAnimation();
        // Without an animation, the view refreshes its bounds in a single step.
        if (animation == null) {
            view.updateBounds();
            view.points.clearCache();
            view.repaint();
        }
        else {
            boolean animating;
            Viewport viewport = new Viewport();
            // Each step fills a fresh viewport and applies it before checking whether more frames
            // follow, so the last frame is applied too; all frames run on the calling thread.
            do {
                animating = animation.animate(viewport);
                view.setBounds(
                        viewport.getXMin(),
                        viewport.getXMax(),
                        viewport.getYMin(),
                        viewport.getYMax());
                view.points.clearCache();
                view.repaint();
            }
            while (animating);
        }
    }
}
