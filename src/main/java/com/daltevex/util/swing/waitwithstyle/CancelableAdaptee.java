package com.daltevex.util.swing.waitwithstyle;

import java.awt.event.ActionListener;

import javax.swing.JComponent;

/**
 * Implement this interface to create a {@link CancelableProgressIndicator} with pleasing effects.
 */
public interface CancelableAdaptee {
	/**
	 * Begins the progress effect.
	 */
	public void start();

	public void stop();

	public void setText(String text);

	/**
	 * Component that shows the progress effect.
	 */
	JComponent getComponent();

	/**
	 * Listeners are told when the user cancels.
	 */
	void addCancelListener(ActionListener listener);

	void removeCancelListener(ActionListener listener);
}
