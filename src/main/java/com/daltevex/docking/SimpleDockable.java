/*
 * A dockable with no title bar of its own: getComponent, getDockedContainer and
 * getContentContainer all return the same wrapped component, and release does nothing. attachTo
 * only records the bar that getDockingBar returns.
 */
package com.daltevex.docking;

import java.awt.Container;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

public final class SimpleDockable implements Dockable {

    private JComponent component;
    private final String title;
    private final ImageIcon icon;
    private DockPanel panel;

    public SimpleDockable(JComponent component, String title, ImageIcon icon) {
        this.component = component;
        this.title = title;
        this.icon = null;
    }

    @Override
    public final JComponent getComponent() {
        return component;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final String getFrameTitle() {
        return title;
    }

    @Override
    public final String getTooltip() {
        // This dockable offers no tooltip text.
        return null;
    }

    @Override
    public final void attachTo(DockPanel listener) {
        // The stored bar is null until attached, and passing null clears it.
        panel = listener;
    }

    @Override
    public final DockPanel getDockingBar() {
        return panel;
    }

    @Override
    public final Container getDockedContainer() {
        return component;
    }

    @Override
    public final void release() {
    }

    @Override
    public final Icon getIcon() {
        return icon;
    }

    @Override
    public final Container getContentContainer() {
        return component;
    }

}
