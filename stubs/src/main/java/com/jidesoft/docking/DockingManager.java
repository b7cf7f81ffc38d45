/*
 * Stand-in for the commercial JIDE Docking Framework (com.jidesoft.docking, not served on Maven
 * Central). Written from its callers on Swing and the served jide-oss JideTabbedPane: frames dock
 * by their initial side, in tabs; auto-hidden frames open from a button strip on their side.
 */
package com.jidesoft.docking;

import com.jidesoft.swing.JideTabbedPane;

/** Lays out the dockable frames of one container. */
public interface DockingManager {
    /** Told about every tabbed pane the manager makes, so callers can style it. */
    interface TabbedPaneCustomizer {
        void customize(JideTabbedPane tabbedPane);
    }

    void setHidable(boolean hidable);

    void setContinuousLayout(boolean continuousLayout);

    void setShowGripper(boolean showGripper);

    void setAutohideAllTabs(boolean autohideAllTabs);

    void setLayoutPersistenceName(String name);

    void setTabbedPaneCustomizer(TabbedPaneCustomizer customizer);

    void addFrame(DockableFrame frame);

    /** Lays the frames out from their initial side and mode. */
    void loadLayoutData();
}
