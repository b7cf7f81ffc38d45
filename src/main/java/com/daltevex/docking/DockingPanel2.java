/*
 * Builds a dock area from two nested split panels: the inner one holds the west and east hidden
 * panels around the centre content, the outer one holds north and south around the inner one, and
 * the outer panel fills the default layer of a DockingLayeredPane. That layered pane sits in the
 * middle cell of a 3x3 grid whose edge cells carry the four DockPanel holders, each bound to its
 * side's hidden panel. dock and addDockable route a dockable to a holder by position or into the
 * inner panel's centre, and the size setters adjust the split sizes.
 */
package com.daltevex.docking;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.OverlayLayout;
import javax.swing.SwingUtilities;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

/**
 * Panel that holds the docked content with a dock bar on each of its four sides.
 */
public final class DockingPanel2 extends JPanel {

    /**
     * Holds a DockingLayeredPane; the constructor casts it back to reach its content field.
     */
    private JLayeredPane layeredPane;
    /**
     * Outer split: north first, the inner split in the middle, south last.
     */
    private DockingPanel floatingPane;
    /**
     * Inner split: west first, the centre content in the middle, east last; dock with CENTER sets
     * its middle.
     */
    private DockingPanel dockedPane;

    private DockPanel westHolder;
    private DockPanel eastHolder;
    private DockPanel southHolder;
    private DockPanel northHolder;

    private JPanel mainPanel;


    /**
     * Null on a new instance, so the set-up block in the constructor runs once, during
     * construction.
     */
    private Boolean initialized;
    private HiddenPanel westDockables;
    private HiddenPanel eastDockables;
    private HiddenPanel southDockables;
    private HiddenPanel northDockables;

