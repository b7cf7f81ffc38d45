package de.javasoft.swing.docking;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Window;

import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import de.javasoft.swing.ExtendedTabbedPane;

/**
 * Singleton used when dropping a Dockable.
 */
final class DropHandler2 {

	/**
	 * The order in which tryDockAt tries the sides. CENTER comes first, so an existing area is
	 * used before any side is tried.
	 */
	private static final String[] DIRECTIONS = { 
            "CENTER", "WEST", "EAST", "SOUTH", "NORTH" 
    };

	/**
	 * Created eagerly; the constructor has no side effects.
	 */
	private static final DropHandler2 INSTANCE = new DropHandler2();

    /**
     * Private constructor.
     */
	private DropHandler2() {
	}

    /**
     * Returns the singleton instance.
     * 
     * @return the singleton instance
     */
	public static DropHandler2 getInstance() {
		return INSTANCE;
	}

	/**
	 * Try to dock the specified Dockable to a place computed by examining all
     * rules of the specified DockingPolicy.
	 * 
	 * @param dockable the Dockable that was dropped
	 * @param policy the DockingPolicy
     * @return <code>true</code> if the dropped Dockable was docked; 
     *   otherwise <code>false</code>
	 */
	public final boolean dock(Dockable dockable, DockingPolicy policy) {
		// Strategies run in a fixed order and the first success wins: detached rule, already
		// docked, windowed rule, locked filter, anchor, rule filter, relative position, default
		// view.
		DockableView area;
		DropPlacement placement;
		DockRule rule;
		DropFilter filter;

		// findRule may return null; each strategy below tests for that.
		rule = policy.findRule(dockable, true);
		if (rule != null && rule.isDetached()) {
			area = DockingManager.findView((Component) dockable.getComponent());
			if (area != null) {
				// The view is detached and attached again before activation. If activation fails,
				// the strategies below still run.
				area.deactivate();
				DockingManager.detachView(area);
				DockingManager.attachView(area);
				if (DockingManager.activateDockable(dockable)) {
					return true;
				}
			}
		}

        // This returns true for any dockable that DockingManager.isDockable accepts, so a docked
        // one is only brought forward.
        if (dockInExistingWindow(dockable)) {
			return true;
        }

		if (dockOnWindow(dockable, rule, policy)) {
			return true;
		}

		if (checkLockFilter(dockable, rule, policy)) {
			return true;
		}

		if (dockNextTo(dockable, rule, policy)) {
			return true;
		}

		// let the rule's filter accept the Dockable
		filter = rule == null ? null : rule.getFilter();
		if (filter == null ? false : filter.accept(dockable, policy)) {
			return true;
		}

		if (attachAsWindow(dockable, rule, policy)) {
			return true;
		}

        // ok, place somewhere we won't be annoyed
		area = ComponentRegistry.findDefaultView(null, false);
		if (area == null) {
			return false;
		}

		// A view with no container has no panel to dock next to, so its sides are used directly.
		if (area.getContainer() == null) {
			return tryDockAt(dockable, null, area, policy);
		}
		
		placement = findPlacement(area);
		if (placement.panel == null) {
			return tryDockAt(dockable, null, placement.area, policy);
		}
		return tryDockAt(dockable, placement.panel, null, policy);
	}

    /**
     * Finds the {@link DropPlacement} for the specified DockableView.
     * 
     * @param area the DockableView to be checked
     * @return the DropPlacement for the specified DockableView
     */
    private DropPlacement findPlacement(DockableView area) {
        // Walks down the left side of nested split panes until it reaches a tabbed pane or a
        // component that is not a view.
        Component container;
        Dockable panel;

        while (true) {
            container = area.getContainer();
            if (container instanceof JTabbedPane) {
                // we strive for the aggregated center
                panel = area.getDockableAt("CENTER");
                return new DropPlacement(panel, area);
            }

            if (!(container instanceof JSplitPane)
                    || !((container = ((JSplitPane) container).getLeftComponent()) instanceof DockableView)) {
                // panel may be null here; dock then docks at the area's sides instead.
                panel = DockingManager.dockableOf(container);
                return new DropPlacement(panel, area);
            }

            // descend into the left side of the split
            area = (DockableView) container;
        }
    }

