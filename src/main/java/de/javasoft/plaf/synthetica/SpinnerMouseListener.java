/*
 * Marks hover and pressed state on one fixed spinner, whichever component fires the event, and
 * repaints it after each change. This lets the listener sit on any part of the spinner while still
 * driving the spinner's own "Synthetica.MOUSE_OVER" and "Synthetica.MOUSE_PRESSED" client
 * properties.
 */
package de.javasoft.plaf.synthetica;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JSpinner;

final class SpinnerMouseListener extends MouseAdapter
{
	/**
	 * Every event is applied to this spinner rather than to the event source.
	 */
	private final JSpinner spinner;

    SpinnerMouseListener(SyntheticaListenerHandler owner,JSpinner spinner)
    {
    	this.spinner = spinner;
    }

	@Override
	public final void mouseEntered(MouseEvent e)
	{
		this.spinner.putClientProperty("Synthetica.MOUSE_OVER", true);
		this.spinner.repaint();
	}

	@Override
	public final void mouseExited(MouseEvent e)
	{
		this.spinner.putClientProperty("Synthetica.MOUSE_OVER", false);
		this.spinner.repaint();
	}

	@Override
	public final void mousePressed(MouseEvent e)
	{

		this.spinner.putClientProperty("Synthetica.MOUSE_PRESSED", true);
		this.spinner.repaint();
	}

	@Override
	public final void mouseReleased(MouseEvent e)
	{
		this.spinner.putClientProperty("Synthetica.MOUSE_PRESSED", false);
		this.spinner.repaint();
	}
}
