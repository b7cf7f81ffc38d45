/*
 * Passes every mouse move to the owning handler's handleMouseMove, the same routine the tab mouse
 * listener calls on mouse entry.
 */
package de.javasoft.plaf.synthetica;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Delegates mouse moves to {@link SyntheticaListenerHandler}.
 */
final class TabMouseMotionListener extends MouseMotionAdapter {
	private SyntheticaListenerHandler owner;
	
	TabMouseMotionListener(SyntheticaListenerHandler owner){
		this.owner = owner;
	}
	
	@Override
	public final void mouseMoved(MouseEvent e){
		SyntheticaListenerHandler.handleMouseMove(this.owner, e);
	}
	
}
