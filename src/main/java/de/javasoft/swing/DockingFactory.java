/*
 * Factory whose createView returns a new IdentifiedDockable, each with its own random UUID id.
 */
package de.javasoft.swing;

import de.javasoft.swing.docking.AbstractDockingFactory;
import de.javasoft.swing.docking.DockableView;

final class DockingFactory extends AbstractDockingFactory {

	@Override
	protected final DockableView createView() {
		return new IdentifiedDockable();
	}
	
}
