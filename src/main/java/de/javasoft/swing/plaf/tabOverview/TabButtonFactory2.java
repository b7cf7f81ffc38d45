/*
 * Builds the buttons of the extended tabbed pane: the pane-level close, scroll, menu and tab-menu
 * controls, and the close button inside each tab. Each method receives the pane and, where it
 * applies, the action the button must fire. TabComponent's constructor calls createTabCloseButton.
 */
package de.javasoft.swing.plaf.tabOverview;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;

public interface TabButtonFactory2 {

    public abstract JButton createCloseButton(de.javasoft.swing.JYTabbedPane jyTabbedPane, Action closeAction);

    public abstract JButton createScrollBackButton(de.javasoft.swing.JYTabbedPane jyTabbedPane, Action backAction);

    public abstract JButton createScrollForwardButton(de.javasoft.swing.JYTabbedPane jyTabbedPane, Action forwardAction);

    public abstract JButton createMenuButton(de.javasoft.swing.JYTabbedPane jyTabbedPane, Action menuAction);

    public abstract de.javasoft.swing.SimpleDropDownButton createTabsMenu(de.javasoft.swing.JYTabbedPane jyTabbedPane);
    
    /**
     * TabComponent passes itself and the pane's "closeTab" action here, then adds a mouse
     * forwarder to the returned button and places it in the tab's content panel.
     */
    public abstract JButton createTabCloseButton(de.javasoft.swing.JYTabbedPane jyTabbedPane, TabComponent tab, Action closeTabAction);
    
    public abstract AbstractButton createButton(de.javasoft.swing.JYTabbedPane jyTabbedPane, int action, Action buttonAction);
}
