/*
 * Arranges a container's children in a single row or column. Each child is sized along the main
 * axis from the constraint it was registered with, and stretched across the full inner cross size
 * minus its margins. Constraints live in a component-keyed table filled by the addLayoutComponent
 * methods, and children that are invisible or were never registered are skipped by every sizing
 * and layout pass. The three size queries share one scheme: each child's box plus margins is
 * summed along the main axis and maximised across it, then the insets are added. layoutContainer
 * first totals the fixed space and the weights, then splits what is left among the weighted
 * children in container order.
 */
package com.daltevex.layoutmanager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Hashtable;

public class UniversalProportionalLayoutManager implements ProportionalLayoutManager {

    /**
     * Maps each registered component to its constraint. A second add for the same component
     * replaces the earlier entry. Values are cast to ProportionalConstraint only when sizing, so a
     * value of another type fails there with a ClassCastException.
     */
    private final Hashtable components = new Hashtable();

    /**
     * How the components should be laid out: 0 for horizontal, 1 for vertical.
     */
    private final int orientation;

    /**
     * Any value other than 0 takes the vertical branch everywhere, so only 0 gives a horizontal
     * row.
     */
    public UniversalProportionalLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Sums minimum boxes. Relative children count at their minimum size, Fixed children at their
     * fixed main size and minimum cross size, and Aspect children from their current size.
     */
    public Dimension minimumLayoutSize(Container container) {
        synchronized (container.getTreeLock()) {
            Insets insets = container.getInsets();
            int count = container.getComponentCount();
            Dimension dim = new Dimension();

            for (int i = 0; i < count; i++) {
                Component comp = container.getComponent(i);
                // Unregistered children, including those added with a null constraint, contribute
                // nothing here, so no space is reserved for them.
                if (comp.isVisible() && components.containsKey(comp)) {
                    ProportionalConstraint constraint = (ProportionalConstraint) components.get(comp);
                    // A mutable wrapper is unwrapped one level, and the inner constraint then
                    // decides both the size and the margins used below.
                    if (constraint instanceof MutableProportionalConstraint) {
                        constraint = ((MutableProportionalConstraint) constraint).getConstraint();
                    }

                    int width = 0;
                    int height = 0;

                    // The first matching instanceof branch wins, and a constraint matching none
                    // leaves the box at 0 by 0 so only its margins count.
                    if (constraint instanceof VersatileProportionalConstraint) {
                        VersatileProportionalConstraint s = (VersatileProportionalConstraint) constraint;
                        width = s.getFixed().width;
                        height = s.getFixed().height;
                    } else if (constraint instanceof MinimumProportionalConstraint) {
                        width = comp.getMinimumSize().width;
                        height = comp.getMinimumSize().height;
                    } else if (constraint instanceof PreferredProportionalConstraint) {
                        width = comp.getPreferredSize().width;
                        height = comp.getPreferredSize().height;
                    } else if (constraint instanceof AspectProportionalConstraint) {
                        if (orientation == 0) {
                            width = comp.getSize().width;
                            // The multiply happens before the division by 100, so for a width of
                            // 40 and a proportion of 150 the height is 40 * 150 / 100 = 60.
                            height = comp.getSize().width * ((AspectProportionalConstraint) constraint).getProportion() / 100;
                        } else {
                            // Vertically the proportion runs the other way: a height of 60 with
                            // proportion 50 gives a width of 30.
                            width = comp.getSize().height * ((AspectProportionalConstraint) constraint).getProportion() / 100;
                            height = comp.getSize().height;
                        }
                    } else if (constraint instanceof RelativeProportionalConstraint) {
                        width = comp.getMinimumSize().width;
                        height = comp.getMinimumSize().height;
                    } else if (constraint instanceof MaximumProportionalConstraint) {
                        width = comp.getMaximumSize().width;
                        height = comp.getMaximumSize().height;
                    } else if (constraint instanceof SizeProportionalConstraint) {
                        width = comp.getSize().width;
                        height = comp.getSize().height;
                    } else if (constraint instanceof FixedProportionalConstraint) {
                        // Only the main axis takes the fixed size; the cross axis falls back to
                        // the component's own minimum.
                        if (orientation == 0) {
                            width = ((FixedProportionalConstraint) constraint).getSize();
                            height = comp.getMinimumSize().height;
                        } else {
                            width = comp.getMinimumSize().width;
                            height = ((FixedProportionalConstraint) constraint).getSize();
                        }
                    }

                    // Spacing
                    Dimension d = new Dimension(width, height);
                    if (d != null) {
                        d = new Dimension(d.width + constraint.getMarginLeft() + constraint.getMarginRight(), d.height + constraint.getMarginTop() + constraint.getMarginBottom());
                    } else {
                        d = new Dimension(constraint.getMarginLeft() + constraint.getMarginRight(), constraint.getMarginTop() + constraint.getMarginBottom());
                    }

                    // The main axis sums and the cross axis keeps the largest value: horizontally,
                    // boxes of 50 by 30 and 70 by 40 (margins included) give 120 by 40.
                    if (orientation == 0) {
                        dim.width += d.width;
                        if (dim.height < d.height) {
                            dim.height = d.height;
                        }
                    } else {
                        dim.height += d.height;
                        if (dim.width < d.width) {
                            dim.width = d.width;
                        }
                    }
                }
            }

            // Insets are added once after the loop, so an empty or fully hidden container measures
            // exactly its insets.
            dim.width += insets.left + insets.right;
            dim.height += insets.top + insets.bottom;

            return dim;
        }
    }

