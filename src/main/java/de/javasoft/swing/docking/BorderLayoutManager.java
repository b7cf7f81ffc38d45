package de.javasoft.swing.docking;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;

import javax.swing.JDialog;
import javax.swing.SwingConstants;

/**
 * Manager that places a Dockbar on the west, south and east side of the
 * content pane.
 */
final class BorderLayoutManager extends DockManager {
	/**
	 * True on a 1.5 runtime; placeEdge then validates the new panel itself.
	 */
	private static final boolean legacyJava = System.getProperty("java.version").startsWith("1.5.");

	private static boolean autoHide = false;
	private static boolean pinned = false;
	private static boolean southFlip = true;

    /**
     * Constructor
     *
     * @param window the DropTarget window
     */
	public BorderLayoutManager(DropTarget window) {
		super(window);

		layout = new BoundsCalculator(this);

		// placements: 2 = west, 4 = east, 3 = south
		leftDock = new Dockbar(this, SwingConstants.LEFT);
		rightDock = new Dockbar(this, SwingConstants.RIGHT);
		bottomDock = new Dockbar(this, SwingConstants.BOTTOM);
		handle = new DockHandle(this);
	}

    /*
     * (non-Javadoc)
     * @see de.javasoft.swing.docking.DockManager#refresh()
     */
	public final void refresh() {
		layout.layoutComponents();
		handle.revalidate();
	}

    /**
     * Attaches the docks to the window.
     */
    protected final void attachDocks() {
        DropTarget window;

        if ((window = getWindow()) == null) {
            return;
        }

        // Modal dialogs get no docks.
        if (window.getComponent() instanceof JDialog && ((JDialog) window.getComponent()).isModal()) {
            return;
        }

        // Docks are added only over a BorderLayout content pane, so placeEdge's exception is not
        // reached from here.
        if (window.getContentPane2().getLayout() instanceof BorderLayout) {
            window.getLayeredPane2().add(handle, dockLayer);
            placeEdge(leftDock, BorderLayout.WEST, false);
            placeEdge(bottomDock, BorderLayout.SOUTH, southFlip);
            placeEdge(rightDock, BorderLayout.EAST, false);
        }
    }

    /**
     * Place <var>dockbar</var> on <var>edge</var> side and adjust layout. If
     * <var>mark</var> is set, the dockbar is placed on the opposite side of
     * the wrapped center component.
     * 
     * @param dockbar the Dockbar to place
     * @param edge one of the <strong>BorderLayout</strong> sides
     * @param mark <strong>true</strong> if the dockbar should flip over center
     * @return <strong>true</strong> if dockbar has been placed
     * @throws IllegalStateException if ContentPane layout is not Border
     */
    private boolean placeEdge(Dockbar dockbar, String edge, boolean mark) {
        BorderLayout border;
        DropTarget window;
        Container container;
        Component component;
        String position;
        Container panel;
        LayoutManager layout;

        window = getWindow();

        if (!((layout = (container = window.getContentPane2()).getLayout()) instanceof BorderLayout))
            throw new IllegalStateException("Only BorderLayout for ContentPane is supported!");

        component = (border = (BorderLayout) layout).getLayoutComponent(edge);
        // An edge already wrapped in a BorderPanel has its dock; returning keeps repeated calls
        // from nesting wrappers.
        if (component instanceof BorderPanel) {
			return false;
		}

        if (component != null) {
			container.remove(component);
		}

        // Flip the components over center if needed: bottom to up
        position = edge;
        // With mark, the dock goes to the opposite side inside the wrapper. For south it sits
        // above the former south component, between it and the center.
        if (edge.equals(BorderLayout.NORTH) && mark) {
			position = BorderLayout.SOUTH;
		} else if (edge.equals(BorderLayout.SOUTH) && mark) {
			position = BorderLayout.NORTH;
		} else if (edge.equals(BorderLayout.WEST) && mark) {
			position = BorderLayout.EAST;
		} else if (edge.equals(BorderLayout.EAST) && mark) {
			position = BorderLayout.WEST;
		}

        // create panel: put center component and new dockbar
        panel = new BorderPanel();
        // The former edge component becomes the wrapper's center, so it stays on its edge.
        if (component != null)
            panel.add(component, BorderLayout.CENTER);

        panel.add(dockbar, position);

        // place it on the specified edge
        container.add(panel, edge);
        // Validation is needed only when an existing component was moved into the wrapper.
        if (component != null)
            container.validate();

        if (legacyJava) {
			panel.validate();
		}

        return true;
    }

}
