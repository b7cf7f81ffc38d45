/*
 * Lays out a container's visible children one after another along one axis, sizing each one by the
 * Margin recorded for it in a component-to-constraint table. addLayoutComponent and
 * removeLayoutComponent fill and empty that table. The three size methods add up each child's
 * extent plus margins along the strip and keep the largest extent across it. layoutContainer
 * measures the reserved extents and the weights in a first pass, then hands out the spare space by
 * cumulative weight in a second pass and sets the bounds. A child with no table entry is skipped
 * by all four methods.
 */
package com.daltevex.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Hashtable;

import static javax.swing.SwingConstants.HORIZONTAL;

/**
 * A simple layout that layouts all components in one row (or column) taking into account the
 * specified constraints.
 * <p>
 * With the StripLayout you can define a <i>margin</i> around each component and specify how
 * spare space is used.
 * </p>
 *
 * @see Margin
 */
public class StripLayout implements LayoutManager2 {

    // ==============================================================================================
    // Data Members
    // ==============================================================================================

    private final Hashtable<Component, Object> constraints = new Hashtable<Component, Object>();
    /**
     * Compared only with SwingConstants.HORIZONTAL. Any other value, VERTICAL included, stacks the
     * children top to bottom.
     */
    private final int orientation;

    // ==============================================================================================
    // Constructors
    // ==============================================================================================

    /**
     * Constructs a <code>StripLayout</code>.
     *
     * @param orientation the {@linkplain javax.swing.SwingConstants#HORIZONTAL horizontal }or
     *                    {@linkplain javax.swing.SwingConstants#VERTICAL vertical orientation}.
     */
    public StripLayout(int orientation) {
        // The value is not checked, and it cannot change after construction.
        this.orientation = orientation;
    }

    // ==============================================================================================
    // Implementation of LayoutManager2
    // ==============================================================================================

    @Override
    public Dimension minimumLayoutSize(Container target) {
        // Holds the AWT tree lock so the child list cannot change while it is counted and indexed.
        synchronized (target.getTreeLock()) {
            Insets insets = target.getInsets();
            int size = target.getComponentCount();

            // Adds up along the strip and takes the maximum across it, starting from 0 by 0, so an
            // empty container yields just its insets.
            Dimension minimumSize = new Dimension();
            for (int i = 0; i < size; i++) {
                Component component = target.getComponent(i);
                // Hidden children and children with no recorded constraint add nothing. The cast
                // below throws ClassCastException if a stored constraint is not a Margin.
                if (component.isVisible() && constraints.containsKey(component)) {
                    Margin margin = (Margin) constraints.get(component);
                    // A wrapper is unwrapped once, and its inner margin decides both the size rule
                    // and the side values.
                    if (margin instanceof MarginWrapper) {
                        margin = ((MarginWrapper) margin).getMargin();
                    }

                    int width = 0;
                    int height = 0;
                    // The margin type picks which size feeds the minimum. Fixed uses its fixed
                    // size, Stretch and IntMargin the minimum size, FixedMargin the preferred
                    // size, DefaultMargin the maximum size and Natural the current size. Any other
                    // type leaves 0 by 0, though its sides still count.
                    if (margin instanceof Fixed) {
                        Fixed fixed = (Fixed) margin;
                        width = fixed.getFixedSize().width;
                        height = fixed.getFixedSize().height;
                    } else if (margin instanceof IntMargin) {
                        width = component.getMinimumSize().width;
                        height = component.getMinimumSize().height;
                    } else if (margin instanceof FixedMargin) {
                        width = component.getPreferredSize().width;
                        height = component.getPreferredSize().height;
                    } else if (margin instanceof Percent) {
                        // Percent keeps the current extent along the strip and derives the extent
                        // across it by scaling that value by the percentage over 100.
                        if (orientation == HORIZONTAL) {
                            width = component.getSize().width;
                            height = (int) (component.getSize().width * (((Percent) margin).getPercentage() / 100));
                        } else {
                            width = (int) (component.getSize().height * (((Percent) margin).getPercentage() / 100));
                            height = component.getSize().height;
                        }
                    } else if (margin instanceof Stretch) {
                        width = component.getMinimumSize().width;
                        height = component.getMinimumSize().height;
                    } else if (margin instanceof DefaultMargin) {
                        width = component.getMaximumSize().width;
                        height = component.getMaximumSize().height;
                    } else if (margin instanceof Natural) {
                        width = component.getSize().width;
                        height = component.getSize().height;
                    } else if (margin instanceof PaddedMargin) {
                        // PaddedMargin takes its extent along the strip from getIndex and its
                        // extent across from the component's minimum size.
                        if (orientation == HORIZONTAL) {
                            width = ((PaddedMargin) margin).getIndex();
                            height = component.getMinimumSize().height;
                        } else {
                            width = component.getMinimumSize().width;
                            height = ((PaddedMargin) margin).getIndex();
                        }
                    }

                    Dimension childSize = new Dimension(width, height);

                    // Top and left widen the child and bottom and right make it taller, whichever
                    // way the strip runs. layoutContainer counts the sides the same way.
                    Dimension rect = new Dimension(childSize.width + margin.getTop() + margin.getLeft(), childSize.height + margin.getBottom() + margin.getRight());
                    // Example, horizontal with zero margins: children of 40 by 20 and 60 by 30
                    // give 100 by 30. With insets of 5 on every side, the result is 110 by 40.
                    if (orientation == HORIZONTAL) {
                        minimumSize.width += rect.width;
                        if (minimumSize.height < rect.height) {
                            minimumSize.height = rect.height;
                        }
                    } else {
                        minimumSize.height += rect.height;
                        if (minimumSize.width < rect.width) {
                            minimumSize.width = rect.width;
                        }
                    }
                }
            }

            // Insets are added once, after the loop, on both axes regardless of orientation.
            minimumSize.width += insets.left + insets.right;
            minimumSize.height += insets.top + insets.bottom;

            return minimumSize;
        }

    }

