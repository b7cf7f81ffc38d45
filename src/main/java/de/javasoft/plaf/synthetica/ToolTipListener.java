/*
 * Asks the owning handler to update a component's tooltip whenever a property named "ToolTipText"
 * changes.
 */
package de.javasoft.plaf.synthetica;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

/**
 * A <code>ToolTipListener</code> calls updateToolTip() in SyntheticaListenerHandler.
 */
final class ToolTipListener implements PropertyChangeListener{
    private SyntheticaListenerHandler owner;
    
    ToolTipListener(SyntheticaListenerHandler owner){
        this.owner = owner;
    } 
    
	@Override
	public final void propertyChange(PropertyChangeEvent e){
		// The name match is case-sensitive, and the event source must be a JComponent for the cast
		// to succeed.
		if("ToolTipText".equals(e.getPropertyName()))
			SyntheticaListenerHandler.updateToolTip(owner, (JComponent)e.getSource());
	}
}