    /**
     * Same scheme as minimumLayoutSize, except that Relative children count at their preferred
     * size and Fixed children take the preferred size across the main axis.
     */
    public Dimension preferredLayoutSize(Container container) {
        synchronized (container.getTreeLock()) {
            Insets insets = container.getInsets();
            int count = container.getComponentCount();
            Dimension dim = new Dimension();

            for (int i = 0; i < count; i++) {
                Component comp = container.getComponent(i);
                if (comp.isVisible() && components.containsKey(comp)) {
                    ProportionalConstraint constraint = (ProportionalConstraint) components.get(comp);
                    if (constraint instanceof MutableProportionalConstraint) {
                        constraint = ((MutableProportionalConstraint) constraint).getConstraint();
                    }

                    int width = 0;
                    int height = 0;
                    if (constraint instanceof VersatileProportionalConstraint) {
                        VersatileProportionalConstraint s = (VersatileProportionalConstraint) constraint;
                        width = s.getFixed().width;
                        height = s.getFixed().height;
                    } else if (constraint instanceof MinimumProportionalConstraint) {
                        width = comp.getMinimumSize().width;
                        height = comp.getMinimumSize().height;
                    } else if (constraint instanceof PreferredProportionalConstraint) {
                        width = comp.getPreferredSize().width;
                        height = comp.getPreferredSize().height;
                    } else if (constraint instanceof AspectProportionalConstraint) {
                        if (orientation == 0) {
                            width = comp.getSize().width;
                            height = comp.getSize().width * ((AspectProportionalConstraint) constraint).getProportion() / 100;
                        } else {
                            width = comp.getSize().height * ((AspectProportionalConstraint) constraint).getProportion() / 100;
                            height = comp.getSize().height;
                        }
                    } else if (constraint instanceof RelativeProportionalConstraint) {
                        width = comp.getPreferredSize().width;
                        height = comp.getPreferredSize().height;
                    } else if (constraint instanceof MaximumProportionalConstraint) {
                        width = comp.getMaximumSize().width;
                        height = comp.getMaximumSize().height;
                    } else if (constraint instanceof SizeProportionalConstraint) {
                        width = comp.getSize().width;
                        height = comp.getSize().height;
                    } else if (constraint instanceof FixedProportionalConstraint) {
                        if (orientation == 0) {
                            width = ((FixedProportionalConstraint) constraint).getSize();
                            height = comp.getPreferredSize().height;
                        } else {
                            width = comp.getPreferredSize().width;
                            height = ((FixedProportionalConstraint) constraint).getSize();
                        }
                    }

                    // Spacing
                    Dimension d = new Dimension(width, height);
                    if (d != null) {
                        d = new Dimension(d.width + constraint.getMarginLeft() + constraint.getMarginRight(), d.height + constraint.getMarginTop() + constraint.getMarginBottom());
                    } else {
                        d = new Dimension(constraint.getMarginLeft() + constraint.getMarginRight(), constraint.getMarginTop() + constraint.getMarginBottom());
                    }

                    if (orientation == 0) {
                        dim.width += d.width;
                        if (dim.height < d.height) {
                            dim.height = d.height;
                        }
                    } else {
                        dim.height += d.height;
                        if (dim.width < d.width) {
                            dim.width = d.width;
                        }
                    }
                }
            }

            dim.width += insets.left + insets.right;
            dim.height += insets.top + insets.bottom;

            return dim;
        }
    }

