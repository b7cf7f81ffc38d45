package de.javasoft.swing;

/**
 * This interface makes the property change notification of a component public.
 */
public interface PopupConfig {
	
	/**
	 * Fires a property change event for this component.
	 * @param name the name of the property
	 * @param oldValue the old value
	 * @param newValue the new value
	 */
	void firePropertyChange(String name, Object oldValue, Object newValue);
	
}
