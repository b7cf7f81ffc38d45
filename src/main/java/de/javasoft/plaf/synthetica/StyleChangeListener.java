/*
 * Mirrors the "Synthetica.style" client property into "Nimbus.Overrides", stored as a string on
 * the same component.
 */
package de.javasoft.plaf.synthetica;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

/*package*/ final class StyleChangeListener implements PropertyChangeListener{

	StyleChangeListener(SyntheticaListenerHandler owner){ }

	public final void propertyChange(PropertyChangeEvent e){		
		// The new value is joined to an empty string, so a null new value is stored as the text
		// "null".
		if("Synthetica.style".equals(e.getPropertyName())){
			((JComponent)e.getSource()).putClientProperty("Nimbus.Overrides", ""+e.getNewValue());
		}
	}
}
