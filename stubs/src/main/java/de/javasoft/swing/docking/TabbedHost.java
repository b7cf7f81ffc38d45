/*
 * Stand-in for the tabbed docking view of the commercial Synthetica docking framework (de.javasoft,
 * not served on Maven Central). Written from its callers, the tree's TabbedHostLayout,
 * TabSelectionListener, DividerLocationListener and TabPropertyListener: a panel that shows its one
 * docked dockable directly and several as tabs of a tabbed pane (its content, laid out by
 * TabbedHostLayout); the selected tab's dockable is the active one. A drop point is located in the
 * quarter bands at the sides or in the centre.
 */
package de.javasoft.swing.docking;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

public class TabbedHost extends JPanel implements DockableView {

    private final String id;
    private final List<Dockable> dockables = new ArrayList<>();
    private final JTabbedPane tabs = new JTabbedPane();
    private JComponent content;

    public TabbedHost(String id) {
        this.id = id;
        setLayout(new TabbedHostLayout(this));
        tabs.addChangeListener(new TabSelectionListener(this));
    }

    public void setDockableLayout(DockableTabLayout layout) {
        layout.apply(tabs);
    }

    /** A component may dock at a region of this host unless it is the host or holds it. */
    public boolean canDock(Component c, String region) {
        return c != null && c != this && !(c instanceof Container && isDescendingFrom(this, c))
                && ("CENTER".equals(region) || "NORTH".equals(region) || "SOUTH".equals(region)
                        || "EAST".equals(region) || "WEST".equals(region));
    }

    private static boolean isDescendingFrom(Component a, Component b) {
        return javax.swing.SwingUtilities.isDescendingFrom(a, b);
    }

    public String getId() {
        return id;
    }

    @Override
    public String getViewName() {
        return id;
    }

    /** The component that fills the host: the single dockable's component or the tabs; the argument is not used. */
    public JComponent getContent(Object unused) {
        return content;
    }

    public void dock(Dockable dockable) {
        dockables.add(dockable);
        rebuild();
    }

    public void undock(Dockable dockable) {
        dockables.remove(dockable);
        rebuild();
    }

    public List<Dockable> getDockables() {
        return dockables;
    }

    private void rebuild() {
        removeAll();
        tabs.removeAll();
        if (dockables.size() == 1) {
            content = dockables.get(0).getComponent();
        } else if (dockables.isEmpty()) {
            content = null;
        } else {
            for (Dockable d : dockables) {
                tabs.addTab(d.getTitle(), d.getIcon(), d.getComponent());
            }
            content = tabs;
        }
        if (content != null) {
            add(content);
        }
        revalidate();
        repaint();
    }

    /** The selected tab's dockable becomes active, the others inactive. */
    void updateTabSelection(Dockable dockable, boolean selected) {
        if (dockable.isActive() != selected) {
            dockable.setActive(selected);
        }
    }

    /** Applies split pane divider locations that waited for the split to be laid out: pairs of split pane and proportion. */
    void applyPending(ArrayList pending) {
        for (int i = 0; i + 1 < pending.size(); i += 2) {
            ((JSplitPane) pending.get(i)).setDividerLocation(((Number) pending.get(i + 1)).doubleValue());
        }
        pending.clear();
    }

    public Dockable getSelectedDockable() {
        if (content == tabs) {
            int index = tabs.getSelectedIndex();
            return index < 0 ? null : dockables.get(index);
        }
        return dockables.isEmpty() ? null : dockables.get(0);
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public boolean isAttached() {
        return getTopLevelAncestor() != null;
    }

    @Override
    public void deactivate() {
        for (Dockable d : dockables) {
            d.setActive(false);
        }
    }

    @Override
    public Container getContainer() {
        return getParent();
    }

    @Override
    public Dockable getDockableAt(String region) {
        return "CENTER".equals(region) ? getSelectedDockable() : null;
    }

    @Override
    public Component getViewComponent() {
        return content != null ? content : this;
    }

    @Override
    public String locate(Point p) {
        Component c = getViewComponent();
        int w = c.getWidth(), h = c.getHeight();
        if (p == null || p.x < 0 || p.y < 0 || p.x >= w || p.y >= h) {
            return "UNKNOWN";
        }
        if (p.y < h / 4) {
            return "NORTH";
        }
        if (p.y >= h - h / 4) {
            return "SOUTH";
        }
        if (p.x < w / 4) {
            return "WEST";
        }
        if (p.x >= w - w / 4) {
            return "EAST";
        }
        return "CENTER";
    }
}
