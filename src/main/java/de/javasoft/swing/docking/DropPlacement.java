package de.javasoft.swing.docking;

/**
 * Value Object: contains the parent panel and the DockableView used for
 * placement of a Dockable on the desktop.
 */
final class DropPlacement {

	/**
	 * A null panel means docking at the area's sides; otherwise the dockable is docked next to
	 * panel.
	 */
	Dockable panel;
	DockableView area;

    /**
     * Constructor
     */
	DropPlacement(Dockable panel, DockableView area) {
		this.panel = panel;
		this.area = area;
	}

}
