/*
 * Handles presses and releases on the scrollbar. An arrow steps the value by one, or to the next
 * or previous visible index when the right button is held; the thumb begins a drag; the bare track
 * pages by the amount, or with the right button jumps to the index under the pointer. Any press
 * that does not end on the thumb starts a press repeater if none is running, and release stops it,
 * clears the pressed arrow's flag and repaints.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

import com.daltevex.util.mouse.MousePressRepeater;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TrackPressListener extends MouseAdapter {
    private final ScrollModel model;
    final ScrollbarPanel2 owner;

    TrackPressListener(ScrollbarPanel2 owner, ScrollModel mod) {
        this.owner = owner;
        model = mod;
    }

    @Override
    public void mousePressed(MouseEvent e) {
      // Drag deltas are measured from this point.
      owner.dragStart = e.getY();
      int x = e.getX();
      int y = e.getY();
      boolean multiselect = (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0;
      if (owner.maxArrowRect.contains(x, y)) {          
          owner.pendingRect = owner.maxArrowRect;
          if(multiselect) {
            model.setValue(owner.self, owner.nextVisibleIndex(model.getValue()));
          } else {
            model.setValue(owner.self, model.getValue() + 1);
          }
          owner.maxArrowPressed = true;
      } else if (owner.minArrowRect.contains(x, y)) {          
          owner.pendingRect = owner.minArrowRect;
          if(multiselect) {
            model.setValue(owner.self, owner.previousVisibleIndex(model.getValue()));
          } else {
            model.setValue(owner.self, model.getValue() - 1);
          }
          owner.minArrowPressed = true;
      } else if (owner.thumbRect.contains(x, y)) {
          owner.pendingRect = owner.thumbRect;
          // The grab offset inside the thumb enters the drag listener's edge limits.
          owner.dragOffset = y - owner.thumbRect.y;
      } else {
          owner.pendingRect = null;
          if(multiselect) {
            int index = owner.indexAt( e.getPoint() );          
            model.setValue(owner.self, index);
          } else {
            // Paging direction follows which side of the thumb was hit.
            if (y < owner.thumbRect.y) {
                model.setValue(owner.self, model.getValue() - model.getAmount());
            }
            else {
                model.setValue(owner.self, model.getValue() + model.getAmount());
            }          
            // Listeners run synchronously, so the thumb may already have moved under the pointer;
            // then the press becomes a thumb drag instead of repeating.
            if (owner.thumbRect.contains(x, y)) {
              if(owner.dragHandler != null) {
                  owner.dragHandler.stopRepeating();
                  owner.dragHandler = null;
              }
              owner.pendingRect = owner.thumbRect;
              owner.dragOffset = y - owner.thumbRect.y;
            }            
          }
      }

      if(owner.dragHandler == null && owner.pendingRect != owner.thumbRect) { 
        owner.dragHandler = new MousePressRepeater(owner.self, owner.pendingRect, this, e, 200, 30);
        owner.dragHandler.start();
      }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
      if(owner.dragHandler != null) {
        owner.dragHandler.stopRepeating();
        owner.dragHandler = null;
      }
      
      // Only the flag of the arrow that was pressed is reset.
      if(owner.pendingRect == owner.maxArrowRect)
        owner.maxArrowPressed = false;
      else if(owner.pendingRect == owner.minArrowRect)
        owner.minArrowPressed = false;
      
      owner.pendingRect = null;
      owner.repaint();
    }
  }
