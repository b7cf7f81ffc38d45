/*
 * Turns key presses on a list view into moves and selection changes on a SelectableList, using
 * getCount as the current position. Arrow, page, Home and End keys pass a target index to
 * addFilter. Space, K and L change selection through the setSelected2 family when Shift is held
 * and through the setSelected3 family otherwise. Other plain characters build a timed search
 * prefix and jump to the first item that matches it.
 */
package com.daltevex.application.info.scope.v3.list;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class KeyNavigationHandler extends KeyAdapter {

    /**
     * Search prefix typed so far. It restarts when more than a second passes between keys.
     */
    private String typed = new String();
    /**
     * Time of the last typed character in milliseconds. Starting at 0 makes the first key always
     * begin a new prefix.
     */
    private long lastKeyTime = 0;

    final FilterListInputHandler owner;

    private final SelectableList model;

    private final ListView view;

    KeyNavigationHandler(final FilterListInputHandler owner, final SelectableList model, final ListView view) {
        this.owner = owner;
        this.model = model;
        this.view = view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void keyPressed(KeyEvent event) {
        // Each branch consumes the event only when it acts, so key combinations it does not handle
        // still reach other listeners.
        switch (event.getKeyCode()) {
            case KeyEvent.VK_SHIFT:
            case KeyEvent.VK_CONTROL:
            case KeyEvent.VK_ALT:
                return;  // Don't consume modifier key presses
            case KeyEvent.VK_SPACE:
                // Shift+Space clears the setSelected2 flag of every other item and then sets the
                // current one, so only the current item stays selected.
                if (event.isShiftDown() && !event.isAltDown() && !event.isControlDown() && !event.isMetaDown()) {
                    for (int i = 0; i < model.getSize(); i++) {
                        if (i != model.getCount()) {
                            model.setSelected2(this, i, false);
                        }
                    }
                    model.setSelected2(this, model.getCount(), true);
                    event.consume();
                } else if (event.isShiftDown() && !event.isAltDown() && event.isControlDown() && !event.isMetaDown()) {
                    model.setSelected2(this, model.getCount(), !model.isSelected2(model.getCount()));
                    event.consume();
                } else if (!event.isShiftDown() && !event.isAltDown() && !event.isControlDown() && !event.isMetaDown()) {
                    model.setAllSelected(this, false);
                    for (int i = 0; i < model.getSize(); i++) {
                        if (i != model.getCount()) {
                            model.setSelected3(this, i, false);
                        }
                    }
                    if (!model.isSelected(model.getCount())) {
                        model.setSelected3(this, model.getCount(), true);
                    }
                    event.consume();
                } else if (!event.isShiftDown() && !event.isAltDown() && event.isControlDown() && !event.isMetaDown()) {
                    // Ctrl+Space acts, and consumes the event, only when isSelected reports the
                    // current item unselected.
                    if (!model.isSelected(model.getCount())) {
                        model.setSelected3(this, model.getCount(), !model.isSelected3(model.getCount()));
                        event.consume();
                    }
                }
                break;
            case KeyEvent.VK_PAGE_UP:
                if (!event.isShiftDown() && !event.isAltDown() && !event.isControlDown() && !event.isMetaDown()) {
                    // Moves back by one visible page less a row; for example, position 20 with 10
                    // visible rows targets 11. The value is passed unclamped, so near the top it
                    // can fall below 0.
                    model.addFilter(this, model.getCount() - view.getRowCount() + 1);
                    event.consume();
                }
                break;
            case KeyEvent.VK_PAGE_DOWN:
                if (!event.isShiftDown() && !event.isAltDown() && !event.isControlDown() && !event.isMetaDown()) {
                    // For example, position 20 with 10 visible rows targets 29, and this value is
                    // also unclamped.
                    model.addFilter(this, model.getCount() + view.getRowCount() - 1);
                    event.consume();
                }
                break;
            case KeyEvent.VK_END:
                // End and Home ignore Ctrl, so Ctrl+End acts as End. With an empty list, End
                // targets -1.
                if (!event.isShiftDown() && !event.isAltDown() && !event.isMetaDown()) {
                    model.addFilter(this, model.getSize() - 1);
                    event.consume();
                }
                break;
            case KeyEvent.VK_HOME:
                if (!event.isShiftDown() && !event.isAltDown() && !event.isMetaDown()) {
                    model.addFilter(this, 0);
                    event.consume();
                }
                break;
            case KeyEvent.VK_UP:
                if (!event.isShiftDown() && !event.isAltDown() && !event.isControlDown() && !event.isMetaDown()) {
                    // Up and Down move one row, so Up at the first item targets -1.
                    model.addFilter(this, model.getCount() - 1);
                    event.consume();
                }
                break;
            case KeyEvent.VK_DOWN:
                if (!event.isShiftDown() && !event.isAltDown() && !event.isControlDown() && !event.isMetaDown()) {
                    model.addFilter(this, model.getCount() + 1);
                    event.consume();
                }
                break;
            case KeyEvent.VK_K:  // select all
                // Ctrl+Shift+K sets every setSelected2 flag, and Ctrl+K clears with setAllSelected
                // before setting every setSelected3 flag. Any other combination falls through to
                // type-ahead, so a plain k still searches.
                if (event.isShiftDown() && !event.isAltDown() && event.isControlDown() && !event.isMetaDown()) {
                    // select all
                    for (int i = 0; i < model.getSize(); i++) {
                        model.setSelected2(this, i, true);
                    }
                    event.consume();
                } else if (!event.isShiftDown() && !event.isAltDown() && event.isControlDown() && !event.isMetaDown()) {
                    model.setAllSelected(this, false);
                    for (int i = 0; i < model.getSize(); i++) {
                        // select all
                        model.setSelected3(this, i, true);
                    }
                    event.consume();
                } else {
                    handleKey(event);
                }
                break;
            case KeyEvent.VK_L:  // deselect all
                // Ctrl+Shift+L and Ctrl+L clear the same two flag families, and other combinations
                // fall through to type-ahead.
                if (event.isShiftDown() && !event.isAltDown() && event.isControlDown() && !event.isMetaDown()) {
                    for (int i = 0; i < model.getSize(); i++) {
                        model.setSelected2(this, i, false);
                    }
                    event.consume();
                } else if (!event.isShiftDown() && !event.isAltDown() && event.isControlDown() && !event.isMetaDown()) {
                    model.setAllSelected(this, false);
                    for (int i = 0; i < model.getSize(); i++) {
                        model.setSelected3(this, i, false);
                    }
                    event.consume();
                } else {
                    handleKey(event);
                }
                break;
            default:
                handleKey(event);
                break;
        }
    }

    private void handleKey(KeyEvent event) {
        final char keyChar = event.getKeyChar();
        // Only keys without Alt, Ctrl or Meta that carry a real character count. Shift is allowed,
        // so capital letters extend the prefix.
        if (isTypeable(event) && !event.isActionKey() && keyChar != KeyEvent.CHAR_UNDEFINED) {
            appendChar(keyChar);
            // The whole prefix is searched each time, so "m" then "a" within a second looks up
            // "ma". With no match the position stays, but the event is still consumed.
            final int r = model.indexOf(typed);
            if (r == -1) {
            } else {
                model.addFilter(this, r);
            }
            event.consume();
        }
    }

    private boolean isTypeable(final KeyEvent e) {
        return (!e.isAltDown() && !e.isControlDown() && !e.isMetaDown());
    }

    // Typed characters within one second of each other build up a search prefix.
    private void appendChar(char c) {
        long time = System.currentTimeMillis();
        // A gap under 1000 ms appends the character; otherwise the prefix restarts with this
        // character alone.
        if (time - lastKeyTime < 1000) {
            typed += c;
        } else {
            typed = c + "";
        }
        lastKeyTime = time;
    }

}
