package com.daltevex.docking;

import com.daltevex.docking.plaf.DockingViewTitleBarUI;

import java.awt.Color;
import java.awt.Component;
import java.util.LinkedHashMap;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * This component represents the title bar of a docking view.
 */

public final class DockingViewTitleBar extends JComponent {


    /**
     * The displayed title label
     */
    private JLabel titleLabel = new TitleLabel(this);

    /**
     * The foreground color if the parent dockable is inactive
     */
    private Color inactiveForeground;

    /**
     * The foreground color if the parent dockable is active
     */
    private Color activeForeground;

    /**
     * mapping between actions and buttons
     */
    private LinkedHashMap actionMap;

    /**
     * The parent dockable.
     */
    private DockableContent dockable;


    /**
     * Creates a new untitled <code>DockingViewTitleBar</code>
     */
    public DockingViewTitleBar() {
        // Always starts untitled and without actions.
        this(null, null);
    }

    /**
     * Creates a new <code>DockingViewTitleBar</code>. The given title and
     * actions are not used; the title bar starts untitled and without actions.
     */
    private DockingViewTitleBar(String title, Action[] actions) {
        // Null title shows as an empty label.
        setTitle((String) null);
        // Null creates the action map; it must run before anything reads actionMap.
        setActions((Action[]) null);
        add(titleLabel);
        add(Box.createHorizontalGlue());
        updateUI();
    }

    @Override
    public final String getUIClassID() {
        return "DockingViewTitleBarUI";
    }

    /**
     * Notification from the <code>UIManager</code> that the L&F has changed.
     */
    @Override
    public final void updateUI() {
        setUI(LookAndFeelAddons.getUI(this, DockingViewTitleBarUI.class));
    }

    /**
     * Registers the given actions. 
     */
    private void setActions(Action[] actions) {
        if (actions == null) {
            actions = new Action[0];
            actionMap = new LinkedHashMap(4);
        }
        // Runs after the map exists, so it never sees a null map.
        clearActions();
        for (int i = 0; i < actions.length; i++) {
            Action a = actions[i];
            if (actionMap.keySet().contains(a))
                continue;
            DockingViewTitleBarUI ui = (DockingViewTitleBarUI) this.ui;
            actionMap.put(a, null);
            // A null component is added for each action.
            add((Component) null);
        }
    }

    /**
     * removes all actions
     */
    private void clearActions() {
        // Keys are copied to an array so entries can be removed while looping.
        Action[] actions = (Action[]) actionMap.keySet().toArray(new Action[0]);
        for (int i = 0, count = actions.length; i < count; i++) {
            Action a = actions[i];
            if (!actionMap.keySet().contains(a))
                continue;
            Component b = (Component) actionMap.get(a);
            remove(b);
            actionMap.remove(a);
        }

    }

    /**
     * With no dockable set, the bar is always inactive.
     */
    public final boolean isActive() {
        if (dockable == null)
            return false;
        return dockable.isActive();
    }

    public final void setDockable(DockableContent dockable) {
        this.dockable = dockable;
    }

    /**
     * Update the title bar's title.
     *
     * @param text the title to display
     */
    public final void setTitle(String text) {
        titleLabel.setText(text == null ? "" : text);
    }

    /**
     * Returns the icon to the current view
     * @return the icon or `<code>null</code>' if there is no icon
     */
    public final Icon getIcon() {
        return titleLabel.getIcon();
    }

    /**
     * Sets the view's icon.
     *
     * @param icon the icon
     */
    public final void setIcon(Icon icon) {
        titleLabel.setIcon(icon);
    }

    public final void setInactiveForeground(Color inactiveForeground) {
        this.inactiveForeground = inactiveForeground;
    }

    public final Color getInactiveForeground() {
        return inactiveForeground;
    }

    public final void setActiveForeground(Color activeForeground) {
        this.activeForeground = activeForeground;
    }

    public final Color getActiveForeground() {
        return activeForeground;
    }

}
