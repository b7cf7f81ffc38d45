/*
 * Holds the current cursor row of a list and keeps it within the source's bounds. setCursor
 * notifies visibility listeners only when the row really changes; setCursorSilently changes it the
 * same way without telling anyone.
 */
package com.daltevex.application.info.scope.v3.list;

import java.util.Enumeration;

public final class CursorModel extends CursorEventBroadcaster {
    private final ListSource source;
    private int cursor;

    public CursorModel(ListSource source) {
        this.source = source;
        this.cursor = 0;
        source.addListener(new CursorModelListener(this, source));
    }

    @Override
    public final int getCursor() {
        return cursor;
    }

    @Override
    public final void setCursor(Object src, int r) {
        // Out-of-range values are clamped: with 10 rows, 15 becomes 9 and -3 becomes 0. With an
        // empty source, 0 then fails the size check and becomes -1.
        if (r < 0) {
            r = 0;
        }
        if (r >= source.size()) {
            r = source.size() - 1;
        }

        if (r != cursor) {
            cursor = r;

            // The requested source object travels in the event so listeners can tell who moved the
            // cursor.
            VisibilityEvent event = new VisibilityEvent(src, this, r);

            for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
                VisibilityListener listener = (VisibilityListener) e.nextElement();

                listener.visibilityChanged(event);
            }
        }
    }

    @Override
    public final void setCursorSilently(Object src, int r) {
        if (r < 0) {
            r = 0;
        }
        if (r >= source.size()) {
            r = source.size() - 1;
        }

        if (r != cursor) {
            cursor = r;
        }
    }
}