    @Override
    public Dimension preferredLayoutSize(Container target) {
        // Same walk as minimumLayoutSize. Here Stretch and PaddedMargin read the preferred size
        // instead of the minimum, and every other margin type resolves exactly as it does there.
        synchronized (target.getTreeLock()) {
            Insets insets = target.getInsets();
            int size = target.getComponentCount();

            Dimension preferredSize = new Dimension();
            for (int i = 0; i < size; i++) {
                Component component = target.getComponent(i);
                if (component.isVisible() && constraints.containsKey(component)) {
                    Margin margin = (Margin) constraints.get(component);
                    if (margin instanceof MarginWrapper) {
                        margin = ((MarginWrapper) margin).getMargin();
                    }

                    int width = 0;
                    int height = 0;
                    if (margin instanceof Fixed) {
                        Fixed fixed = (Fixed) margin;
                        width = fixed.getFixedSize().width;
                        height = fixed.getFixedSize().height;
                    } else if (margin instanceof IntMargin) {
                        width = component.getMinimumSize().width;
                        height = component.getMinimumSize().height;
                    } else if (margin instanceof FixedMargin) {
                        width = component.getPreferredSize().width;
                        height = component.getPreferredSize().height;
                    } else if (margin instanceof Percent) {
                        if (orientation == HORIZONTAL) {
                            width = component.getSize().width;
                            height = (int) (component.getSize().width * (((Percent) margin).getPercentage() / 100));
                        } else {
                            width = (int) (component.getSize().height * (((Percent) margin).getPercentage() / 100));
                            height = component.getSize().height;
                        }
                    } else if (margin instanceof Stretch) {
                        // A stretching child counts at its preferred size here, so the preferred
                        // strip length covers every such child at that extent before any spare
                        // space exists.
                        width = component.getPreferredSize().width;
                        height = component.getPreferredSize().height;
                    } else if (margin instanceof DefaultMargin) {
                        width = component.getMaximumSize().width;
                        height = component.getMaximumSize().height;
                    } else if (margin instanceof Natural) {
                        width = component.getSize().width;
                        height = component.getSize().height;
                    } else if (margin instanceof PaddedMargin) {
                        if (orientation == HORIZONTAL) {
                            width = ((PaddedMargin) margin).getIndex();
                            height = component.getPreferredSize().height;
                        } else {
                            width = component.getPreferredSize().width;
                            height = ((PaddedMargin) margin).getIndex();
                        }
                    }

                    Dimension childSize = new Dimension(width, height);

                    // Sides enter as in the minimum size: top and left along x, bottom and right
                    // along y.
                    Dimension rect = new Dimension(childSize.width + margin.getTop() + margin.getLeft(), childSize.height + margin.getBottom() + margin.getRight());
                    if (orientation == HORIZONTAL) {
                        preferredSize.width += rect.width;
                        if (preferredSize.height < rect.height) {
                            preferredSize.height = rect.height;
                        }
                    } else {
                        preferredSize.height += rect.height;
                        if (preferredSize.width < rect.width) {
                            preferredSize.width = rect.width;
                        }
                    }
                }
            }

            preferredSize.width += insets.left + insets.right;
            preferredSize.height += insets.top + insets.bottom;

            return preferredSize;
        }
    }

