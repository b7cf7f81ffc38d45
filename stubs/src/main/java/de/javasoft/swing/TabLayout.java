/*
 * Stand-in for the tab layout of the commercial Synthetica Addons tabbed pane (de.javasoft, not served
 * on Maven Central). Written from its callers, the tree's tab list and its layout: the components of
 * the layout's type that the filter accepts are put in one row (or column), in the order of the index
 * they were added at (the z-order of the container changes while tabs are painted, so it is not used),
 * at their preferred length and a gap apart; spare length goes to components whose maximum length is
 * larger (stretched tabs), across the row each gets its maximum length, aligned by its alignment.
 * Right to left, a row runs from the right. With cropped tabs avoided, a component that would reach
 * past the end of the container gets no room.
 */
package de.javasoft.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

public class TabLayout implements TabRowLayout {

    private final Container target;
    private LayoutDirection axis;
    private final Class type;
    private final LayoutFilter filter;
    private int gap;
    private boolean avoidCroppedTabs;
    private final List<Component> indexed = new ArrayList<>();
    private final List<Component> others = new ArrayList<>();

    public TabLayout(Container target, LayoutDirection axis, Class type, LayoutFilter filter) {
        this.target = target;
        this.axis = axis;
        this.type = type;
        this.filter = filter;
    }

    public void setGap(int gap) {
        this.gap = gap;
        target.revalidate();
    }

    @Override
    public void setAxis(LayoutDirection axis) {
        this.axis = axis;
        target.revalidate();
    }

    @Override
    public void setAvoidCroppedTabs(boolean avoidCroppedTabs) {
        this.avoidCroppedTabs = avoidCroppedTabs;
        target.revalidate();
    }

    @Override
    public void addLayoutComponent(Component comp, Object constraints) {
        if (constraints instanceof Integer) {
            indexed.add(Math.max(0, Math.min((Integer) constraints, indexed.size())), comp);
        } else {
            others.add(comp);
        }
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
        others.add(comp);
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        indexed.remove(comp);
        others.remove(comp);
    }

    private List<Component> laidOut() {
        List<Component> result = new ArrayList<>();
        List<Component> all = new ArrayList<>(indexed);
        all.addAll(others);
        for (Component c : all) {
            if (c.isVisible() && type.isInstance(c) && (filter == null || filter.accept(c, type))) {
                result.add(c);
            }
        }
        return result;
    }

    private int along(Dimension d) {
        return axis == LayoutDirection.LINE ? d.width : d.height;
    }

    private int across(Dimension d) {
        return axis == LayoutDirection.LINE ? d.height : d.width;
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        int length = 0;
        int depth = 0;
        List<Component> comps = laidOut();
        for (Component c : comps) {
            Dimension d = c.getPreferredSize();
            length += along(d);
            depth = Math.max(depth, across(d));
        }
        length += Math.max(0, comps.size() - 1) * gap;
        Insets in = parent.getInsets();
        return axis == LayoutDirection.LINE ? new Dimension(length + in.left + in.right, depth + in.top + in.bottom)
                : new Dimension(depth + in.left + in.right, length + in.top + in.bottom);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    @Override
    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public void layoutContainer(Container parent) {
        List<Component> comps = laidOut();
        Insets in = parent.getInsets();
        boolean line = axis == LayoutDirection.LINE;
        int room = line ? parent.getWidth() - in.left - in.right : parent.getHeight() - in.top - in.bottom;
        int depth = line ? parent.getHeight() - in.top - in.bottom : parent.getWidth() - in.left - in.right;
        int n = comps.size();
        int[] lengths = new int[n];
        int[] maxima = new int[n];
        int total = Math.max(0, n - 1) * gap;
        for (int i = 0; i < n; i++) {
            lengths[i] = along(comps.get(i).getPreferredSize());
            maxima[i] = along(comps.get(i).getMaximumSize());
            total += lengths[i];
        }
        // hand the spare length out evenly to the components that may grow, round by round
        int spare = room - total;
        while (spare > 0) {
            int growing = 0;
            for (int i = 0; i < n; i++) {
                if (maxima[i] > lengths[i]) {
                    growing++;
                }
            }
            if (growing == 0) {
                break;
            }
            int share = Math.max(1, spare / growing);
            for (int i = 0; i < n && spare > 0; i++) {
                int grow = Math.min(Math.min(share, spare), maxima[i] - lengths[i]);
                if (grow > 0) {
                    lengths[i] += grow;
                    spare -= grow;
                }
            }
        }
        boolean ltr = parent.getComponentOrientation().isLeftToRight();
        int pos = 0;
        for (int i = 0; i < n; i++) {
            Component c = comps.get(i);
            int length = lengths[i];
            if (avoidCroppedTabs && pos + length > room) {
                c.setBounds(0, 0, 0, 0);
                continue;
            }
            int thickness = Math.min(depth, across(c.getMaximumSize()));
            float align = line ? c.getAlignmentY() : c.getAlignmentX();
            int offset = (int) ((depth - thickness) * align);
            if (line) {
                int x = ltr ? in.left + pos : parent.getWidth() - in.right - pos - length;
                c.setBounds(x, in.top + offset, length, thickness);
            } else {
                c.setBounds(in.left + offset, in.top + pos, thickness, length);
            }
            pos += length + gap;
        }
    }

    @Override
    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    @Override
    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    @Override
    public void invalidateLayout(Container target) {
    }
}
