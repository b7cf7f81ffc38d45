/*
 * Handles keyboard input for a list view by moving the model's cursor, changing selection and
 * highlight flags, and jumping to rows by typed prefix. keyPressed chooses an action from the key
 * code and its exact modifier set, consuming only the events it acts on. Keys with no case of
 * their own, and K or L with unmatched modifiers, go to handleTypeAhead. That method keeps a
 * short-lived prefix and asks the model for the first matching row.
 */
package com.daltevex.application.info.scope.v3.list;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class KeyNavigationHandler extends KeyAdapter {
    private FilterListModel model;
    private ListComponent component;
    /**
     * Characters typed so far; it grows while keys arrive less than a second apart and restarts
     * otherwise.
     */
    private String typedPrefix = new String();
    /**
     * Starts at 0, so the first typed key is always far more than 1000 ms later and starts a new
     * prefix.
     */
    private long lastKeyTime = 0;

    KeyNavigationHandler(MouseInputHandler mouseInputHandler, FilterListModel model, ListComponent component) {
        this.model = model;
        this.component = component;
    }

    @Override
    public final void keyPressed(KeyEvent ke) {
        // Each case checks its full modifier combination, so a key with extra modifiers falls
        // through without being consumed.
        switch (ke.getKeyCode()) {
            // Bare modifier presses end here so they neither reset nor extend the type-ahead
            // prefix.
            case KeyEvent.VK_SHIFT:
            case KeyEvent.VK_ALT:
            case KeyEvent.VK_CONTROL:
                break;
            // Up and Down move one row only with no modifiers at all; the model receives the raw
            // value even at either end of the list.
            case KeyEvent.VK_DOWN:
                if (!ke.isShiftDown() && !ke.isAltDown() && !ke.isControlDown() && !ke.isMetaDown()) {
                    model.setCursor(this, model.getCursor() + 1);
                    ke.consume();
                }
                break;
            case KeyEvent.VK_UP:
                if (!ke.isShiftDown() && !ke.isAltDown() && !ke.isControlDown() && !ke.isMetaDown()) {
                    model.setCursor(this, model.getCursor() - 1);
                    ke.consume();
                }
                break;
            // Unlike the arrows, Home and End also act with Control held, so Ctrl+Home and
            // Ctrl+End jump too.
            case KeyEvent.VK_HOME:
                if (!ke.isShiftDown() && !ke.isAltDown() && !ke.isMetaDown()) {
                    model.setCursor(this, 0);
                    ke.consume();
                }
                break;
            case KeyEvent.VK_END:
                if (!ke.isShiftDown() && !ke.isAltDown() && !ke.isMetaDown()) {
                    model.setCursor(this, model.getRowCount() - 1);
                    ke.consume();
                }
                break;
            case KeyEvent.VK_PAGE_DOWN:
                if (!ke.isShiftDown() && !ke.isAltDown() && !ke.isControlDown() && !ke.isMetaDown()) {
                    // Moves by one visible page less one row so a row stays in view; with the
                    // cursor at 5 and 10 visible rows, the target is 14.
                    model.setCursor(this, model.getCursor() + component.getRowCount() - 1);
                    ke.consume();
                }
                break;
            case KeyEvent.VK_PAGE_UP:
                if (!ke.isShiftDown() && !ke.isAltDown() && !ke.isControlDown() && !ke.isMetaDown()) {
                    model.setCursor(this, model.getCursor() - component.getRowCount() + 1);
                    ke.consume();
                }
                break;
            case KeyEvent.VK_SPACE:

                // Shift-Space clears the highlight on every other row first, leaving the cursor
                // row as the only highlighted one.
                if (ke.isShiftDown() && !ke.isAltDown() && !ke.isControlDown() && !ke.isMetaDown()) {  // Shift-Space
                    for (int i = 0; i < model.getRowCount(); i++) {
                        if (i != model.getCursor()) {
                            model.setHighlighted(this, i, false);
                        }
                    }

                    model.setHighlighted(this, model.getCursor(), true);
                    ke.consume();
                } else if (ke.isShiftDown() && !ke.isAltDown() && ke.isControlDown() && !ke.isMetaDown()) {
                    // Ctrl-Shift-Space flips only the cursor row's highlight and leaves the others
                    // unchanged.
                    model.setHighlighted(this, model.getCursor(), !model.isHighlighted(model.getCursor()));
                    ke.consume();
                } else if (!ke.isShiftDown() && !ke.isAltDown() && !ke.isControlDown() && !ke.isMetaDown()) {
                    // Plain Space clears the selection on every other row, then selects the cursor
                    // row if it is not already selected.
                    model.setAllSelected(this, false);
                    for (int i = 0; i < model.getRowCount(); i++) {
                        if (i != model.getCursor()) {
                            model.setSelected(this, i, false);
                        }
                    }
                    if (!model.isSelected(model.getCursor())) {
                        model.setSelected(this, model.getCursor(), true);
                    }
                    ke.consume();
                } else if (!ke.isShiftDown() && !ke.isAltDown() && ke.isControlDown() && !ke.isMetaDown()) {
                    // Ctrl-Space acts and consumes the event only while the cursor row is not
                    // selected; on a selected row the key passes on.
                    if (!model.isSelected(model.getCursor())) {
                        model.setSelected(this, model.getCursor(), !model.isRowSelected(model.getCursor()));
                        ke.consume();
                    }
                }
                break;

            // This default sits before the K and L cases, but switch order has no effect; it
            // catches every key without its own case.
            default:

                handleTypeAhead(ke);
                break;

            case KeyEvent.VK_K:
                // Ctrl-Shift-K highlights every row, Ctrl-K selects every row after a
                // setAllSelected reset, and any other K press becomes type-ahead.
                if (ke.isShiftDown() && !ke.isAltDown() && ke.isControlDown() && !ke.isMetaDown()) {
                    // mark all
                    for (int i = 0; i < model.getRowCount(); i++) {
                        model.setHighlighted(this, i, true);
                    }
                    ke.consume();
                } else if (!ke.isShiftDown() && !ke.isAltDown() && ke.isControlDown() && !ke.isMetaDown()) {
                    // select all
                    model.setAllSelected(this, false);
                    for (int i = 0; i < model.getRowCount(); i++) {
                        model.setSelected(this, i, true);
                    }
                    ke.consume();
                } else {
                    handleTypeAhead(ke);
                }
                break;

            case KeyEvent.VK_L:
                // Ctrl-Shift-L clears every highlight and Ctrl-L clears every selection; other L
                // presses become type-ahead, as with K.
                if (ke.isShiftDown() && !ke.isAltDown() && ke.isControlDown() && !ke.isMetaDown()) {
                    //  mark none
                    for (int i = 0; i < model.getRowCount(); i++) {
                        model.setHighlighted(this, i, false);
                    }
                    ke.consume();
                } else if (!ke.isShiftDown() && !ke.isAltDown() && ke.isControlDown() && !ke.isMetaDown()) {
                    // select none
                    model.setAllSelected(this, false);
                    for (int i = 0; i < model.getRowCount(); i++) {
                        model.setSelected(this, i, false);
                    }
                    ke.consume();
                } else {
                    handleTypeAhead(ke);
                }
                break;
        }
    }

    private void handleTypeAhead(KeyEvent ke) {
        final char c = ke.getKeyChar();
        // Only printable, non-action keys without Alt, Control or Meta count; Shift is allowed so
        // capital letters extend the prefix.
        if (!ke.isAltDown() && !ke.isControlDown() && !ke.isMetaDown() &&
                !ke.isActionKey() && c != KeyEvent.CHAR_UNDEFINED) {
            long t = System.currentTimeMillis();

            // Typing 'a' at 0 ms and 'b' at 400 ms searches for "ab"; a 'c' at 1600 ms is more
            // than 1000 ms after 'b', so the prefix becomes "c".
            if (t - lastKeyTime < 1000) {
                typedPrefix += c;
            } else {
                typedPrefix = String.valueOf(c);
            }
            lastKeyTime = t;

            final int index = model.indexOf(typedPrefix);
            // If no row matches (-1), the cursor stays where it is, but the key is still consumed.
            if (index != -1) {
                model.setCursor(this, index);
            }
            ke.consume();
        }
    }

}
