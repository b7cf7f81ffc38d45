package de.javasoft.swing;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JMenuItem;
import javax.swing.JViewport;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

final class SelectedItemScroller implements Runnable {
	private PopupKeyHandler keyHandler;

	SelectedItemScroller(PopupKeyHandler keyHandler) {
		this.keyHandler = keyHandler;
	}

	@Override
	public final void run() {
		// Only a three-element path is handled; deeper paths into open submenus are ignored.
		if (MenuSelectionManager.defaultManager().getSelectedPath().length != 3){//menu -> panel -> selected item
			return;
		}
				
		//now scroll the component into view
		
		MenuElement selectedItem = MenuSelectionManager.defaultManager().getSelectedPath()[2];//menu -> panel -> selected item
		Rectangle r = ((JMenuItem)selectedItem.getComponent()).getBounds();
		JViewport vp = keyHandler.popup.scrollPane.getViewport();
		int top = (int)vp.getViewPosition().getY();
		int bottom = top + (int)vp.getVisibleRect().getHeight();
		
		
		// An item above the viewport is scrolled to the top edge.
		if (r.y < top){
			vp.setViewPosition(new Point(0, r.y));
		}
		else if (r.y >= bottom){
			// Example: top 0, bottom 200, item at y 220 with height 20 moves the view to 40, so
			// the item's bottom meets the viewport's bottom.
			vp.setViewPosition(new Point(0, top + (r.y - bottom) + r.height));//scroll until bottom of selected item is visible
		}
	}
}
