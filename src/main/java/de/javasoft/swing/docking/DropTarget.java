package de.javasoft.swing.docking;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JApplet;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.JWindow;
import javax.swing.RootPaneContainer;

/**
 * Wraps a root component, like a Window, and keeps the perspective name
 * to use when this window is active.
 */
class DropTarget {

	/**
	 * Maps each root component to its DropTarget; WindowCloseListener removes the entry when a
	 * window closes.
	 */
	static Map instances = new WeakHashMap();

	Component component;
	private String perspective;

    /**
     * Constructor
     */
	private DropTarget(Component component) {
        // The perspective comes from the policy in force when the target is created;
        // setPerspective can change it later.
        this.perspective = DockingManager.settings().getPolicy().getPerspective();
        this.component = component;

        Map targets = new HashMap();
	}

    /**
     * Finds the root component.
     *
     * @param component the Component used to find the root component
     * @return the root component of the specified Component
     */
    static Component findRoot(Component component) {
        // Returns the component itself if it is a root, else its nearest root ancestor, or null
        // when there is none.
        Container parent;

        if (isRootComponent(component))
            return component;

        parent = component.getParent();
        while ((parent != null) && !isRootComponent(parent))
            parent = parent.getParent();

        return parent;
    }

    /**
     * Returns the DropTarget for the specified root component. The
     * DropTarget is created if necessary.
     *
     * @param component the Component used to find the corresponding root component
     * @return the DropTarget
     */
    public static DropTarget forComponent(Component component) {
        DropTarget target;

        // Any result that is not a root, including null, yields null, so callers must check.
        component = findRoot(component);
        if (!isRootComponent(component))
            return null;

        target = (DropTarget) instances.get(component);
        if (target == null) {
            target = new DropTarget(component);
            // JApplet is not a Window, so an applet's entry never gets a close listener.
            instances.put(component, target);

            // Setup cleanup
            if (component instanceof Window)
                ((Window) component).addWindowListener(new WindowCloseListener());
        }

        if (target.component != component)
            target.component = component;

        return target;
    }

    /**
     * Sets the perspective name to use when this target is active.
     *
     * @param perspective the perspective name
     */
    public final void setPerspective(String perspective) {
        this.perspective = perspective;
    }

    /**
     * Returns the perspective name to use when this target is active.
     *
     * @return the perspective name to use when this target is active
     */
    public final String getPerspective() {
        return this.perspective;
    }

    /**
     * Returns <code>true</code> if this instance is registered.
     *
     * @return <code>true</code> if this instance is registered
     */
    public final boolean isRegistered() {
        // Compares against the map's values, so a target built by listWindows or collectWindows
        // does not count as registered.
        return instances.containsValue(this);
    }

    /**
     * Returns <code>true</code> if the specified Component can be considered
     * a root component.
     *
     * @return <code>true</code> if the specified Component can be considered
     *   a root component
     */
    public static boolean isRootComponent(Component component) {
        // Only the four Swing root types count; a plain AWT Frame or Window does not.
        if (component != null) {
            if (     (component instanceof JFrame)
                  || (component instanceof JApplet)
                  || (component instanceof JWindow)
                  || (component instanceof JDialog))
                return true;
        }
        return false;
    }

    /**
     * Returns a new DropTarget instance for every visible frame and the
     * visible windows it owns. This method <strong>does not</strong>
     * create a DropTarget instance for windows that are not visible.
     * 
     * @return a DropTarget instance for every visible frame and owned window
     */
    public static DropTarget[] listWindows() {
        Frame frame[];
        ArrayList list;

        // Every call builds new targets that are not entered in instances.
        frame = Frame.getFrames();
        list = new ArrayList(frame.length);

        for (int i = 0; i < frame.length; i++)
            collectWindows(new DropTarget(frame[i]), list, true);

        return (DropTarget[]) list.toArray(new DropTarget[0]);
    }

    /**
     * Collects any DropTarget instances in <var>target</var>.
     * 
     * @param target the DropTarget prototype used to search
     * @param list the ArrayList to collect instances into
     * @param onlyVisible <code>true</code> to add only visible windows
     */
    private static void collectWindows(DropTarget target, ArrayList list, boolean onlyVisible) {
        Window window[];

        if (list.contains(target)) {
			return;
		}

        // An invisible window is skipped together with every window it owns.
        if (onlyVisible && !target.component.isVisible()) {
			return;
		}

        list.add(target);

        if (target.component instanceof JFrame) {
			window = ((JFrame) target.component).getOwnedWindows();
		} else if (target.component instanceof JWindow) {
			window = ((JWindow) target.component).getOwnedWindows();
		} else if (target.component instanceof JDialog) {
			window = ((JDialog) target.component).getOwnedWindows();
		} else {
			// JApplet roots own no windows here.
			window = new Window[0];
		}

        for (int i = 0; i < window.length; i++) {
			collectWindows(new DropTarget(window[i]), list, onlyVisible);
		}
    }

    /**
     * Returns the content pane component for the root component.
     *
     * @return the content pane for the root component
     */
	public final Container getContentPane2() {
        // Returns null once WindowCloseListener has cleared component; the pane getters below
        // behave the same way.
        if (component instanceof RootPaneContainer) {
			return ((RootPaneContainer) component).getContentPane();
		}
        return null;
    }

    /**
     * Returns the glassPane component for the root component.
     *
     * @return the glassPane component for the root component
     */
	public final Component getGlassPane2() {
        if (component instanceof RootPaneContainer) {
			return ((RootPaneContainer) component).getGlassPane();
		}
        return null;
    }

    /**
     * Returns the layered pane component for the root component.
     *
     * @return the layered pane component for the root component
     */
	public final JLayeredPane getLayeredPane2() {
        if (component instanceof RootPaneContainer) {
			return ((RootPaneContainer) component).getLayeredPane();
		}
        return null;
    }

    /**
     * Returns the root component.
     *
     * @return the root component
     */
	public final Component getComponent() {
        return this.component;
    }

    /**
     * Returns the root pane for the root component.
     *
     * @return the root pane for the root component
     */
	public final JRootPane getRootPane2() {
        if (component instanceof RootPaneContainer) {
			return ((RootPaneContainer) component).getRootPane();
		}
        return null;
    }

    /**
     * Sets the the glass pane for the root component.
     *
     * @param component the Component to be the glass pane
     */
	public final void setGlassPane2(Component component) {
        // Ignored when the root is not a RootPaneContainer, including after it has been cleared.
        if (this.component instanceof RootPaneContainer)
            ((RootPaneContainer) this.component).setGlassPane(component);
    }

    /**
     * Brings the window to front.
     */
    public final void bringToFront() {
        if (component instanceof JFrame) {
            ((JFrame) component).toFront();
        } else if (component instanceof JWindow) {
            ((JWindow) component).toFront();
        } else if (component instanceof JDialog) {
            ((JDialog) component).toFront();
        }
    }

    /**
     * Returns <code>true</code> if this Window is the active Window.
     * 
     * @return <code>true</code> if this Window is the active Window
     */
    public final boolean isActive2() {
        // JApplet roots always report false.
        if (component instanceof JFrame) {
            return ((JFrame) component).isActive();
        } else if (component instanceof JWindow) {
            return ((JWindow) component).isActive();
        } else if (component instanceof JDialog) {
            return ((JDialog) component).isActive();
        }
        return false;
    }

}
