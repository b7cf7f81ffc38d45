/*
 * Turns thumb drags into scroll model values, acting only when the press hit the thumb. Beyond
 * either arrow the value snaps to the minimum or maximum; between them the thumb follows the mouse
 * and its position is scaled to a value.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class ThumbDragListener extends MouseMotionAdapter {
    private final ScrollModel model;

    final ScrollbarPanel2 owner;

    ThumbDragListener(ScrollbarPanel2 owner, ScrollModel mod) {
        this.owner = owner;
        model = mod;
    }

    @Override
    public void mouseDragged(MouseEvent e) {      
      if(owner.pendingRect != null && owner.pendingRect == owner.thumbRect) {
        if (e.getY() < owner.minArrowRect.y+owner.minArrowRect.height + owner.dragOffset) { 
          if(model.getMinimum() != model.getValue()) {
            owner.dragStart = owner.minArrowRect.y+owner.minArrowRect.height + owner.dragOffset;
            model.setValue( owner.self, model.getMinimum() );
          }
        }
        else if (e.getY() > owner.maxArrowRect.y - owner.thumbRect.height + owner.dragOffset) {
          if(model.getMaximum() != model.getValue()) {
            int oldV = model.getValue();
            model.setValue( owner.self, model.getMaximum() );
            if(oldV != model.getValue()) {
              owner.dragStart = owner.maxArrowRect.y - owner.thumbRect.height + owner.dragOffset;
            }
          }
        }
        else {
          int dY = e.getY() - owner.dragStart;
          // pendingRect is the thumb rectangle itself, so this moves the thumbRect used below.
          owner.pendingRect.translate( 0, dY );
          int min = model.getMinimum();

          // E.g. a height of 200 leaves 178 pixels between the arrows; a range of 0..100 with the
          // thumb 39 pixels below the top arrow gives 3900/178, rounded to 22.
          int v = min + Math.round( (float)((model.getMaximum() - min) * (owner.thumbRect.y - owner.minArrowRect.y - owner.minArrowRect.height)) / (owner.height - owner.minArrowRect.height - owner.maxArrowRect.height) );
          if (v != model.getValue()) {
            owner.dragStart = e.getY();
            model.setValue( owner.self, v);
          } else {
            // An unchanged value undoes the move and keeps dragStart, so small motions add up
            // until they cross a value step.
            owner.pendingRect.translate(0,-dY);
          }
        }
      }
    }
  }
