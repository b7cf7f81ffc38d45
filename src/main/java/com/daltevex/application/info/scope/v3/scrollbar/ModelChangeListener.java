/*
 * Updates the panel on scroll model changes, laying out the arrows again only when another source
 * made the change; thumb layout and repaint always follow.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

final class ModelChangeListener implements ScrollListener {
    final ScrollbarPanel2 owner;

    ModelChangeListener(ScrollbarPanel2 owner) {
      this.owner = owner;
    }

    public void stateChanged(ScrollEvent e) {
        if (e.getSource() != owner.self) {
            owner.layoutArrows();
        }
        owner.layoutThumb();
        owner.repaint();
    }
  }
