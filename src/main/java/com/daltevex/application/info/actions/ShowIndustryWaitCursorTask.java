/*
 * Runnable that shows the wait cursor on the parent component of the industry browser action
 * behind a StatisticsTask.
 */
package com.daltevex.application.info.actions;

import java.awt.Cursor;

final class ShowIndustryWaitCursorTask implements Runnable {
    final StatisticsTask owner;

    ShowIndustryWaitCursorTask(StatisticsTask owner) {
        this.owner = owner;
    }

    public void run() {
        owner.owner.parent.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }
}
