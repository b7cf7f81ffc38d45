/*
 * Updates the split pane through the owning handler when its orientation or divider size changes;
 * all other properties are ignored.
 */
package de.javasoft.plaf.synthetica;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JSplitPane;

/**
 * Triggers  updateSplitPane() on property change.
 */
final class SplitPanePropertyListener implements PropertyChangeListener
{
	private SyntheticaListenerHandler owner;
	
	SplitPanePropertyListener(SyntheticaListenerHandler o) { this.owner = o;}
	
	@Override
	public final void propertyChange(PropertyChangeEvent e)
	{
		String property = e.getPropertyName();
	    // The constants come first in the comparisons, so a null property name matches nothing
	    // instead of throwing.
	    if("orientation".equals(property) || "dividerSize".equals(property))
	    	SyntheticaListenerHandler.updateSplitPane(this.owner,(JSplitPane)e.getSource());
	}
}
