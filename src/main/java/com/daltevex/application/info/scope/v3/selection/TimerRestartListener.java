/*
 * Restarts the status bar's one-shot timer on each selection event, so a burst of events produces
 * one summary refresh.
 */
package com.daltevex.application.info.scope.v3.selection;

final class TimerRestartListener implements SelectionListener {
    final SelectionStatusBar owner;

    TimerRestartListener(SelectionStatusBar owner) {
        this.owner = owner;
    }

    public void onSelectionChanged(SelectionEvent event) {
        owner.timer.restart();
    }
}
