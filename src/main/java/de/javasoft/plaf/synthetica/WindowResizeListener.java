/*
 * Updates a window's shape through StyleLookup each time that window is resized.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class WindowResizeListener extends ComponentAdapter{

	/**
	 * Creates a new instance of WindowResizeListener
	 * @param rootPaneUI 
	 */
	WindowResizeListener(final SyntheticaRootPaneUI rootPaneUI){
	}

	/**
	 * @see java.awt.event.ComponentAdapter#componentResized(java.awt.event.ComponentEvent)
	 */
	@Override
	public final void componentResized(final ComponentEvent ce){
		// Throws ClassCastException if the listener is attached to a component that is not a
		// Window.
		Window w = Window.class.cast(ce.getComponent());
		StyleLookup.updateWindowShape(w);
	}
}
