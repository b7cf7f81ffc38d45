/*
 * When run, marks the dockable active through FocusHandler, unless the dockable is floating at
 * that moment.
 */
package de.javasoft.swing.docking;

final class SelectTask implements Runnable {
    private final Dockable dockable;

    SelectTask(FocusTask owner, Dockable dockable) {
        this.dockable = dockable;
    }

    public final void run() {
        if (!dockable.isFloating()) {
            FocusHandler.setActive(FocusHandler.instance, dockable, true);
        }
    }
}
