/*
 * Popup menu whose items live in a MenuElementPanel inside a single scroll pane, so only a
 * configured number of items is sized into view and the rest scroll. add routes menu elements and
 * separators to the panel and anything else to the popup itself, while removeAll clears only the
 * panel. The visible count comes from PopupSettings; while it is still at its default, it is
 * refreshed from UI defaults on each updateUI or style property event, which also refresh the
 * scrollbar gap. Showing selects the path popup -> panel and attaches PopupKeyHandler, and hiding
 * detaches and resets it.
 */
package de.javasoft.swing;

import de.javasoft.plaf.synthetica.UIDefaultsLookup;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import de.javasoft.swing.plaf.PopupSettings;

/**
 * A <tt>JPopupMenu</tt> which allows you to add 
 * as many components as you want, where the first <i>n</i> components are visible (with
 * <i>n</i> being the number of visible elements). When there are more components than 
 * visible elements a vertical scrollbar will be available.
 */
public final class ScrollablePopupMenu extends JPopupMenu implements PopupConfig, PropertyChangeListener {
    /**
     * The scrollpane which holds the menu panel
     */
    JScrollPane scrollPane;
    
    /**
     * The <tt>MenuElement</tt> panel, which holds the menu elements
     */
    MenuElementPanel menuPanel = new MenuElementPanel(this);
	private PopupSettings settings;
	/**
	 * Pixel gap that PopupBorder reserves beside the scrollbar when the items overflow.
	 */
	int scrollBarGap;
	
	private PopupKeyHandler keyHandler;
	
    public ScrollablePopupMenu(){
        // menuPanel's initializer has already run at this point; until this assignment scrollPane
        // is null, a case that PopupBorder checks.
        scrollPane = new PopupScrollPane(this, menuPanel);
        scrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
        scrollPane.getViewport().setOpaque(false);
        scrollPane.setOpaque(false);
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        // Goes to super.add, since a JScrollPane is neither a MenuElement nor a JSeparator.
        add(scrollPane);
        
        keyHandler = new PopupKeyHandler(this);
        
		addPropertyChangeListener(this);
    }

    @Override
    public final JMenuItem add(JMenuItem menuItem) {
        // Routed through add(Component) so the item lands in menuPanel, not directly in the popup.
        add((Component)menuItem);
        return menuItem;
    }
    
    @Override
    public final Component add(Component c){
        if(c instanceof MenuElement || c instanceof JSeparator)
            return menuPanel.add(c);
        else
            return super.add(c);
    }
    
    @Override
    public final void menuSelectionChanged(boolean isIncluded) {
        super.menuSelectionChanged(isIncluded);
    }
    
    @Override
    public final void show(Component invoker, int x, int y) {
        super.show(invoker, x, y);
    }
    
    @Override
    public final void updateUI(){
    	// Properties are applied before the UI delegate is installed.
    	applyProperties();
        super.updateUI();
    }
    
    private void applyProperties() {
    	// Only a count still at its default value is replaced from UI defaults, so an explicitly
    	// set value survives look-and-feel changes.
    	if (getSettings().isDefaultValue()){
    		Integer visibileElements = (Integer)UIDefaultsLookup.get("JYPopupMenu.visibleElements", this, 20);
    		PopupProperties.updatePropertyAndFire(this, "visibleElements", settings, getVisibleElements(), visibileElements, true, false, false);
    	}
    	
    	scrollBarGap = (Integer)UIDefaultsLookup.get("JYPopupMenu.scrollBarGap", this, 2);
    }

	@Override
    public final void setVisible(boolean b){
        super.setVisible(b);
        
        // The listener is registered only while the popup is shown; hiding also restores the root
        // pane state that the handler changed.
        if (b){
        	MenuSelectionManager.defaultManager().addChangeListener(keyHandler);
        } else {
        	MenuSelectionManager.defaultManager().removeChangeListener(keyHandler);
        	keyHandler.reset();
        }
        
        // PopupKeyHandler.keyPressed treats this two-element path as meaning no item is selected
        // yet.
        if (b && getInvoker() != null){
			//set current path (ScrollablePopupMenu->MenuElementPanel) as selected
			MenuSelectionManager.defaultManager().setSelectedPath(new MenuElement[]{this, menuPanel});
		}

   }

    public final JPanel getMenuPanel(){
        return menuPanel;
    }

    @Override
    public final void removeAll(){
        // The scroll pane stays in the popup; only the items are removed.
        menuPanel.removeAll();
    }

	public final Integer getVisibleElements() {
		return (Integer)getSettings().getValue();
	}

	private PopupSettings getSettings() {
		// Created on demand rather than in the declaration, since updateUI runs from the
		// JPopupMenu constructor before this class's field initializers.
		if (settings == null){
			settings = new PopupSettings();
		}
		return settings;
	}

	@Override
	public final void firePropertyChange(String propertyName, Object oldValue,
			Object newValue) {
		super.firePropertyChange(propertyName, oldValue, newValue);
	}
	
	@Override
	public final void propertyChange(PropertyChangeEvent evt) {
		// Reacts to this popup's own property events, since the constructor registers it as a
		// listener on itself.
		if (PopupProperties.isStyleEvent(evt)){
			applyProperties();
		}
	}

}
