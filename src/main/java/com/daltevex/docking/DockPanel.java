/*
 * Shows a bar of toggle buttons, one per Dockable, along one DockSide, and displays at most one
 * docked component at a time in a shared HiddenPanel. addDockable records each dockable in the
 * ordered list and in both maps, keyed by the same object; setActiveDockable, setFloating and
 * relayout read them back, so a dockable must be added first. Clicks arrive through
 * DockToggleListener, the popup Float item through FloatAction, and a floating frame's close
 * request through FloatWindowListener.
 */
package com.daltevex.docking;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.OverlayLayout;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public final class DockPanel<C> extends JPanel {

    private final List<Dockable<C>> dockables = new ArrayList<Dockable<C>>();
    private final Map buttons = new HashMap();
    private final Map states = new HashMap();
    private final DockSide side;
    private final HiddenPanel hiddenPanel;
    Timer hoverTimer;
    private IdleActionListener timerListener;

    public DockPanel(HiddenPanel panel, DockSide side) {
        hiddenPanel = panel;
        this.side = side;
        timerListener = new IdleActionListener(this);
        hoverTimer = new Timer(750, timerListener);
        hoverTimer.setRepeats(false);
        setLayout(new GridBagLayout());
        setOpaque(false);
    }

    /**
     * Builds the dockable's button with its title, icon, tooltip and a Float popup item, wires its
     * click and hover listeners, and rebuilds the bar; only the first dockable added to an empty
     * bar opens at once.
     */
    public final void addDockable(Dockable dockable) {
        dockable.attachTo(this);
        boolean empty = dockables.isEmpty();
        dockables.add(dockable);
        DockToggleButton button = new DockToggleButton(side);
        button.setText(dockable.getTitle());
        button.setIcon(dockable.getIcon());
        button.setToolTipText(dockable.getTooltip());
        JPopupMenu popupMenu = new JPopupMenu();
        popupMenu.add(new JMenuItem(new FloatAction(this, "Float", dockable)));
        button.setComponentPopupMenu(popupMenu);
        buttons.put(dockable, button);
        DockableState state = new DockableState();
        states.put(dockable, state);
        button.addActionListener(new DockToggleListener(this, dockable, button));
        button.addMouseListener(new DockHoverListener(this, dockable));
        hiddenPanel.setLayout(new OverlayLayout(hiddenPanel));
        if (empty)
            setActiveDockable(dockable, true);
        relayout();
    }

    /**
     * Closes every dockable before forgetting them, so no component stays in the hidden panel,
     * then rebuilds a bar holding only the glue; relayout calls JPanel's own removeAll, so it
     * never re-enters this override.
     */
    @Override
    public final void removeAll() {
        Iterator iterator = dockables.iterator();
        while (iterator.hasNext()) {
            Dockable dockable = (Dockable) iterator.next();
            setActiveDockable(dockable, false);
        }
        buttons.clear();
        states.clear();
        dockables.clear();
        relayout();
    }

    /**
     * For a docked dockable, every currently visible one is closed first (state cleared, button
     * unselected, component removed), then this one's component is shown alone or the hidden panel
     * is hidden. Example: with A open and B's button clicked, A leaves the overlay before B is
     * added, so the two never stack.
     */
    public final void setActiveDockable(Dockable dockable, boolean open) {
        DockableState state = (DockableState) states.get(dockable);
        if (!state.isFloating()) {
            for (Iterator iterator = dockables.iterator(); iterator.hasNext(); ) {
                Dockable other = (Dockable) iterator.next();
                DockableState otherState = (DockableState) states.get(other);
                if (otherState.isVisible()) {
                    otherState.setVisible(false);
                    DockToggleButton button = (DockToggleButton) buttons.get(other);
                    button.setSelected(false);
                    hiddenPanel.remove((Component) other.getComponent());
                }
            }

            if (open) {
                state.setVisible(true);
                hiddenPanel.add((Component) dockable.getComponent());
                hiddenPanel.validate();
                hiddenPanel.setVisible(true);
                DockToggleButton dockToggleButton = (DockToggleButton) buttons.get(dockable);
                dockToggleButton.setSelected(true);
                hiddenPanel.repaint();
            } else {
                // A second click on an open dockable's button lands here: the toggle is now
                // unselected, the loop has removed the component, and the empty panel is hidden.
                hiddenPanel.setVisible(false);
                hiddenPanel.revalidate();
                hiddenPanel.repaint();
            }
        } else {
            // A floating dockable never enters the hidden panel; its window is raised and its
            // button forced back to unselected.
            SwingUtilities.windowForComponent(dockable.getDockedContainer()).toFront();
            DockToggleButton dockToggleButton = (DockToggleButton) buttons.get(dockable);
            dockToggleButton.setSelected(false);
        }
    }

    /**
     * Moves a dockable between the bar and its own JFrame; a request that matches what the state
     * reports does nothing. Docking back detaches the docked container from its parent, calls
     * release, and reopens the dockable in the bar.
     */
    public final void setFloating(Dockable dockable, boolean float_) {
        DockableState state = (DockableState) states.get(dockable);
        if (float_) {
            if (!state.isFloating()) {
                Container container = (Container) dockable.getComponent();
                // getLocationOnScreen needs the component showing, so position and size are read
                // before setActiveDockable takes it out of the hidden panel.
                Point location = container.getLocationOnScreen();
                Dimension size = container.getSize();
                setActiveDockable(dockable, false);
                JFrame frame = new JFrame();
                frame.setLocation(location);
                frame.setSize(size);
                frame.setTitle(dockable.getFrameTitle());
                Container container2 = dockable.getContentContainer();
                frame.getContentPane().add(container2);
                frame.validate();
                frame.setVisible(true);
                frame.addWindowListener(new FloatWindowListener(this, dockable));
                state.setType(DockingType.FLOATING);
            }
        } else if (state.isFloating()) {
            Container container1 = dockable.getDockedContainer();
            container1.getParent().remove(container1);
            dockable.release();
            state.setType(DockingType.DOCKED);
            setActiveDockable(dockable, true);
        }
    }

    /** Docks the dockable in this bar; the same as addDockable. */
    public final void attach(Dockable<C> dockable) {
        addDockable(dockable);
    }

    /** Shows (active) or hides the content of the dockable; the same as setActiveDockable. */
    public final void setActive(Dockable<C> dockable, boolean active) {
        setActiveDockable(dockable, active);
    }

    /** Whether the content of the dockable is shown. */
    public final boolean isActive(Dockable<C> dockable) {
        DockableState state = (DockableState) states.get(dockable);
        // Unknown dockables, including every one after removeAll, count as inactive.
        return state != null && state.isVisible();
    }

    /**
     * Returns the live list; changing it bypasses the button and state maps.
     */
    public final List<Dockable<C>> getDockables() {
        return dockables;
    }

    /**
     * Rebuilds the bar from scratch: each button in list order, then a glue cell that takes the
     * spare space. Example: three dockables on TOP sit in columns 1 to 3 with the glue in column
     * 4; on LEFT they fill rows 0 to 2 with the glue in row 3.
     */
    private void relayout() {
        super.removeAll();
        if (side == DockSide.TOP || side == DockSide.BOTTOM) {
            // Columns begin at 1 and the glue takes the next column, pushing the buttons toward
            // the west.
            int counter = 1;
            for (Iterator iterator = dockables.iterator(); iterator.hasNext(); ) {
                Dockable dockable = (Dockable) iterator.next();
                DockToggleButton button = (DockToggleButton) buttons.get(dockable);
                add(button, new GridBagConstraints(counter++, 0, 1, 1, 0.0D, 1.0D, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
            }

            add(Box.createGlue(), new GridBagConstraints(counter, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        } else if (side == DockSide.LEFT || side == DockSide.RIGHT) {
            int counter = 0;
            for (Iterator iterator = dockables.iterator(); iterator.hasNext(); ) {
                Dockable dockable = (Dockable) iterator.next();
                DockToggleButton button = (DockToggleButton) buttons.get(dockable);
                // Buttons fill horizontally, one per row starting at row 0.
                add(button, new GridBagConstraints(0, counter++, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            }

            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridy = dockables.size();
            gbc.weighty = 1.0D;
            gbc.anchor = GridBagConstraints.NORTH;
            add(Box.createGlue(), gbc);
        } else
            throw new UnknownError();
    }
}
