/*
 * Makes keyboard navigation work while the scrollable popup is showing and keeps the selected item
 * in view. As a change listener on the default MenuSelectionManager, it waits for the first
 * selection path that starts at this popup, then moves focus to the invoker's root pane and
 * listens for keys there; reset undoes this. Each key press makes sure an item is selected and
 * queues a SelectedItemScroller.
 */
package de.javasoft.swing;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicMenuItemUI;

final class PopupKeyHandler extends KeyAdapter implements ChangeListener {
	/**
	 * Path seen by the previous stateChanged; empty means the root pane has not been taken over
	 * yet.
	 */
	private MenuElement[] previousPath = new MenuElement[0];
	private JRootPane rootPane;
	/**
	 * The root pane's own focus traversal setting, saved so reset can restore it.
	 */
	private boolean focusKeysEnabled;
	ScrollablePopupMenu popup;
	PopupKeyHandler(ScrollablePopupMenu popup){
		this.popup = popup;
	}

	/**
	 * Called when the popup hides; it removes the key listener, restores the traversal flag and
	 * clears previousPath so the next show installs them again.
	 */
	public void reset() {
		if (rootPane != null){
			rootPane.removeKeyListener(this);
			rootPane.setFocusTraversalKeysEnabled(focusKeysEnabled);
			rootPane = null;
		}
		previousPath = new MenuElement[0];
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		MenuElement[] menuPath = MenuSelectionManager.defaultManager().getSelectedPath();
		
		//get inner most popup menu
		JPopupMenu activePopup = null;
		for (int i = menuPath.length - 1; i >= 0; i--){
			if (menuPath[i] instanceof JPopupMenu){
				activePopup = (JPopupMenu)menuPath[i];
				break;
			}
		}
		
		// Returning here leaves previousPath unchanged.
		if (activePopup == null || !activePopup.isFocusable()){
			return;
		}
			
		// Only the change from an empty path to one rooted at this popup installs the listener, so
		// later selection changes don't add it twice.
		if (previousPath.length == 0 && menuPath.length > 0 && menuPath[0] == popup){
			rootPane = SwingUtilities.getRootPane(popup.getInvoker());
			if (rootPane != null){
				rootPane.requestFocus(true);
				rootPane.addKeyListener(this);
				focusKeysEnabled = rootPane.getFocusTraversalKeysEnabled();
				rootPane.setFocusTraversalKeysEnabled(false);//to allow tracking VK_TAB key events
			}
		}
		previousPath = menuPath;
	}
	@Override
	public void keyPressed(KeyEvent e) {
		JPanel menuPanel = popup.getMenuPanel();
		int numComps = menuPanel.getComponentCount();
		if (numComps == 0){
			return;
		}
		
		JMenuItem menuItem = null;
		// Scans from the end, so the last JMenuItem is taken and separators or other components
		// are skipped.
		for (int i = numComps - 1; i >= 0; i--){
			Component c = menuPanel.getComponent(i);
			if (c instanceof JMenuItem){
				menuItem = (JMenuItem)menuPanel.getComponent(i);
				break;
			}	
		}
		
		if (menuItem == null){
			return;
		}
		
		// Length 2 is the path popup -> panel that the popup sets when shown; the cast assumes the
		// item's UI extends BasicMenuItemUI.
		if (MenuSelectionManager.defaultManager().getSelectedPath().length == 2){
			//only popup and menu panel are selected, so select the path to the last menu item
			BasicMenuItemUI ui = ((BasicMenuItemUI)menuItem.getUI());
			MenuSelectionManager.defaultManager().setSelectedPath(ui.getPath());
		}
		//scroll the selected item into view
		SwingUtilities.invokeLater(new SelectedItemScroller(this));
	}
}
