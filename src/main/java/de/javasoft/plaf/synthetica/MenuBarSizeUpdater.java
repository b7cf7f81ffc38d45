package de.javasoft.plaf.synthetica;

/**
 * Updates the size of the menu bar container to the size of the menu bar
 *
 */
final class MenuBarSizeUpdater implements Runnable
{
	
	/** the title pane **/
	private FrameDecorator owner;
	
	MenuBarSizeUpdater(FrameDecorator fdec) {
		owner = fdec;
	}
	
	@Override
	public final void run() {
		// Throws if the frame's menu bar was removed before this runs.
		owner.menuBarContainer.setPreferredSize( owner.frame.getJMenuBar().getPreferredSize() );
	}
}
