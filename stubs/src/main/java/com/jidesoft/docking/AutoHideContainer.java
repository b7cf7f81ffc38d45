/*
 * Stand-in for the commercial JIDE Docking Framework (com.jidesoft.docking, not served on Maven
 * Central). Written from its callers on Swing and the served jide-oss JideTabbedPane: frames dock
 * by their initial side, in tabs; auto-hidden frames open from a button strip on their side.
 */
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The strip of buttons on one side of the workspace, one per auto-hidden frame; a button opens its
 * frame beside the strip, or closes it again.
 */
public class AutoHideContainer extends JPanel {
    private final int side;
    private final ActionListener eventManager;
    private final JPanel strip = new JPanel();
    private DockableFrame showing;

    public AutoHideContainer(int side, DockingManager manager, ActionListener eventManager) {
        super(new BorderLayout());
        this.side = side;
        this.eventManager = eventManager;
        boolean vertical = side == DockableFrame.SIDE_WEST || side == DockableFrame.SIDE_EAST;
        strip.setLayout(new BoxLayout(strip, vertical ? BoxLayout.Y_AXIS : BoxLayout.X_AXIS));
        add(strip, side == DockableFrame.SIDE_WEST ? BorderLayout.WEST : side == DockableFrame.SIDE_EAST ? BorderLayout.EAST
                : side == DockableFrame.SIDE_NORTH ? BorderLayout.NORTH : BorderLayout.SOUTH);
    }

    public int getSide() {
        return side;
    }

    void addFrame(final DockableFrame frame) {
        JButton button = new JButton(frame.getKey(), frame.getFrameIcon());
        button.setActionCommand(frame.getKey());
        button.addActionListener(e -> eventManager.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, frame.getKey())));
        button.putClientProperty(DockableFrame.class, frame);
        strip.add(button);
    }

    /** Opens the frame beside the strip; the frame that is open already closes instead. */
    void toggle(DockableFrame frame) {
        if (showing != null) {
            remove(showing);
        }
        if (showing == frame) {
            showing = null;
        } else {
            showing = frame;
            boolean vertical = side == DockableFrame.SIDE_WEST || side == DockableFrame.SIDE_EAST;
            frame.setPreferredSize(vertical ? new Dimension(frame.getAutohideWidth(), 0) : new Dimension(0, frame.getAutohideWidth()));
            add(frame, BorderLayout.CENTER);
        }
        revalidate();
        repaint();
    }

    boolean holds(DockableFrame frame) {
        for (java.awt.Component c : strip.getComponents()) {
            if (((JButton) c).getClientProperty(DockableFrame.class) == frame) {
                return true;
            }
        }
        return false;
    }
}
