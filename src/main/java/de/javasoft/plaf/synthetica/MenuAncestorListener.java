package de.javasoft.plaf.synthetica;

import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JMenu;

/**
 * A listener that clears the stored mouse listeners of an enabled top-level
 * <code>JMenu</code> and adds the given <code>MouseListener</code> on the SUN platform.
 */
/*package*/ final class MenuAncestorListener implements PropertyChangeListener{
	private SyntheticaListenerHandler owner;
	
	private final JMenu 		menu;
	private final MouseListener listener;
	
	MenuAncestorListener(SyntheticaListenerHandler owner,JMenu menu,MouseListener listener){
		this.owner = owner;
		this.menu  = menu;
		this.listener = listener;
	}
	
	public final void propertyChange(PropertyChangeEvent e){
		if(e.getPropertyName().equals("ancestor")){
			// Disabled menus and nested menus are skipped.
			if(!this.menu.isEnabled() || !this.menu.isTopLevelMenu())
				return;
			
			// Stored mouse listeners are cleared on each ancestor change. The given listener is
			// then added only on the SUN platform.
			this.owner.listeners.clear(menu, "SYCP_MOUSE_LISTENERS"); 
			
			if(StyleLookup.getPlatform()==SyntheticaStyle.SUN)
				this.menu.addMouseListener(this.listener);
		}
	}
}