    /**
     * Same scheme again, with Aspect and Relative children reported at their maximum size and
     * Fixed children at their maximum cross size; unlike the other two queries, no proportion is
     * applied here.
     */
    public Dimension maximumLayoutSize(Container container) {
        synchronized (container.getTreeLock()) {
            Insets insets = container.getInsets();
            int count = container.getComponentCount();
            Dimension dim = new Dimension();

            for (int i = 0; i < count; i++) {
                Component comp = container.getComponent(i);
                if (comp.isVisible() && components.containsKey(comp)) {
                    ProportionalConstraint constraint = ((ProportionalConstraint) components.get(comp));
                    if (constraint instanceof MutableProportionalConstraint) {
                        constraint = ((MutableProportionalConstraint) constraint).getConstraint();
                    }

                    int width = 0;
                    int height = 0;
                    if (constraint instanceof VersatileProportionalConstraint) {
                        VersatileProportionalConstraint s = (VersatileProportionalConstraint) constraint;
                        width = s.getFixed().width;
                        height = s.getFixed().height;
                    } else if (constraint instanceof MinimumProportionalConstraint) {
                        width = comp.getMinimumSize().width;
                        height = comp.getMinimumSize().height;
                    } else if (constraint instanceof PreferredProportionalConstraint) {
                        width = comp.getPreferredSize().width;
                        height = comp.getPreferredSize().height;
                    } else if (constraint instanceof AspectProportionalConstraint) {
                        width = comp.getMaximumSize().width;
                        height = comp.getMaximumSize().height;
                    } else if (constraint instanceof RelativeProportionalConstraint) {
                        width = comp.getMaximumSize().width;
                        height = comp.getMaximumSize().height;
                    } else if (constraint instanceof MaximumProportionalConstraint) {
                        width = comp.getMaximumSize().width;
                        height = comp.getMaximumSize().height;
                    } else if (constraint instanceof SizeProportionalConstraint) {
                        width = comp.getSize().width;
                        height = comp.getSize().height;
                    } else if (constraint instanceof FixedProportionalConstraint) {
                        if (orientation == 0) {
                            width = ((FixedProportionalConstraint) constraint).getSize();
                            height = comp.getMaximumSize().height;
                        } else {
                            width = comp.getMaximumSize().width;
                            height = ((FixedProportionalConstraint) constraint).getSize();
                        }
                    }

                    // Spacing
                    Dimension d = new Dimension(width, height);
                    if (d != null) {
                        d = new Dimension(d.width + constraint.getMarginLeft() + constraint.getMarginRight(), d.height + constraint.getMarginTop() + constraint.getMarginBottom());
                    } else {
                        d = new Dimension(constraint.getMarginLeft() + constraint.getMarginRight(), constraint.getMarginTop() + constraint.getMarginBottom());
                    }

                    if (orientation == 0) {
                        dim.width += d.width;
                        if (dim.height < d.height) {
                            dim.height = d.height;
                        }
                    } else {
                        dim.height += d.height;
                        if (dim.width < d.width) {
                            dim.width = d.width;
                        }
                    }
                }
            }

            dim.width += insets.left + insets.right;
            dim.height += insets.top + insets.bottom;

            return dim;
        }
    }

