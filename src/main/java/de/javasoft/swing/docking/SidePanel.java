/*
 * Dockbar whose items go into an inner panel laid out by a BoxLayout. Add and remove are
 * redirected to that panel, and the bar reports zero size while it has no items.
 */
package de.javasoft.swing.docking;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Side panel that lays out its items in a single box.
 */
final class SidePanel extends Dockbar {

    private JPanel content;

    /**
     * Constructor
     */
	public SidePanel(DockManager owner, int placement) {
        super(owner, SwingConstants.BOTTOM);

		setLayout(new BorderLayout());

		content = new JPanel();
		// Placement is set to BOTTOM whatever the argument, so the axis check below yields
		// LINE_AXIS and items sit in a row.
		placement = SwingConstants.BOTTOM;

		// compute content axis
		int oldPlacement = this.placement;
		int axis = placement != SwingConstants.TOP && placement != SwingConstants.BOTTOM ? BoxLayout.PAGE_AXIS : BoxLayout.LINE_AXIS;
		this.placement = placement;
		content.setLayout(new BoxLayout(content, axis));
		firePropertyChange("placement", oldPlacement, placement);

		// super.add is needed here because this class's add would put content into itself.
		super.add(content);
	}

    /*
     * (non-Javadoc)
     * @see javax.swing.JPanel#add(java.awt.Component)
     */
	public final Component add(Component component) {
		// Routing through content keeps items in the box layout instead of the outer BorderLayout.
		return content.add(component);
	}

    /*
     * (non-Javadoc)
     * @see javax.swing.JPanel#remove(java.awt.Component)
     */
	public final void remove(Component component) {
		content.remove(component);
	}

    /*
     * (non-Javadoc)
     * @see javax.swing.JComponent#getPreferredSize()
     */
	public final Dimension getPreferredSize() {
        Dimension dimension = new Dimension();

        // With no items the bar is 0 by 0 and takes no space in its parent.
        if (items.size() > 0) {
			dimension = super.getPreferredSize();
		}

        return dimension;
	}

    /*
     * (non-Javadoc)
     * @see javax.swing.JComponent#updateUI()
     */
	public final void updateUI() {
		super.updateUI();

        if (DockManager.getCurrent() != null) {
            DockManager.getCurrent().scheduleUpdate();
            repaint();
		}
	}

}
