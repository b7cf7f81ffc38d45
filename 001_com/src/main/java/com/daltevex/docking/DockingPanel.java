package com.daltevex.docking;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * DockingPanel organizes the three areas (columns or rows depending on orientation) for
 * visually dockable areas with or without splitters in between.
 * <p/>
 * No layout needs to be set: DockingPanel organizes its children according
 * to a left to right, top to bottom ordering.
 */

public class DockingPanel extends JPanel {

    /**
     * Width or height in pixels of each splitter, along the split direction.
     */
    private int splitterSize;

    boolean vertical;

    private boolean locked = false;

    private SplitterPanel firstSplitter;
    private SplitterPanel secondSplitter;

    JComponent firstComponent;
    JComponent middleComponent;
    JComponent lastComponent;

    /**
     * Preferred sizes of the first and last areas; the middle area takes what remains.
     */
    int firstSize = 10;
    int lastSize = 10;

    /**
     * Splitters stay empty until refreshSplitters first runs.
     */
    boolean splittersReady;

    private boolean autoResize = true;

    /**
     * Creates a new horizontal docking panel.
     */
    public DockingPanel() {
        this(false);
    }

    /**
     * Creates a new horizontal or vertical docking panel. A vertical DockingPanel
     * stacks its children from top to bottom; a horizontal one places them
     * from left to right.
     *
     * @param vertical whether this docking panel should align in rows or columns.
     */
    public DockingPanel(boolean vertical) {
        super();
        this.vertical = vertical;
        splittersReady = false;
        firstSplitter = new SplitterPanel(this, true);
        secondSplitter = new SplitterPanel(this, false);
        splitterSize = 7;
        setOpaque(false);
        super.add(firstSplitter);
        super.add(secondSplitter);
    }

    /**
     * Rebuilds the splitters for the current orientation; the argument is not used.
     */
    public final void refreshSplitters(boolean vertical) {
        // Must be set before buildLayout, which does nothing while it is false.
        splittersReady = true;
        firstSplitter.buildLayout(this.vertical);
        secondSplitter.buildLayout(this.vertical);
        doLayout();
        repaint();
    }

    @Override
    public boolean isVisible() {
        // Hidden when no child area is visible, even if the panel itself is shown.
        if (super.isVisible() && (isFirstVisible() || isMiddleVisible() || isLastVisible())) {
            return true;
        }
        return false;
    }

    private boolean isLastVisible() {
        if (lastComponent != null && lastComponent.isVisible()) {
            return true;
        }
        return false;
    }

    private boolean isMiddleVisible() {
        if (middleComponent != null && middleComponent.isVisible()) {
            return true;
        }
        return false;
    }

    private boolean isFirstVisible() {
        if (firstComponent != null && firstComponent.isVisible()) {
            return true;
        }
        return false;
    }

    /**
     * Return how many splitters are visible, i.e. should be visible.
     *
     * @return the number of splitters that should be visible, from 0 to 2.
     */
    private int countVisibleSplitters() {
        int visibleSplitters = 0;
        if (isFirstSplitterVisible()) visibleSplitters++;
        if (isSecondSplitterVisible()) visibleSplitters++;
        return visibleSplitters;
    }

    private boolean isFirstSplitterVisible() {
        // A splitter sits after the first area when it borders the middle, or borders the last
        // area directly if there is no middle.
        if ((isFirstVisible() && isMiddleVisible()) ||
                (isFirstVisible() && isLastVisible() && !isMiddleVisible())) {
            return true;
        }
        return false;
    }

    private boolean isSecondSplitterVisible() {
        if (isMiddleVisible() && isLastVisible()) {
            return true;
        }
        return false;
    }

    @Override
    public Dimension getMinimumSize() {
        return super.getMinimumSize();
    }