    /**
     * Works in two passes over the children in container order. The first pass fills remainingSize
     * with everything not handed out by weight, and relSum with the total weight. The second pass
     * gives each weighted child a share of the rest and places every child with setBounds,
     * advancing x or y by its size plus margins.
     */
    public void layoutContainer(Container container) {
        synchronized (container.getTreeLock()) {
            Insets insets = container.getInsets();
            int count = container.getComponentCount();
            // parentSize becomes the inner area: the cross size every child is stretched to, and
            // the basis for Aspect sizes.
            Dimension parentSize = container.getSize();
            parentSize.width -= insets.left + insets.right;
            parentSize.height -= insets.top + insets.bottom;

            // Compute remaining size
            int remainingSize;
            // remainingSize starts with the insets because the share formula below adds them back
            // to the already reduced parentSize. The two cancel, so the space to share is the
            // inner size minus margins and fixed sizes.
            if (orientation == 0) {
                remainingSize = insets.left + insets.right;
            } else {
                remainingSize = insets.top + insets.bottom;
            }

            int relSum = 0;
            for (int i = 0; i < count; i++) {
                Component comp = container.getComponent(i);
                if (comp.isVisible() && components.containsKey(comp)) {
                    ProportionalConstraint constraint = ((ProportionalConstraint) components.get(comp));
                    if (constraint instanceof MutableProportionalConstraint) {
                        constraint = ((MutableProportionalConstraint) constraint).getConstraint();
                    }

                    // Spacing
                    if (orientation == 0) {
                        // Margins of every child, weighted or not, are reserved before the
                        // weighted share is worked out.
                        remainingSize += constraint.getMarginLeft() + constraint.getMarginRight();
                    } else {
                        remainingSize += constraint.getMarginTop() + constraint.getMarginBottom();
                    }


                    // A Versatile child reserves its fixed part here and also joins the weighted
                    // split through its weight.
                    if (constraint instanceof VersatileProportionalConstraint) {
                        VersatileProportionalConstraint prop = (VersatileProportionalConstraint) constraint;

                        if (orientation == 0) {
                            remainingSize += (prop.getFixed().width);
                        } else {
                            remainingSize += (prop.getFixed().height);
                        }

                        relSum += (((VersatileProportionalConstraint) constraint).getWeight());
                    } else if (constraint instanceof MinimumProportionalConstraint) {
                        Dimension size = comp.getMinimumSize();
                        if (size != null) {
                            if (orientation == 0) {
                                remainingSize += size.width;
                            } else {
                                remainingSize += size.height;
                            }
                        }
                    } else if (constraint instanceof PreferredProportionalConstraint) {
                        Dimension size = comp.getPreferredSize();
                        if (size != null) {
                            if (orientation == 0) {
                                remainingSize += size.width;
                            } else {
                                remainingSize += size.height;
                            }
                        }
                    } else if (constraint instanceof MaximumProportionalConstraint) {
                        Dimension size = comp.getMaximumSize();
                        if (size != null) {
                            if (orientation == 0) {
                                remainingSize += size.width;
                            } else {
                                remainingSize += size.height;
                            }
                        }
                    } else if (constraint instanceof SizeProportionalConstraint) {
                        Dimension size = comp.getSize();
                        if (size != null) {
                            if (orientation == 0) {
                                remainingSize += size.width;
                            } else {
                                remainingSize += size.height;
                            }
                        }
                    } else if (constraint instanceof FixedProportionalConstraint) {
                        // Both branches add the same value because a Fixed constraint carries one
                        // size that applies to the main axis.
                        if (orientation == 0) {
                            remainingSize += ((FixedProportionalConstraint) constraint).getSize();
                        } else {
                            remainingSize += ((FixedProportionalConstraint) constraint).getSize();
                        }
                    } else if (constraint instanceof AspectProportionalConstraint) {
                        // Compute relative remaining size
                        if (orientation == 0) {
                            // Horizontally an Aspect child reserves a width derived from the inner
                            // height: an inner height of 200 and a proportion of 75 reserve 150.
                            remainingSize += parentSize.height * ((AspectProportionalConstraint) constraint).getProportion() / 100;
                        } else {
                            remainingSize += parentSize.width * ((AspectProportionalConstraint) constraint).getProportion() / 100;
                        }
                    } else if (constraint instanceof RelativeProportionalConstraint) {
                        // Relative children reserve nothing here and only add their weight.
                        relSum += (((RelativeProportionalConstraint) constraint).getWeight());
                    }
                }
            }

            // cumulated tracks pixels already given to weighted children and sum holds the running
            // weight total, so each share is computed from a cumulative fraction rather than on
            // its own.
            int cumulated = 0;
            int x = insets.left;
            int y = insets.top;


            // Compute cumulative size
            int sum = 0;
            for (int i = 0; i < count; i++) {
                Component comp = container.getComponent(i);
                if (comp.isVisible() && components.containsKey(comp)) {
                    ProportionalConstraint constraint = (ProportionalConstraint) components.get(comp);
                    if (constraint instanceof MutableProportionalConstraint) {
                        constraint = ((MutableProportionalConstraint) constraint).getConstraint();
                    }

                    int width = 0; // vertical:height
                    int height = 0; // vertical:width

                    // Compute width of spanning component
                    if (constraint instanceof MinimumProportionalConstraint) {
                        if (orientation == 0) {
                            width = comp.getMinimumSize().width;
                        } else {
                            height = comp.getMinimumSize().height;
                        }
                    } else if (constraint instanceof PreferredProportionalConstraint) {
                        if (orientation == 0) {
                            width = comp.getPreferredSize().width;
                        } else {
                            height = comp.getPreferredSize().height;
                        }
                    } else if (constraint instanceof MaximumProportionalConstraint) {
                        if (orientation == 0) {
                            width = comp.getMaximumSize().width;
                        } else {
                            height = comp.getMaximumSize().height;
                        }
                    } else if (constraint instanceof SizeProportionalConstraint) {
                        if (orientation == 0) {
                            width = comp.getSize().width;
                        } else {
                            height = comp.getSize().height;
                        }
                    } else if (constraint instanceof FixedProportionalConstraint) {
                        if (orientation == 0) {
                            width = ((FixedProportionalConstraint) constraint).getSize();
                        } else {
                            height = ((FixedProportionalConstraint) constraint).getSize();
                        }
                    } else if (constraint instanceof AspectProportionalConstraint) {
                        // Aspect sizes are computed with the same formula as in the first pass, so
                        // the reserved amount and the assigned width agree.
                        if (orientation == 0) {
                            width = (parentSize.height * ((AspectProportionalConstraint) constraint).getProportion() / 100);
                            height = parentSize.height;
                        } else {
                            height = (parentSize.width * ((AspectProportionalConstraint) constraint).getProportion() / 100);
                            width = parentSize.width;
                        }
                    } else if (constraint instanceof RelativeProportionalConstraint) {
                        if (orientation == 0) {
                            sum += ((RelativeProportionalConstraint) constraint).getWeight();
                            // Shares are cut at cumulative boundaries so rounding never loses
                            // pixels. With 250 to share and weights 1 and 2, the first child gets
                            // (int)(250*1/3) = 83 and the second gets (int)(250*3/3) - 83 = 167,
                            // totalling 250. If every weight is 0 the ratio is NaN, the cast gives
                            // 0 and weighted children get no share.
                            double dx = (parentSize.width - remainingSize + insets.left + insets.right) * ((double) sum / relSum);
                            width = ((int) dx) - cumulated;
                            cumulated += width;
                        } else {
                            sum += ((RelativeProportionalConstraint) constraint).getWeight();
                            double dy = (parentSize.height - remainingSize + insets.top + insets.bottom) * ((double) sum / relSum);
                            height = (int) dy - cumulated;
                            cumulated += height;
                        }
                    } else if (constraint instanceof VersatileProportionalConstraint) {
                        VersatileProportionalConstraint proportionalSize = (VersatileProportionalConstraint) constraint;

                        if (orientation == 0) {
                            sum += proportionalSize.getWeight();
                            double dx = (parentSize.width - remainingSize + insets.left + insets.right) * ((double) sum / relSum);
                            width = (int) dx - cumulated;
                            cumulated += width;
                            // The share is recorded in cumulated before the fixed part is added,
                            // so the fixed part never shifts the split for the children after it.
                            width += proportionalSize.getFixed().width;
                        } else {
                            sum += proportionalSize.getWeight();
                            double dy = (parentSize.height - remainingSize + insets.top + insets.bottom) * ((double) sum / relSum);
                            height = (int) dy - cumulated;
                            cumulated += height;
                            height += proportionalSize.getFixed().height;
                        }
                    }

                    if (orientation == 0) {
                        // The main size comes from the branch above, while the cross size is
                        // always the inner cross size minus the child's own margins. A child
                        // matching no branch is therefore placed with main size 0.
                        comp.setBounds(x + constraint.getMarginLeft(), y + constraint.getMarginTop(), width, parentSize.height - constraint.getMarginTop() - constraint.getMarginBottom());
                        // x moves past this child's margins and width, so the next child starts
                        // right after this one's right margin.
                        x += width + constraint.getMarginLeft() + constraint.getMarginRight();
                    } else {
                        comp.setBounds(x + constraint.getMarginLeft(), y + constraint.getMarginTop(), parentSize.width - constraint.getMarginLeft() - constraint.getMarginRight(), height);
                        y += height + constraint.getMarginTop() + constraint.getMarginBottom();
                    }

                }
            }
        }
    }

    // Not used
    public void invalidateLayout(Container target) {
    }

    /**
     * Children added by name alone get a default RelativeProportionalConstraint, so they take part
     * in the weighted split.
     */
    public void addLayoutComponent(String name, Component comp) {
        synchronized (comp.getTreeLock()) {
            components.put(comp, new RelativeProportionalConstraint());
        }
    }

    /**
     * A null constraint is ignored. Any earlier entry stays in place, or the component stays
     * unregistered and is never sized or placed.
     */
    public void addLayoutComponent(Component comp, Object object) {
        synchronized (comp.getTreeLock()) {
            if (object != null) {
                components.put(comp, object);
            }
        }
    }

    /**
     * Dropping the entry makes every pass skip the component from then on.
     */
    public void removeLayoutComponent(Component comp) {
        synchronized (comp.getTreeLock()) {
            components.remove(comp);
        }
    }

    /**
     * Both alignments are fixed at the centre, whatever the container.
     */
    public float getLayoutAlignmentX(Container container) {
        return .5f;
    }

    public float getLayoutAlignmentY(Container container) {
        return .5f;
    }

}
