/*
 * Runnable that puts the default cursor back on the parent component of the industry browser
 * action behind a StatisticsTask.
 */
package com.daltevex.application.info.actions;

import java.awt.Cursor;

final class ResetIndustryCursorTask implements Runnable {
    final StatisticsTask owner;

    ResetIndustryCursorTask(StatisticsTask owner) {
        this.owner = owner;
    }

    public void run() {
        owner.owner.parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}
