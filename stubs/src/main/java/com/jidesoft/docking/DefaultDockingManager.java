/*
 * Stand-in for the commercial JIDE Docking Framework (com.jidesoft.docking, not served on Maven
 * Central). Written from its callers on Swing and the served jide-oss JideTabbedPane: frames dock
 * by their initial side, in tabs; auto-hidden frames open from a button strip on their side.
 */
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.RootPaneContainer;

import com.jidesoft.swing.JideTabbedPane;

/**
 * Places the frames in a workspace added to the centre of the content container: the centre frames
 * in tabs, docked side frames in tabs split off on their side, auto-hidden frames behind buttons on
 * their preferred auto-hide side.
 */
public class DefaultDockingManager implements DockingManager {
    private final Container contentContainer;
    private final List<DockableFrame> frames = new ArrayList<>();
    private final Map<Integer, AutoHideContainer> autoHideContainers = new LinkedHashMap<>();
    private final ActionListener eventManager = e -> {
        for (AutoHideContainer container : autoHideContainers.values()) {
            for (DockableFrame frame : frames) {
                if (frame.getKey().equals(e.getActionCommand()) && container.holds(frame)) {
                    container.toggle(frame);
                }
            }
        }
    };
    private boolean hidable = true;
    private boolean continuousLayout;
    private boolean autohideAllTabs;
    private String layoutPersistenceName;
    private TabbedPaneCustomizer tabbedPaneCustomizer;
    private JPanel workspace;

    public DefaultDockingManager(RootPaneContainer rootPaneContainer, Container contentContainer) {
        this.contentContainer = contentContainer;
    }

    public AutoHideContainer createAutoHideContainer(int side) {
        return new AutoHideContainer(side, this, getInternalEventManager());
    }

    /** Receives the clicks on the auto-hide buttons (action command: the frame's key). */
    public ActionListener getInternalEventManager() {
        return eventManager;
    }

    @Override
    public void setHidable(boolean hidable) {
        this.hidable = hidable;
    }

    @Override
    public void setContinuousLayout(boolean continuousLayout) {
        this.continuousLayout = continuousLayout;
    }

    /** There are no frame title bars, so there is no gripper to show. */
    @Override
    public void setShowGripper(boolean showGripper) {
    }

    /** With it, auto-hiding a frame hides the other frames of its tab group too: every docked side frame goes to the strip. */
    @Override
    public void setAutohideAllTabs(boolean autohideAllTabs) {
        this.autohideAllTabs = autohideAllTabs;
    }

    @Override
    public void setLayoutPersistenceName(String name) {
        // The name is only stored. Nothing here saves or restores a layout, whereas JIDE keys a
        // frame's saved layout by it.
        this.layoutPersistenceName = name;
    }

    @Override
    public void setTabbedPaneCustomizer(TabbedPaneCustomizer customizer) {
        this.tabbedPaneCustomizer = customizer;
    }

    @Override
    public void addFrame(DockableFrame frame) {
        frames.add(frame);
    }

    /**
     * The layout is always built afresh from each frame's initial side and mode. JIDE first tries
     * to load a saved layout and uses the initial one only when none is found.
     */
    @Override
    public void loadLayoutData() {
        if (workspace != null) {
            contentContainer.remove(workspace);
        }
        autoHideContainers.clear();
        workspace = new JPanel(new BorderLayout());
        Component center = tabs(DockableFrame.SIDE_CENTER, frames.stream().filter(f -> !isSide(f.getInitSide()) && f.getInitMode() != DockableFrame.MODE_AUTOHIDE).toArray(DockableFrame[]::new));
        int[] sides = {DockableFrame.SIDE_WEST, DockableFrame.SIDE_EAST, DockableFrame.SIDE_NORTH, DockableFrame.SIDE_SOUTH};
        for (int side : sides) {
            List<DockableFrame> docked = new ArrayList<>();
            for (DockableFrame frame : frames) {
                boolean autohide = frame.getInitMode() == DockableFrame.MODE_AUTOHIDE || (autohideAllTabs && isSide(frame.getInitSide()));
                if (autohide && frame.getPreferredAutohideSide() == side) {
                    autoHideContainers.computeIfAbsent(side, this::createAutoHideContainer).addFrame(frame);
                } else if (!autohide && frame.getInitSide() == side) {
                    docked.add(frame);
                }
            }
            if (!docked.isEmpty()) {
                Component sidePane = tabs(side, docked.toArray(new DockableFrame[0]));
                boolean leading = side == DockableFrame.SIDE_WEST || side == DockableFrame.SIDE_NORTH;
                JSplitPane split = new JSplitPane(side == DockableFrame.SIDE_WEST || side == DockableFrame.SIDE_EAST ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT,
                        continuousLayout, leading ? sidePane : center, leading ? center : sidePane);
                split.setResizeWeight(leading ? 0 : 1);
                center = split;
            }
        }
        workspace.add(center, BorderLayout.CENTER);
        for (Map.Entry<Integer, AutoHideContainer> e : autoHideContainers.entrySet()) {
            int side = e.getKey();
            workspace.add(e.getValue(), side == DockableFrame.SIDE_WEST ? BorderLayout.WEST : side == DockableFrame.SIDE_EAST ? BorderLayout.EAST
                    : side == DockableFrame.SIDE_NORTH ? BorderLayout.NORTH : BorderLayout.SOUTH);
        }
        contentContainer.add(workspace, BorderLayout.CENTER);
        contentContainer.validate();
    }

    private static boolean isSide(int side) {
        return side == DockableFrame.SIDE_WEST || side == DockableFrame.SIDE_EAST || side == DockableFrame.SIDE_NORTH || side == DockableFrame.SIDE_SOUTH;
    }

    private Component tabs(int side, DockableFrame[] group) {
        if (group.length == 1 && side != DockableFrame.SIDE_CENTER) {
            return group[0];
        }
        final JideTabbedPane tabs = new JideTabbedPane();
        for (DockableFrame frame : group) {
            tabs.addTab(frame.getKey(), frame.getFrameIcon(), frame);
        }
        boolean closable = hidable;
        for (DockableFrame frame : group) {
            closable &= frame.isHidable();
        }
        tabs.setShowCloseButtonOnTab(closable && group.length > 0);
        if (tabbedPaneCustomizer != null) {
            tabbedPaneCustomizer.customize(tabs);
        }
        return tabs;
    }
}