    @Override
    public Dimension maximumLayoutSize(Container target) {
        // Same walk again. Stretch, Percent and DefaultMargin read the component's maximum size,
        // and PaddedMargin reads the maximum for its extent across the strip. Fixed, IntMargin,
        // FixedMargin and Natural give the same sizes as in the other two methods.
        synchronized (target.getTreeLock()) {
            Insets insets = target.getInsets();
            int size = target.getComponentCount();

            Dimension maximumSize = new Dimension();
            for (int i = 0; i < size; i++) {
                Component component = target.getComponent(i);
                if (component.isVisible() && constraints.containsKey(component)) {
                    Margin margin = (Margin) constraints.get(component);
                    if (margin instanceof MarginWrapper) {
                        margin = ((MarginWrapper) margin).getMargin();
                    }

                    int width = 0;
                    int height = 0;
                    if (margin instanceof Fixed) {
                        Fixed fixed = (Fixed) margin;
                        width = fixed.getFixedSize().width;
                        height = fixed.getFixedSize().height;
                    } else if (margin instanceof IntMargin) {
                        width = component.getMinimumSize().width;
                        height = component.getMinimumSize().height;
                    } else if (margin instanceof FixedMargin) {
                        width = component.getPreferredSize().width;
                        height = component.getPreferredSize().height;
                    } else if (margin instanceof Percent) {
                        // Percent scales nothing here and reports the plain maximum size on both
                        // axes.
                        width = component.getMaximumSize().width;
                        height = component.getMaximumSize().height;
                    } else if (margin instanceof Stretch) {
                        width = component.getMaximumSize().width;
                        height = component.getMaximumSize().height;
                    } else if (margin instanceof DefaultMargin) {
                        width = component.getMaximumSize().width;
                        height = component.getMaximumSize().height;
                    } else if (margin instanceof Natural) {
                        width = component.getSize().width;
                        height = component.getSize().height;
                    } else if (margin instanceof PaddedMargin) {
                        if (orientation == HORIZONTAL) {
                            width = ((PaddedMargin) margin).getIndex();
                            height = component.getMaximumSize().height;
                        } else {
                            width = component.getMaximumSize().width;
                            height = ((PaddedMargin) margin).getIndex();
                        }
                    }

                    Dimension childSize = new Dimension(width, height);

                    Dimension rect = new Dimension(childSize.width + margin.getTop() + margin.getLeft(), childSize.height + margin.getBottom() + margin.getRight());
                    if (orientation == HORIZONTAL) {
                        maximumSize.width += rect.width;
                        if (maximumSize.height < rect.height) {
                            maximumSize.height = rect.height;
                        }
                    } else {
                        maximumSize.height += rect.height;
                        if (maximumSize.width < rect.width) {
                            maximumSize.width = rect.width;
                        }
                    }
                }
            }

            // Insets are added after the loop, as in the other two size methods.
            maximumSize.width += insets.left + insets.right;
            maximumSize.height += insets.top + insets.bottom;

            return maximumSize;
        }
    }

