/*
 * Reacts to changes of the view bounds. Without an animation, the spring view copies the new
 * bounds directly; with one, it steps through the animation and applies each intermediate
 * viewport. Either way the point cache is cleared before every repaint, because cached screen
 * points belong to the old bounds.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.application.info.scope.v3.viewport.BoundsAnimation;
import com.daltevex.application.info.scope.v3.viewport.BoundsEvent;
import com.daltevex.application.info.scope.v3.viewport.BoundsListener;
import com.daltevex.application.info.scope.v3.viewport.Viewport;

final class SelectionListener implements BoundsListener {

        final SpringView view;

        SelectionListener(SpringView springView) {
            this.view = springView;
        }

        public void boundsChanged(BoundsEvent event) {
            final BoundsAnimation animation = event.getAnimation();
            if (animation == null) {
                view.updateBounds();
                view.points.clearCache();
                view.repaint();
            } else {
                Viewport viewport = new Viewport();
                boolean hasMore;
                // step through the animation, repainting each intermediate viewport
                do {
                    // advance writes the next frame into the reused viewport and reports whether
                    // more follow; the do-while still applies the frame written when it returns
                    // false.
                    hasMore = animation.advance(viewport);

                    view.setBounds(viewport.getXMin(), viewport.getXMax(), viewport.getYMin(), viewport.getYMax());
                    view.points.clearCache();
                    view.repaint();
                } while (hasMore);
            }
        }
    }
