/*
 * Window listener installed by DropTarget.forComponent. On close it unregisters the window's
 * manager and component group and drops its DropTarget; on activation it loads the window's stored
 * perspective.
 */
package de.javasoft.swing.docking;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseListener extends WindowAdapter {

    public final void windowClosed(WindowEvent e) {
        DropTarget window;

        // The lookup uses the root of the event's component, which for a root window is the window
        // itself.
        window = (DropTarget) DropTarget.instances.get(DropTarget.findRoot(e.getComponent()));
        if (window != null) {
	        // unregister the manager and the component group of this window
	        DockManager.unregister(window);
            ComponentRegistry.removeGroup(window);

	        // cleanup current instance
	        DropTarget.instances.remove(e.getComponent());
	        ((Window) window.component).removeWindowListener(this);
	        window.component = null;
        }
    }

    public final void windowActivated(WindowEvent e) {
        DropTarget target;
        String perspective;
        boolean exists;

        // load perspective for this window
        target = DropTarget.forComponent(e.getComponent());

        perspective = target.getPerspective();
        PerspectiveStore.clear();
        // Falls back to the default perspective name when nothing is stored under this window's
        // perspective.
        PerspectiveStore.load((exists = PerspectiveStore.exists(perspective)) ? perspective : "PerspectiveManager.DefaultPerspective");
    }

}