    @Override
    public void layoutContainer(Container target) {
        // Two passes over the same children in the same order. The first totals the reserved
        // extents and margins along the strip, plus the weights of Stretch and Fixed margins. The
        // second gives each child its extent and sets its bounds.
        synchronized (target.getTreeLock()) {
            Insets insets = target.getInsets();
            int size = target.getComponentCount();
            // Inner area: the container size with the insets removed. Percent extents and spare
            // space are both measured from it.
            Dimension dimension = target.getSize();
            dimension.width -= insets.left + insets.right;
            dimension.height -= insets.top + insets.bottom;

            // Total of everything along the strip that is not spare space. It starts with the
            // insets on that axis, and the share formula adds those insets back, so the two cancel
            // and spare space equals the inner extent minus the reserved extents and margins.
            int sumWitdh = 0;
            if (orientation == HORIZONTAL) {
                sumWitdh += insets.left + insets.right;
            } else {
                sumWitdh += insets.top + insets.bottom;
            }

            // Sum of Stretch and Fixed weights, which is the denominator of every share in the
            // second pass.
            int sumWeight = 0;
            for (int i = 0; i < size; i++) {
                Component component = target.getComponent(i);
                if (component.isVisible() && constraints.containsKey(component)) {
                    Margin margin = (Margin) constraints.get(component);
                    if (margin instanceof MarginWrapper) {
                        margin = ((MarginWrapper) margin).getMargin();
                    }
                    // Margins along the strip: top plus left for a row, or bottom plus right for a
                    // column. These match the amounts the second pass advances x or y by.
                    if (orientation == HORIZONTAL) {
                        sumWitdh += margin.getTop() + margin.getLeft();
                    } else {
                        sumWitdh += margin.getBottom() + margin.getRight();
                    }

                    // Fixed counts both ways: its fixed size is taken out of the spare space, and
                    // its weight takes part in sharing that space.
                    if (margin instanceof Fixed) {
                        Fixed fixed = (Fixed) margin;

                        if (orientation == HORIZONTAL) {
                            sumWitdh += fixed.getFixedSize().width;
                        } else {
                            sumWitdh += fixed.getFixedSize().height;
                        }
                        sumWeight += ((Fixed) margin).getWeight();
                    } else if (margin instanceof IntMargin) {
                        // A null size from the component adds nothing to the total.
                        Dimension dim = component.getMinimumSize();
                        if (dim != null) {
                            if (orientation == HORIZONTAL) {
                                sumWitdh += dim.width;
                            } else {
                                sumWitdh += dim.height;
                            }
                        }
                    } else if (margin instanceof FixedMargin) {
                        Dimension dim = component.getPreferredSize();
                        if (dim != null) {
                            if (orientation == HORIZONTAL) {
                                sumWitdh += dim.width;
                            } else {
                                sumWitdh += dim.height;
                            }
                        }
                    } else if (margin instanceof DefaultMargin) {
                        Dimension dim = component.getMaximumSize();
                        if (dim != null) {
                            if (orientation == HORIZONTAL) {
                                sumWitdh += dim.width;
                            } else {
                                sumWitdh += dim.height;
                            }
                        }
                    } else if (margin instanceof Natural) {
                        Dimension dim = component.getSize();
                        if (dim != null) {
                            if (orientation == HORIZONTAL) {
                                sumWitdh += dim.width;
                            } else {
                                sumWitdh += dim.height;
                            }
                        }
                    } else if (margin instanceof PaddedMargin) {
                        // PaddedMargin reserves getIndex pixels in either orientation.
                        if (orientation == HORIZONTAL) {
                            sumWitdh += ((PaddedMargin) margin).getIndex();
                        } else {
                            sumWitdh += ((PaddedMargin) margin).getIndex();
                        }
                    } else if (margin instanceof Percent) {
                        // Percent reserves the same amount the second pass will give it: the inner
                        // extent across the strip, scaled by the percentage over 100.
                        if (orientation == HORIZONTAL) {
                            sumWitdh += (int) (dimension.height * (((Percent) margin).getPercentage() / 100));
                        } else {
                            sumWitdh += (int) (dimension.width * (((Percent) margin).getPercentage() / 100));
                        }
                    } else if (margin instanceof Stretch) {
                        // Stretch reserves nothing and only adds its weight.
                        sumWeight += ((Stretch) margin).getWeight();
                    }
                }
            }

            // Running sum of the weights seen so far. Divided by sumWeight, it gives the
            // cumulative fraction of the spare space handed out up to and including the current
            // child.
            int normalizedWeight = 0;
            // spare space already handed out to weighted components
            int stretched = 0;
            // Position of the next child, starting at the inner top-left corner. Each placed child
            // moves only the coordinate along the strip.
            double x = insets.left;
            double y = insets.top;
            for (int i = 0; i < size; i++) {
                Component component = target.getComponent(i);
                if (component.isVisible() && constraints.containsKey(component)) {
                    Margin margin = (Margin) constraints.get(component);
                    if (margin instanceof MarginWrapper) {
                        margin = ((MarginWrapper) margin).getMargin();
                    }
                    int width = 0;
                    int height = 0;
                    // Unweighted types set only their extent along the strip here. The extent
                    // across comes from the inner area when the bounds are set.
                    if (margin instanceof IntMargin) {
                        if (orientation == HORIZONTAL) {
                            width = component.getMinimumSize().width;
                        } else {
                            height = component.getMinimumSize().height;
                        }
                    } else if (margin instanceof FixedMargin) {
                        if (orientation == HORIZONTAL) {
                            width = component.getPreferredSize().width;
                        } else {
                            height = component.getPreferredSize().height;
                        }
                    } else if (margin instanceof DefaultMargin) {
                        if (orientation == HORIZONTAL) {
                            width = component.getMaximumSize().width;
                        } else {
                            height = component.getMaximumSize().height;
                        }
                    } else if (margin instanceof Natural) {
                        if (orientation == HORIZONTAL) {
                            width = component.getSize().width;
                        } else {
                            height = component.getSize().height;
                        }
                    } else if (margin instanceof PaddedMargin) {
                        if (orientation == HORIZONTAL) {
                            width = ((PaddedMargin) margin).getIndex();
                        } else {
                            height = ((PaddedMargin) margin).getIndex();
                        }
                    } else if (margin instanceof Percent) {
                        // Along a row, the width is the inner height scaled by the percentage,
                        // matching what the first pass reserved. In a column, the height is the
                        // inner width scaled the same way.
                        if (orientation == HORIZONTAL) {
                            width = (int) (dimension.height * (((Percent) margin).getPercentage() / 100));
                            height = dimension.height;
                        } else {
                            width = dimension.width;
                            height = (int) (dimension.width * (((Percent) margin).getPercentage() / 100));
                        }
                    } else if (margin instanceof Stretch) {
                        // Each weighted child gets the cumulative share minus what earlier
                        // children received, so rounding never loses a pixel. Example, horizontal,
                        // spare 101 and two Stretch margins of weight 100: the first gets
                        // (int)(101 * 0.5) - 0 = 50 and the second gets (int)(101 * 1.0) - 50 =
                        // 51, for a total of 101.
                        if (orientation == HORIZONTAL) {
                            normalizedWeight += ((Stretch) margin).getWeight();
                            width = (int) ((dimension.width - sumWitdh + insets.left + insets.right) * (normalizedWeight / (double) sumWeight)) - stretched;
                            stretched += width;
                        } else {
                            // If every weight is zero, sumWeight is 0 and the division yields NaN.
                            // The int cast turns NaN into 0, so the child gets no spare space.
                            normalizedWeight += ((Stretch) margin).getWeight();
                            height = (int) ((dimension.height - sumWitdh + insets.top + insets.bottom) * (normalizedWeight / (double) sumWeight)) - stretched;
                            // stretched must grow by exactly the share just given, or later
                            // children would subtract the wrong amount.
                            stretched += height;
                        }
                    } else if (margin instanceof Fixed) {
                        Fixed fixed = (Fixed) margin;

                        if (orientation == HORIZONTAL) {
                            normalizedWeight += fixed.getWeight();
                            width = (int) ((dimension.width - sumWitdh + insets.left + insets.right) * (normalizedWeight / (double) sumWeight)) - stretched;
                            stretched += width;
                            // The fixed size is added after stretched is updated. stretched
                            // therefore tracks only spare space, and later shares are not reduced
                            // by the fixed part.
                            width += fixed.getFixedSize().width;
                        } else {
                            normalizedWeight += fixed.getWeight();
                            height = (int) ((dimension.height - sumWitdh + insets.top + insets.bottom) * (normalizedWeight / (double) sumWeight)) - stretched;
                            stretched += height;
                            height += fixed.getFixedSize().height;
                        }
                    }

                    // Bounds are offset by top along x and by bottom along y. The extent across
                    // the strip is the inner size less bottom and right for a row, or less top and
                    // left for a column.
                    if (orientation == HORIZONTAL) {
                        component.setBounds((int) x + margin.getTop(), (int) y + margin.getBottom(), width, dimension.height - margin.getBottom() - margin.getRight());
                        // Advances by the child's extent plus its top and left margins, the same
                        // amount the first pass counted for it.
                        x += width + margin.getTop() + margin.getLeft();
                    } else {
                        component.setBounds((int) x + margin.getTop(), (int) y + margin.getBottom(), dimension.width - margin.getTop() - margin.getLeft(), height);
                        y += height + margin.getBottom() + margin.getRight();
                    }
                }
            }
        }
    }

    /**
     * A child added with a string name gets a default Stretch, so it shares the spare space with
     * weight 100.
     */
    @Override
    public void addLayoutComponent(String name, Component component) {
        synchronized (component.getTreeLock()) {
            constraints.put(component, new Stretch());
        }
    }

    /**
     * Container.add without constraints reaches this method with null. Such a child is not
     * recorded, so it is never sized or placed.
     */
    @Override
    public void addLayoutComponent(Component component, Object constraints) {
        synchronized (component.getTreeLock()) {
            if (constraints != null) {
                // Any non-null object is stored and replaces an earlier entry. The layout methods
                // later cast it to Margin.
                this.constraints.put(component, constraints);
            }
        }
    }

    @Override
    public void removeLayoutComponent(Component component) {
        synchronized (component.getTreeLock()) {
            // Once removed, the child is skipped by every size and layout pass.
            constraints.remove(component);
        }
    }

    /**
     * Reports center alignment, 0.5 on both axes, regardless of orientation.
     */
    @Override
    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    @Override
    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    /**
     * Nothing is cached between calls, so there is nothing to discard. Every size and layout call
     * recomputes from the children and the table.
     */
    @Override
    public void invalidateLayout(Container target) {
    }

}
