package de.javasoft.swing;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

/**
 * A <tt>JScrollPane</tt> which overrides the <tt>getPreferredSize()</tt> method to
 * return the height of the first visible elements. If there are more elements
 * than visible elements, the width of the vertical scrollbar is added.
 */
final class PopupScrollPane extends JScrollPane {
	private ScrollablePopupMenu popup;

	PopupScrollPane(ScrollablePopupMenu popup, Component view){
		super(view);
		this.popup = popup;
	}
	@Override
	public final Dimension getPreferredSize(){
		// Example: with 20 visible elements and 25 items, the height sums the first 20 items and
		// the scrollbar width is added to the panel width.
		int visibleElements = popup.getVisibleElements();
		int numElements = popup.menuPanel.getComponentCount();
		int numElementsAll = Math.min(numElements, visibleElements);
		int height = 0;
		// The count is capped by the number of components, so an empty panel gives height 0.
		for(int i = numElementsAll; i > 0; i--) {
			height += popup.menuPanel.getComponent(i - 1).getPreferredSize().height;
		}
		int width = (numElements > visibleElements ? popup.scrollPane.getVerticalScrollBar().getPreferredSize().width : 0) + popup.menuPanel.getPreferredSize().width;
		return new Dimension(width, height);
	}
}
