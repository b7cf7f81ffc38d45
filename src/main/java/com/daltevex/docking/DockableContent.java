package com.daltevex.docking;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.KeyboardFocusManager;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

/**
 * The decoration of a dockable: a {@link DockingViewTitleBar} with title and icon over a
 * {@link DockingViewContentPane} that holds the content.
 */
public final class DockableContent extends DockingHost {

    private final DockingViewTitleBar titleBar = new DockingViewTitleBar();

    private final DockingViewContentPane contentPane = new DockingViewContentPane();

    /**
     * Always true; nothing changes it.
     */
    private final boolean contentBorderPainted = true;

    public DockableContent(String name, String title, String toolTip) {
        setName(name);
        setToolTipText(toolTip);
        titleBar.setDockable(this);
        titleBar.setTitle(title);
        // The title bar goes on top and the content pane in the centre, as DockingLayout arranges
        // them.
        setTopComponent(titleBar);
        setCenterComponent(contentPane);
    }

    public final DockingViewTitleBar getTitleBar() {
        return titleBar;
    }

    public final void setTitle(String title) {
        titleBar.setTitle(title);
    }

    public final void setIcon(Icon icon) {
        titleBar.setIcon(icon);
    }

    /** Puts the component into the content pane in place of the one before. */
    public final void setContent(Component content) {
        // The previous content is removed first, so the pane holds at most one component; null
        // leaves it empty.
        contentPane.removeAll();
        if (content != null) {
            contentPane.add(content, BorderLayout.CENTER);
        }
        // Revalidates and repaints so the swap shows at once.
        refreshLayout();
    }

    public final boolean isContentBorderPainted() {
        return contentBorderPainted;
    }

    /** The content is active while the keyboard focus is inside it. */
    public final boolean isActive() {
        Component focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        // Also true when the focus owner is this component itself.
        return focus != null && SwingUtilities.isDescendingFrom(focus, this);
    }
}