    /**
     * Try to dock <var>dockable</var> at <var>view</var> using relative
     * to <var>panel</var>.
     * 
     * @param dockable the Dockable to dock at the specified DockableView
     * @param panel the Dockable used for relative docking
     * @param view the DockableView to dock at
     * @param policy the DockingPolicy to use
     * @return <code>true</code> if the specified Dockable has been successfully 
     *   docked; otherwise <code>false</code>
     */
	private static boolean tryDockAt(Dockable dockable, Dockable panel, DockableView view, DockingPolicy policy) {
        // Only one of panel and view is used: sides are relative to panel when it is set,
        // otherwise to view. Returns false when no direction accepts.
        for (int i = 0; i < DIRECTIONS.length; i++) {
            if (panel == null) {
                if (DockingManager.dockAtSide(dockable, view, policy, DIRECTIONS[i]))
                    return true;
            } else if (DockingManager.dockNextTo(dockable, panel, policy, DIRECTIONS[i], -1)) {
                return true;
            }
        }
		return false;
	}

    /**
     * Places a dockable that is not yet docked at the rule's relative position, which is given in
     * percent of the content pane.
     */
    private boolean attachAsWindow(Dockable dockable, DockRule rule, DockingPolicy policy) {
        if (DockingManager.isDockable(dockable) || rule == null || !rule.isRelative()) {
            return false;
        }

        DropTarget window;
        Container container;
        float x, y;
        Point p1, p2;
        Component component;
        ComponentLookup lookup;
        DockableView view;

        // try to attach at position
        window = DropTarget.forComponent(findWindowComponent(dockable));
        container = window.getContentPane2();

        // Percent to fraction: 25 and 50 on an 800 x 600 content pane give the point (200, 300).
        x = rule.getRelativeX() / 100f;
        y = rule.getRelativeY() / 100f;

        p1 = new Point();
        p1.x = Math.round(container.getWidth() * x);
        p1.y = Math.round(container.getHeight() * y);

        // try to attach next to relative component
		component = SwingUtilities.getDeepestComponentAt(container, p1.x, p1.y);
        lookup = ComponentLookup.find(component, Dockable.class, DockableView.class);
        view = lookup == null ? null : (DockableView) lookup.value;
		p2 = view == null ? null : SwingUtilities.convertPoint(container, p1, view.getViewComponent());
        // When no view lies under the point, view is null and the side passed is "UNKNOWN".
        return DockingManager.dockAtSide(dockable, view, policy, view == null ? "UNKNOWN" : view.locate(p2));
    }

    /**
     * Try to dock <var>dockable</var> next to the specified
     * <var>rule</var>'s anchor.
     * 
     * @param dockable the Dockable to be docked
     * @param rule the DockRule
     * @param policy the DockingPolicy
     * @return <code>true</code> if the Dockable was succesfully docked
     */
    private boolean dockNextTo(Dockable dockable, DockRule rule, DockingPolicy policy) {
        Dockable panel;
        DockRule rule2;
        float multiplier;

        // Only an anchor that is itself docked qualifies.
        if (!DockingManager.isDockable(panel = findAnchor(rule))) {
            return false;
        }

        rule2 = DockingManager.settings().getPolicy().findRule(panel, false);
        // The dockable is never docked next to an anchor that has no rule or whose rule is
        // windowed or locked.
        if (rule2 == null || rule2.isWindowed() || rule2.isLocked()) {
            return false;
        }

        // After a successful relative dock, the rule's weight is also applied as the dockable's
        // size.
        if (DockingManager.dockRelative(dockable, panel, policy, rule.getSide(), multiplier = rule.getWeight())) {
            DockingUtil.applySize(dockable, multiplier);
            return true;
        }
        return false;
    }

