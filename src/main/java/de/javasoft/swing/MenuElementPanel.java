/*
 * Vertical panel that serves as the scroll pane's view and holds the popup's items and separators,
 * standing as the menu element between the popup and its items. getSubElements exposes only
 * MenuElement children, so the selection manager walks items and skips separators. A mouse event
 * carrying any modifier bit in the mask hides the owning popup. As a Scrollable it sizes scroll
 * steps by item height rather than by a fixed pixel count.
 */
package de.javasoft.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.Scrollable;

final class MenuElementPanel extends JPanel implements MenuElement, Scrollable {
    ScrollablePopupMenu popup;
    
    public MenuElementPanel(ScrollablePopupMenu popup){
    	this.popup = popup;
        setName("JYPopupMenu.MenuElementPanel");
        setOpaque(false);
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        // PopupBorder reads popup.scrollPane and the popup's visible element count to decide
        // whether to reserve a scrollbar gap.
        setBorder(new PopupBorder(this));
    }

    @Override
    public final Component getComponent() {
        return this;
    }

    @Override
    public final void menuSelectionChanged(boolean isIncluded) {
    }

    @Override
    public final MenuElement[] getSubElements() {
        ArrayList<MenuElement> elements = new ArrayList();
        Component components[] = getComponents();
        for(Component c : components) {
            if(c instanceof MenuElement)
                elements.add((MenuElement)c);
        }
        return elements.toArray(new MenuElement[0]);
    }

    @Override
    public final void processKeyEvent(KeyEvent event, MenuElement[] path, MenuSelectionManager manager) {

    }

    @Override
    public final void processMouseEvent(MouseEvent event, MenuElement[] path, MenuSelectionManager manager) {
        if((event.getModifiers() & 0x1f9) > 0)
            popup.setVisible(false);
    }

	@Override
	public final Dimension getPreferredScrollableViewportSize() {
		return null;
	}

	@Override
	public final int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		// A block scroll moves exactly as far as a unit scroll, one item.
		return getScrollableUnitIncrement(visibleRect, orientation, direction);
	}

	@Override
	public final boolean getScrollableTracksViewportHeight() {
		return false;
	}

	@Override
	public final boolean getScrollableTracksViewportWidth() {
		return false;
	}

	@Override
	public final int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		int loc = -1;
	    for (int i = 0; i < getComponentCount(); i++) {
	    	Rectangle r = getComponent(i).getBounds();
	    	// Scrolling up picks the first child lying wholly above the visible area, and
	    	// scrolling down picks the first child lying wholly below it; e.g. with 20px items and
	    	// visibleRect.y=40 scrolling up, index 0 matches (0+20<=40) and the step is 20.
	    	if (direction < 0 && r.y + r.height <= visibleRect.y
	    		|| direction > 0 && r.y >= visibleRect.y + visibleRect.height) {
			    loc = i;
			    break;
			}
	    }
	    // When no child lies outside the visible area in that direction, such as at either end, a
	    // fixed 16 pixels is used.
	    if (loc < 0) {
	    	return 16;
	    } else {
	    	return getComponent(loc).getHeight();
		}
	}
}
