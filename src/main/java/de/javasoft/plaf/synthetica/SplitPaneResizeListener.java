/*
 * Hands every resize of a split pane to the owning handler so the pane is updated for its new
 * size.
 */
package de.javasoft.plaf.synthetica;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;

/**
 * Triggers updateSplitPane() when the <code>JSplitPane</code> is resized.
 */
/*package*/ final class SplitPaneResizeListener extends ComponentAdapter{
	private SyntheticaListenerHandler owner;
	
	SplitPaneResizeListener(SyntheticaListenerHandler o) { this.owner = o; }
	
	@Override
	public final void componentResized(ComponentEvent e){
		// The resized component must be a JSplitPane, since it is cast without a check.
		SyntheticaListenerHandler.updateSplitPane(this.owner,(JSplitPane)e.getComponent());
	}
}
