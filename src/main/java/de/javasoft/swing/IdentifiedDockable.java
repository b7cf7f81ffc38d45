/*
 * Tabbed host with a string id, a random UUID by default, laid out by DockableTabLayout. Class
 * init registers DockingView's shared factory for this class when none is set. Reading
 * DockingView.factory first initializes DockingView, which registers the same factory for
 * DockingView. canDock accepts every position the superclass accepts.
 */
package de.javasoft.swing;

import de.javasoft.swing.docking.DockableTabLayout;
import de.javasoft.swing.docking.DockingManager;
import de.javasoft.swing.docking.TabbedHost;

import java.awt.Component;
import java.util.HashSet;
import java.util.UUID;

/**
 * A tabbed host with an id.
 */
public class IdentifiedDockable extends TabbedHost {

	private HashSet names = new HashSet(5);

	static {
		if (DockingManager.getFactory(IdentifiedDockable.class) == null) {
			DockingManager.setFactory(IdentifiedDockable.class, DockingView.factory);
		}
	}

	/**
	 * Creates a new identified dockable with an unique id
	 */
	public IdentifiedDockable() {
		this(UUID.randomUUID().toString());
	}

	private IdentifiedDockable(String id) {
		super(id);
		setDockableLayout(new DockableTabLayout());
	}
	
	public final boolean containsName(String name) {
		return names.contains(name);
	}

	@Override
	public final boolean canDock(Component c, String s) {
		if (!super.canDock(c, s)) {
			return false;
		}
		if ("CENTER".equals(s)) {
			getSelectedDockable();
			return true;
		}
		return true;
	}

	@Override
	protected String paramString() {
		return new StringBuilder("id=").append(getId()).append(",").append(super.paramString()).toString();
	}

}