    /**
     * Returns the anchor for <var>rule</var>.
     * 
     * @param rule the DockRule
     * @return the anchor for <var>rule</var>, or <code>null</code>
     */
    private Dockable findAnchor(DockRule rule) {
        Dockable panel;

        panel = rule == null ? null : DockingManager.findDockable(rule.getAnchorComponent());
        return panel;
    }

    /**
     * Check if there is a <code>LOCKED</code> rule accepting the specified
     * Dockable, and if this is the case dock to the rule's filter.
     * 
     * @param dockable the Dockable to be docked
     * @param rule the DockingPolicy's DockRule for <var>dockable</var>
     * @param policy the DockingPolicy
     * @return <code>true</code> if the specified Dockable has benn docked
     */
    private boolean checkLockFilter(Dockable dockable, DockRule rule, DockingPolicy policy) {
        DropFilter filter;

        // Only a locked rule that has a filter counts; the filter both decides and docks.
        if (rule == null ? false : rule.isLocked()) {
            if ((filter = rule.getFilter()) == null)
                return false;

            return filter.accept(dockable, policy);
        }
        return false;
    }

    /**
     * If the specified Dockable is already docked, selects the tabs holding it
     * and requests the focus for it.
     * 
     * @param dockable the Dockable to be docked
     * @return <code>true</code> if the specified Dockable is already docked
     */
    private boolean dockInExistingWindow(Dockable dockable) {
        if (!DockingManager.isDockable(dockable)) {
            return false;
        }

        DropTarget window;
        Component component;
        Component root;
        Container container;
        Container parent;

        // The component is marked inactive here; focus is requested again once the tabs are
        // selected.
        FocusHandler.setActive(dockable.getComponent(), false);

        component = dockable.getComponent();

        if ((window = DropTarget.forComponent(component)) != null) {
            root = window.getComponent();
            container = (Container) component;

            // Walks up to the window root and selects each tab holding the level below, for a
            // tabbed parent or an ExtendedTabbedPane one level higher.
            for (parent = component.getParent(); parent != root; parent = parent.getParent()) {
                if ((parent instanceof JTabbedPane) && ((JTabbedPane) parent).indexOfComponent(container) >= 0) {
                    ((JTabbedPane) parent).setSelectedComponent(container);
                } else if ((parent.getParent() instanceof ExtendedTabbedPane)
                        && ((JTabbedPane) parent.getParent()).indexOfComponent(container) >= 0) {
                    ((JTabbedPane) parent.getParent()).setSelectedComponent(container);
                }
                container = parent;
            }

            // we need to requestFocus to take place later...
            EventQueue.invokeLater(new FocusRequestTask(this, component));
        }
        // True even when no window is found, because the dockable already counts as docked.
        return true;
	}

    /**
     * Try to dock the specified Dockable to an empty window.
     * 
     * @param dockable the Dockable to be docked
     * @param rule the DockRule
     * @param policy the DockingPolicy
     * @return <code>true</code> if the specified Dockable was successfully
     *   docked to a new window
     */
    private boolean dockOnWindow(Dockable dockable, DockRule rule, DockingPolicy policy) {
        Component component;
        Window window;

        // Applies only to windowed rules, and only when a window component can be found.
        if (rule == null ? false : rule.isWindowed()) {
            if ((component = findWindowComponent(dockable)) != null)
                if ((window = DockingManager.dockToWindow(dockable, component, policy)) != null)
                    return true;
        }
        return false;
    }

    /**
     * Returns the root Component of the window the specified Dockable belongs
     * to, or of the first registered window.
     * 
     * @param dockable the Dockable to be docked
     * @return a Component used to find the Window to bring the Dockable to
     */
    private Component findWindowComponent(Dockable dockable) {
        Component component;
        DropTarget window;

        // When the dockable has no window, falls back to the first registered window.
        if ((window = DropTarget.forComponent(dockable.getComponent())) == null) {
        	// no window attached, try the first registered window
        	window = (DropTarget) ComponentRegistry.groupKeys().get(0);
        	if (window == null) {
				return null;
			}
		}
        
        component = window.getComponent();
        return component;
    }

}
