/*
 * Stand-in for the commercial JIDE Docking Framework (com.jidesoft.docking, not served on Maven
 * Central). Written from its callers on Swing and the served jide-oss JideTabbedPane: frames dock
 * by their initial side, in tabs; auto-hidden frames open from a button strip on their side.
 */
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.Icon;
import javax.swing.JPanel;

/** A titled panel that a docking manager places by its initial side and mode. */
public class DockableFrame extends JPanel {
    public static final int SIDE_NORTH = 1;
    public static final int SIDE_SOUTH = 2;
    public static final int SIDE_EAST = 4;
    public static final int SIDE_WEST = 8;
    public static final int SIDE_CENTER = 16;
    public static final int MODE_DOCKED = 0;
    public static final int MODE_AUTOHIDE = 4;

    private final String key;
    private final Icon frameIcon;
    private final JPanel contentPane = new JPanel(new BorderLayout());
    private int initSide = SIDE_CENTER;
    private int initMode = MODE_DOCKED;
    private int preferredAutohideSide = SIDE_WEST;
    private int autohideWidth = 200;
    private boolean hidable = true;
    private boolean alwaysStayInGroup;
    private int availableButtons;

    public DockableFrame(String key, Icon frameIcon) {
        super(new BorderLayout());
        this.key = key;
        this.frameIcon = frameIcon;
        add(contentPane, BorderLayout.CENTER);
    }

    public String getKey() {
        return key;
    }

    public Icon getFrameIcon() {
        return frameIcon;
    }

    public Container getContentPane() {
        return contentPane;
    }

    public int getInitSide() {
        return initSide;
    }

    public void setInitSide(int initSide) {
        this.initSide = initSide;
    }

    public int getInitMode() {
        return initMode;
    }

    public void setInitMode(int initMode) {
        this.initMode = initMode;
    }

    public int getPreferredAutohideSide() {
        return preferredAutohideSide;
    }

    public void setPreferredAutohideSide(int side) {
        this.preferredAutohideSide = side;
    }

    public int getAutohideWidth() {
        return autohideWidth;
    }

    public void setAutohideWidth(int autohideWidth) {
        this.autohideWidth = autohideWidth;
    }

    public boolean isHidable() {
        return hidable;
    }

    public void setHidable(boolean hidable) {
        this.hidable = hidable;
    }

    /** Frames are only ever grouped in tabs here, so the setting is kept without effect. */
    public void setAlwaysStayInGroup(boolean alwaysStayInGroup) {
        this.alwaysStayInGroup = alwaysStayInGroup;
    }

    /** The title-bar buttons (a bit mask); frames here have no title bar, so it is kept without effect. */
    public void setAvailableButtons(int availableButtons) {
        this.availableButtons = availableButtons;
    }
}