    /**
     * Creates a new docking panel.
     */
    public DockingPanel2() {
        mainPanel = new JPanel();

        westDockables = new HiddenPanel();
        eastDockables = new HiddenPanel();
        southDockables = new HiddenPanel();
        northDockables = new HiddenPanel();

        // Each holder is given the hidden panel of its side; the same hidden panels become the
        // splits' edge components below.
        westHolder = new DockPanel(westDockables, DockSide.LEFT);
        eastHolder = new DockPanel(eastDockables, DockSide.RIGHT);
        southHolder = new DockPanel(southDockables, DockSide.BOTTOM);
        northHolder = new DockPanel(northDockables, DockSide.TOP);

        // Must exist before the set-up block, which places the outer split into its default layer.
        layeredPane = new DockingLayeredPane(this);

        if (initialized == null || !initialized.equals(true)) {
            initialized = true;

            JComponent content = null;
            Integer leftSize = null;
            Integer rightSize = null;
            Integer topSize = null;
            Integer bottomSize = null;

            if (dockedPane != null) {
                leftSize = dockedPane.getFirstSize();
                rightSize = dockedPane.getLastSize();
                content = dockedPane.getMiddleComponent();
                dockedPane.setFirstComponent(null);
                dockedPane.setMiddleComponent(null);
                dockedPane.setLastComponent(null);
            }

            dockedPane = new DockingPanel(false);

            if (floatingPane != null) {
                topSize = floatingPane.getFirstSize();
                bottomSize = floatingPane.getLastSize();
                floatingPane.setFirstComponent(null);
                floatingPane.setMiddleComponent(null);
                floatingPane.setLastComponent(null);
            }

            floatingPane = new DockingPanel(true);

            if (topSize != null) {
                dockedPane.setFirstSize(topSize);
            }
            if (bottomSize != null) {
                dockedPane.setLastSize(bottomSize);
            }
            if (leftSize != null) {
                floatingPane.setFirstSize(leftSize);
            }
            if (rightSize != null) {
                floatingPane.setLastSize(rightSize);
            }

            // west and east around the content, north and south around that
            dockedPane.setFirstComponent(westDockables);
            // content is null on a new instance, so the centre stays empty until a CENTER dockable
            // is docked.
            dockedPane.setMiddleComponent(content);
            dockedPane.setLastComponent(eastDockables);

            floatingPane.setFirstComponent(northDockables);
            floatingPane.setMiddleComponent(dockedPane);
            floatingPane.setLastComponent(southDockables);

            dockedPane.refreshSplitters(true);
            floatingPane.refreshSplitters(true);

            // set layered pane
            DockingLayeredPane layer = (DockingLayeredPane) layeredPane;
            JComponent p = floatingPane;
            if (layer.content != null) {
                layer.remove(layer.content);
            }
            // The layered pane is still 0x0 here, so these bounds are 0x0; its resize handling
            // later stretches the panel to the real size.
            layer.add(p, JLayeredPane.DEFAULT_LAYER);
            p.setBounds(0, 0, layer.getWidth(), layer.getHeight());
            layer.content = p;
            layer.validate();
        }
        // OverlayLayout stacks children over one another; mainPanel is the only child added here.
        setLayout(new OverlayLayout(this));
        add(mainPanel);
        validate();

        // 3x3 grid: row 0 holds north, row 1 holds west, the layered pane and east, row 2 holds
        // south, and the four corners get empty panels.
        mainPanel.setLayout(new GridLayoutManager(3, 3, new Insets(0, 0, 0, 0), 0, 0));
        mainPanel.setMaximumSize(new Dimension(10000, 10000));
        mainPanel.setMinimumSize(new Dimension(-1, -1));
        mainPanel.setOpaque(false);
        mainPanel.setPreferredSize(new Dimension(-1, -1));

        JPanel p0 = new JPanel();
        p0.setLayout(new GridLayoutManager(2, 1, new Insets(0, 0, 0, 0), 0, 0));
        p0.setOpaque(false);
        westHolder.setOpaque(false);
        // GridConstraints take row, column, spans, anchor, fill, horizontal and vertical size
        // policy, then minimum, preferred and maximum size; the minimum height of 0 lets the west
        // holder shrink to nothing vertically.
        p0.add(westHolder, new GridConstraints(0, 0, 1, 1, 0, 0, 3, 3, new Dimension(-1, 0), null, null, 0, false));
        // The spacer below takes the spare height, so the west holder keeps its preferred height
        // at the top of its cell.
        p0.add(new Spacer(), new GridConstraints(1, 0, 1, 1, 0, 2, 1, 4, null, null, null, 0, false));
        mainPanel.add(p0, new GridConstraints(1, 0, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));

        JPanel p1 = new JPanel();
        p1.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1));
        p1.setOpaque(false);
        // Bottom-left corner with minimum and preferred size 0, so it adds no width or height of
        // its own to the grid.
        mainPanel.add(p1, new GridConstraints(2, 0, 1, 1, 0, 3, 3, 3, new Dimension(0, 0), new Dimension(0, 0), null, 0, false));

        JPanel p2 = new JPanel();
        p2.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1));
        p2.setOpaque(false);
        mainPanel.add(p2, new GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));

        JPanel p3 = new JPanel();
        p3.setLayout(new GridLayoutManager(2, 1, new Insets(0, 0, 0, 0), 0, 0));
        p3.setOpaque(false);
        eastHolder.setOpaque(false);
        p3.add(eastHolder, new GridConstraints(0, 0, 1, 1, 0, 0, 3, 3, new Dimension(-1, 0), null, null, 0, false));
        p3.add(new Spacer(), new GridConstraints(1, 0, 1, 1, 0, 2, 1, 4, null, null, null, 0, false));
        mainPanel.add(p3, new GridConstraints(1, 2, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));

        JPanel p4 = new JPanel();
        p4.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1));
        p4.setOpaque(false);
        mainPanel.add(p4, new GridConstraints(0, 2, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));

        JPanel p5 = new JPanel();
        p5.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1));
        p5.setOpaque(false);
        mainPanel.add(p5, new GridConstraints(2, 2, 1, 1, 0, 3, 3, 3, new Dimension(0, 0), new Dimension(0, 0), null, 0, false));

        JPanel p6 = new JPanel();
        p6.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), 0, 0));
        p6.setOpaque(false);
        southHolder.setOpaque(false);
        p6.add(southHolder, new GridConstraints(0, 0, 1, 1, 0, 0, 3, 3, new Dimension(0, -1), null, null, 0, false));
        // The spacer to the right takes the spare width, keeping the south holder at the left of
        // its cell.
        p6.add(new Spacer(), new GridConstraints(0, 1, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
        mainPanel.add(p6, new GridConstraints(2, 1, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));

        layeredPane.setAlignmentX(0.5f);
        // Size policy 5 on both axes lets this cell shrink and want to grow, so the layered pane
        // takes the space the edge cells leave.
        mainPanel.add(layeredPane, new GridConstraints(1, 1, 1, 1, 0, 3, 5, 5, null, null, null, 0, false));

        JPanel p7 = new JPanel();
        p7.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1));
        p7.setOpaque(true);
        mainPanel.add(p7, new GridConstraints(0, 1, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
        northHolder.setOpaque(false);
        p7.add(northHolder, new GridConstraints(0, 0, 1, 1, 0, 0, 3, 3, new Dimension(0, -1), null, null, 0, false));
        p7.add(new Spacer(), new GridConstraints(0, 1, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
    }

    @Override
    public final void updateUI() {
        // JPanel's constructor calls updateUI before the holder fields are set, so they are
        // checked for null below.
        super.updateUI();

        DockPanel[] holders = new DockPanel[]{westHolder, eastHolder, southHolder, northHolder};

        for (int i = 0; i < holders.length; i++) {
            DockPanel holder = holders[i];
            // Only dockables held by the four side holders are visited here; each one's component
            // and docked container get the new look separately.
            if (holder != null && holder.getDockables() != null) {
                final Iterator<Dockable> iterator = ((List<Dockable>) holder.getDockables()).iterator();
                while (iterator.hasNext()) {
                    final Dockable dockable = iterator.next();
                    JComponent component = (JComponent) dockable.getComponent();
                    if (component != null) {
                        SwingUtilities.updateComponentTreeUI(component);
                    }
                    Container container = dockable.getDockedContainer();
                    if (container != null) {
                        SwingUtilities.updateComponentTreeUI(container);
                    }
                }
            }
        }
    }

    public final void showWithDelay(int delay) {
        dockedPane.setFirstSize(500);
    }

    public final void hideWithDelay(int delay) {
        dockedPane.setLastSize(300);
    }

    public final void hideFloating(int delay) {
        floatingPane.setLastSize(320);
    }

    public final void dock(Dockable o, int position) {
        // position is 1-based: 1 selects DockPosition.values()[0], while 0 or a value above the
        // number of positions throws ArrayIndexOutOfBoundsException.
        switch (DockPosition.values()[position-1]) {
            case WEST:
                westHolder.addDockable(o);
                break;
            case EAST:
                eastHolder.addDockable(o);
                break;
            case SOUTH:
                southHolder.addDockable(o);
                break;
            case NORTH:
                 northHolder.addDockable(o);
                break;
            // The dockable's own component is given to the inner split as its middle component,
            // with no tab around it.
            case CENTER:
                final JComponent component = (JComponent) o.getComponent();
                dockedPane.setMiddleComponent(component);
                break;
        }
    }

    /** The dockables in the centre; from the second on, they share a tabbed pane. */
    private final List<Dockable> centerDockables = new ArrayList<Dockable>();

    /**
     * Created when the second centre dockable arrives; null while zero or one has been added.
     */
    private JTabbedPane centerTabs;

    /** Width of the west side. */
    public final void setDockWidth(int width) {
        dockedPane.setFirstSize(width);
    }

    /** Width of the east side. */
    public final void setSideDockWidth(int width) {
        dockedPane.setLastSize(width);
    }

    /** Height of the south side. */
    public final void setDockHeight(int height) {
        // South is the outer split's last part; no setter here changes the north height.
        floatingPane.setLastSize(height);
    }

    /** Docks the dockable on the side its anchor names; views anchored in the centre share tabs. */
    public final void addDockable(Dockable dockable, DockAnchor anchor) {
        DockPosition position = anchor.getPosition();
        // Side positions are turned into the 1-based index dock expects, ordinal plus one.
        if (position != DockPosition.CENTER) {
            dock(dockable, position.ordinal() + 1);
            return;
        }
        // Nothing checks for duplicates; the same dockable added twice is listed twice.
        centerDockables.add(dockable);
        // The first centre dockable is shown on its own, with no tabs.
        if (centerDockables.size() == 1) {
            dock(dockable, position.ordinal() + 1);
            return;
        }
        if (centerTabs == null) {
            // On the second arrival the first dockable's component moves into the new tabbed pane
            // as tab 0, since adding it there takes it from its old Swing parent, and the tabs
            // take its place in the centre.
            centerTabs = new JTabbedPane();
            Dockable first = centerDockables.get(0);
            centerTabs.addTab(first.getTitle(), first.getIcon(), (JComponent) first.getComponent(), first.getTooltip());
            dockedPane.setMiddleComponent(centerTabs);
        }
        // From the second on, each centre dockable becomes one more tab; example: the third goes
        // in at index 2.
        centerTabs.addTab(dockable.getTitle(), dockable.getIcon(), (JComponent) dockable.getComponent(), dockable.getTooltip());
    }
}
