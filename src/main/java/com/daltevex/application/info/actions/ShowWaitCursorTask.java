/*
 * Runnable that shows the wait cursor on the parent component of the indicator load task's action.
 */
package com.daltevex.application.info.actions;

import java.awt.Cursor;

final class ShowWaitCursorTask implements Runnable {
    final IndicatorLoadTask owner;

    ShowWaitCursorTask(IndicatorLoadTask owner) {
        this.owner = owner;
    }

    public void run() {
        owner.action.parent.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }
}