    @Override
    public void doLayout() {
        int width = getWidth();
        int height = getHeight();

        Rectangle firstBounds = new Rectangle();
        Rectangle firstSplitterBounds = new Rectangle();
        Rectangle secondSplitterBounds = new Rectangle();
        Rectangle lastBounds = new Rectangle();
        Rectangle middleBounds = new Rectangle();

        int offset;

        int size = vertical ? height : width;
        int splitterSize = this.splitterSize;
        int visibleSplitters = countVisibleSplitters();
        int firstSize;
        int lastSize;

        // from here on, size holds the size of the middle component
        if (size <= visibleSplitters * splitterSize) {
            // if the width/height is too small, just rescale the splitters
            splitterSize = size;
            size = 0;
            firstSize = 0;
            lastSize = 0;
        } else {
            firstSize = getFirstSize();
            lastSize = getLastSize();

            // shrink the first component, if necessary
            int delta = firstSize + lastSize - (size - visibleSplitters * splitterSize);
            // Only the first area shrinks; a last size over the space left can make the first size
            // negative.
            if (delta > 0) {
                size = 0;
                firstSize = firstSize - delta;
            } else {
                // set remaining height into dynamic middle part
                size = size - visibleSplitters * splitterSize - getFirstSize() - getLastSize();
            }

            // Without a middle area, its leftover space goes to the last area, or else the first.
            if (!isMiddleVisible()) {
                if (isLastVisible()) {
                    lastSize += size;
                } else {
                    firstSize += size;
                }
                size = 0;
            }
        }

        if (vertical) {
            offset = firstSize;

            // The first area always starts at the origin; hidden parts keep empty bounds.
            firstBounds.setBounds(0, 0, width, firstSize);

            if (isFirstSplitterVisible()) {
                firstSplitterBounds.setBounds(0, offset, width, splitterSize);
                offset += splitterSize;
            }

            if (isMiddleVisible()) {
                middleBounds.setBounds(0, offset, width, size);
                offset += size;
            }

            if (isSecondSplitterVisible()) {
                secondSplitterBounds.setBounds(0, offset, width, splitterSize);
                offset += splitterSize;
            }

            lastBounds.setBounds(0, offset, width, lastSize);
        } else {
            offset = firstSize;

            firstBounds.setBounds(0, 0, firstSize, height);

            if (isFirstSplitterVisible()) {
                firstSplitterBounds.setBounds(offset, 0, splitterSize, height);
                offset += splitterSize;
            }

            if (isMiddleVisible()) {
                middleBounds.setBounds(offset, 0, size, height);
                offset += size;
            }

            if (isSecondSplitterVisible()) {
                secondSplitterBounds.setBounds(offset, 0, splitterSize, height);
                offset += splitterSize;
            }

            lastBounds.setBounds(offset, 0, lastSize, height);
        }


        // Visibility is set from the same rules used for bounds so hidden splitters take no space.
        firstSplitter.setVisible(isFirstSplitterVisible());
        firstSplitter.setBounds(firstSplitterBounds);
        firstSplitter.doLayout();
        secondSplitter.setVisible(isSecondSplitterVisible());
        secondSplitter.setBounds(secondSplitterBounds);
        secondSplitter.doLayout();

        if (firstComponent != null) {
            firstComponent.setBounds(firstBounds);
            firstComponent.revalidate();
        }

        if (middleComponent != null) {
            middleComponent.setBounds(middleBounds);
            middleComponent.revalidate();
        }

        if (lastComponent != null) {
            lastComponent.setBounds(lastBounds);
            lastComponent.revalidate();
        }
    }

    public final int getSplitterSize() {
        return splitterSize;
    }

    /**
     * Returns the orientation this DockingPanel has.
     *
     * @return whether this DockingPanel stacks its components from top to bottom
     */
    public final boolean isVertical() {
        return vertical;
    }

    public final void setFirstComponent(JComponent firstComponent) {
        // Reassigning the same component does nothing, avoiding a needless remove and re-add.
        if (this.firstComponent != firstComponent) {
            if (this.firstComponent != null) {
                remove(this.firstComponent);
            }
            this.firstComponent = firstComponent;
            if (this.firstComponent != null) {
                super.add(this.firstComponent);
                this.firstComponent.invalidate();
            }
        }
    }

    public final void setLastComponent(JComponent lastComponent) {
        if (this.lastComponent != lastComponent) {
            if (this.lastComponent != null) {
                remove(this.lastComponent);
            }
            this.lastComponent = lastComponent;
            if (this.lastComponent != null) {
                super.add(this.lastComponent);
                this.lastComponent.invalidate();
            }
        }
    }

    public final JComponent getMiddleComponent() {
        return middleComponent;
    }

    public final void setMiddleComponent(JComponent middleComponent) {
        if (this.middleComponent != middleComponent) {
            if (this.middleComponent != null) {
                remove(this.middleComponent);
            }
            this.middleComponent = middleComponent;
            if (this.middleComponent != null) {
                super.add(this.middleComponent);
                this.middleComponent.invalidate();
            }
        }
    }

    public final void setFirstSize(int firstSize) {
        // Layout reruns only on a real change.
        if (this.firstSize != firstSize) {
            this.firstSize = firstSize;
            doLayout();
            repaint();
        }
    }

    public final void setLastSize(int lastSize) {
        if (this.lastSize != lastSize) {
            this.lastSize = lastSize;
            doLayout();
            repaint();
        }
    }

    public final int getFirstSize() {
        // Hidden areas count as size 0, while the stored size is kept for when they reappear.
        return isFirstVisible() ? firstSize : 0;
    }

    public final int getLastSize() {
        return isLastVisible() ? lastSize : 0;
    }

    /**
     * Update the bounds of this size. The sizes of the first and last components are updated linearly
     * to the resizing of the whole component, assuming that the middle size is proportional with this.
     */
    @Override
    public void setBounds(int x, int y, int width, int height) {
        // Scales first and last sizes with the panel. Example: first 100 with height 400 going to
        // 600 gives 150.
        if (autoResize) {
            int oldHeight = getHeight();
            int oldWidth = getWidth();

            int newFirstSize = this.firstSize;
            // On first sizing the old size is 0, so stored sizes are kept to avoid dividing by
            // zero.
            if (oldWidth > 0 && oldHeight > 0) {
                if (vertical) {
                    newFirstSize = newFirstSize * height / oldHeight;
                } else {
                    newFirstSize = newFirstSize * width / oldWidth;
                }
            }

            int newLastSize = this.lastSize;
            if (oldWidth > 0 && oldHeight > 0) {
                if (vertical) {
                    newLastSize = newLastSize * height / oldHeight;
                } else {
                    newLastSize = newLastSize * width / oldWidth;
                }
            }

            // Bounds must change first because setFirstSize runs doLayout with the new width and
            // height.
            super.setBounds(x, y, width, height);
            setFirstSize(newFirstSize);
            setLastSize(newLastSize);
        } else {
            super.setBounds(x, y, width, height);
        }
    }
}
