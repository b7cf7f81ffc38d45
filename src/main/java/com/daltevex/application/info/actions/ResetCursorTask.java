/*
 * Runnable that puts the default cursor back on the parent component of the indicator load task's
 * action.
 */
package com.daltevex.application.info.actions;

import java.awt.Cursor;

final class ResetCursorTask implements Runnable {
    final IndicatorLoadTask owner;

    ResetCursorTask(IndicatorLoadTask owner) {
        this.owner = owner;
    }

    public void run() {
        owner.action.parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}
