package com.daltevex.docking;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.net.URL;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * DockingPanel organizes the three areas (columns or rows depending on orientation) for
 * visually dockable areas with or without splitters in between.
 * <p/>
 * No layout needs to be set: DockingPanel organizes its children according
 * to a left to right, top to bottom ordering.
 */

public class DockingPanel<C> extends JPanel {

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

    /*
     * Docking with side bars. A docking panel used through attach shows a docking bar on each side
     * (DockPanel) around itself; the content of the active dockable of a bar is shown in the hidden
     * panel of that side, laid out by this panel and an inner panel of the other orientation, whose
     * middle is the inner component. getNativeComponent gives the panel with the bars.
     */

    /** A dockable of a component that has no title bar of its own; the bar shows its title and icon. */
    public static class CPDockable<C> implements Dockable<C> {

        private final C component;
        private final String title;
        private final Icon icon;
        private DockPanel<C> bar;

        public CPDockable(C component, String title, Icon icon) {
            this.component = component;
            this.title = title;
            this.icon = icon;
        }

        @Override
        public C getComponent() {
            return component;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getFrameTitle() {
            return title;
        }

        @Override
        public Icon getIcon() {
            return icon;
        }

        @Override
        public String getTooltip() {
            return title;
        }

        @Override
        public void attachTo(DockPanel panel) {
            bar = panel;
        }

        @Override
        public DockPanel<C> getDockingBar() {
            return bar;
        }

        @Override
        public Container getContentContainer() {
            return (Container) component;
        }

        @Override
        public void release() {
        }

        @Override
        public Container getDockedContainer() {
            return (Container) component;
        }
    }

    private JPanel frame;
    private DockingPanel<C> inner;
    private C innerComponent;
    private final Map<AttachAnchor, HiddenPanel> sidePanels = new EnumMap<AttachAnchor, HiddenPanel>(AttachAnchor.class);
    private final Map<AttachAnchor, DockPanel<C>> bars = new EnumMap<AttachAnchor, DockPanel<C>>(AttachAnchor.class);

    /** Builds the bars, the side panels and the inner panel on first use. */
    private void ensureFrame() {
        if (frame != null) {
            return;
        }
        inner = new DockingPanel<C>(!vertical);
        DockSide[] sides = {DockSide.LEFT, DockSide.RIGHT, DockSide.TOP, DockSide.BOTTOM};
        String[] places = {BorderLayout.WEST, BorderLayout.EAST, BorderLayout.NORTH, BorderLayout.SOUTH};
        frame = new JPanel(new BorderLayout());
        frame.setOpaque(false);
        for (AttachAnchor anchor : AttachAnchor.values()) {
            HiddenPanel panel = new HiddenPanel();
            panel.setLayout(new BorderLayout());
            sidePanels.put(anchor, panel);
            DockPanel<C> bar = new DockPanel<C>(panel, sides[anchor.ordinal()]);
            bars.put(anchor, bar);
            frame.add(bar, places[anchor.ordinal()]);
        }
        frame.add(this, BorderLayout.CENTER);
        // The sides open at the width or height most views of the programs ask for.
        firstSize = lastSize = inner.firstSize = inner.lastSize = DEFAULT_SIDE_SIZE;
        placeSides();
    }

    private static final int DEFAULT_SIDE_SIZE = 250;

    /** Puts the side panels into this panel and the inner one as the orientation asks. */
    private void placeSides() {
        AttachAnchor outerFirst = vertical ? AttachAnchor.TOP : AttachAnchor.LEFT;
        AttachAnchor outerLast = vertical ? AttachAnchor.BOTTOM : AttachAnchor.RIGHT;
        AttachAnchor innerFirst = vertical ? AttachAnchor.LEFT : AttachAnchor.TOP;
        AttachAnchor innerLast = vertical ? AttachAnchor.RIGHT : AttachAnchor.BOTTOM;
        setFirstComponent(sidePanels.get(outerFirst));
        setMiddleComponent(inner);
        setLastComponent(sidePanels.get(outerLast));
        inner.setFirstComponent(sidePanels.get(innerFirst));
        inner.setMiddleComponent((JComponent) innerComponent);
        inner.setLastComponent(sidePanels.get(innerLast));
        refreshSplitters(vertical);
        inner.refreshSplitters(inner.vertical);
    }

    /** The splitter panel that holds the side: this one or the inner one. */
    private DockingPanel<C> holderOf(AttachAnchor anchor) {
        boolean leftRight = anchor == AttachAnchor.LEFT || anchor == AttachAnchor.RIGHT;
        return leftRight != vertical ? this : inner;
    }

    /** Docks the dockable in the bar of the side; its content shows beside the inner component. */
    public void attach(Dockable<C> dockable, AttachAnchor anchor) {
        ensureFrame();
        bars.get(anchor).attach(dockable);
        revalidate();
    }

    /** A dockable of the component with the title. */
    public CPDockable<C> createNakedDockable(C component, String title) {
        return new CPDockable<C>(component, title, null);
    }

    /** A dockable of the component with the title and the icon at the class path resource. */
    public CPDockable<C> createNakedDockable(C component, String title, String iconResource) {
        URL url = iconResource == null ? null : DockingPanel.class.getClassLoader().getResource(iconResource);
        return new CPDockable<C>(component, title, url == null ? null : new ImageIcon(url));
    }

    public DockPanel<C> getWestDockingBar() {
        ensureFrame();
        return bars.get(AttachAnchor.LEFT);
    }

    public DockPanel<C> getEastDockingBar() {
        ensureFrame();
        return bars.get(AttachAnchor.RIGHT);
    }

    public DockPanel<C> getNorthDockingBar() {
        ensureFrame();
        return bars.get(AttachAnchor.TOP);
    }

    public DockPanel<C> getSouthDockingBar() {
        ensureFrame();
        return bars.get(AttachAnchor.BOTTOM);
    }

    /** The component between the sides. */
    public void setInnerComponent(C component) {
        ensureFrame();
        innerComponent = component;
        inner.setMiddleComponent((JComponent) component);
        inner.doLayout();
    }

    public C getInnerComponent() {
        return innerComponent;
    }

    /** The panel with the docking bars, to be put into a window. */
    @SuppressWarnings("unchecked")
    public C getNativeComponent() {
        ensureFrame();
        return (C) frame;
    }

    /** vertical: the top and bottom sides span the whole width, else the left and right ones span the height. */
    public void setOrientation(boolean vertical) {
        ensureFrame();
        if (this.vertical != vertical) {
            int[] sizes = {getSideSize(AttachAnchor.LEFT), getSideSize(AttachAnchor.RIGHT),
                    getSideSize(AttachAnchor.TOP), getSideSize(AttachAnchor.BOTTOM)};
            this.vertical = vertical;
            inner.vertical = !vertical;
            placeSides();
            for (AttachAnchor anchor : AttachAnchor.values()) {
                setSideSize(anchor, sizes[anchor.ordinal()]);
            }
        }
    }

    private int getSideSize(AttachAnchor anchor) {
        DockingPanel<C> holder = holderOf(anchor);
        boolean first = anchor == AttachAnchor.LEFT || anchor == AttachAnchor.TOP;
        return first ? holder.firstSize : holder.lastSize;
    }

    private void setSideSize(AttachAnchor anchor, int size) {
        DockingPanel<C> holder = holderOf(anchor);
        if (anchor == AttachAnchor.LEFT || anchor == AttachAnchor.TOP) {
            holder.setFirstSize(size);
        } else {
            holder.setLastSize(size);
        }
    }

    /** Width of the content of the left side. */
    public void setHorizontalFirstDividerSize(int size) {
        ensureFrame();
        setSideSize(AttachAnchor.LEFT, size);
    }

    /** Width of the content of the right side. */
    public void setHorizontalLastDividerSize(int size) {
        ensureFrame();
        setSideSize(AttachAnchor.RIGHT, size);
    }

    /** Height of the content of the bottom side. */
    public void setVerticalLastDividerSize(int size) {
        ensureFrame();
        setSideSize(AttachAnchor.BOTTOM, size);
    }

    /** Whether the left and right sides grow and shrink with the panel (else they keep their width). */
    public void setHorizontalRelativeSize(boolean relative) {
        ensureFrame();
        holderOf(AttachAnchor.LEFT).autoResize = relative;
    }

    /** Whether the top and bottom sides grow and shrink with the panel (else they keep their height). */
    public void setVerticalRelativeResize(boolean relative) {
        ensureFrame();
        holderOf(AttachAnchor.TOP).autoResize = relative;
    }

    /** Takes all dockables out of the bars and the inner component out of the panel. */
    public void dispose() {
        if (frame != null) {
            for (DockPanel<C> bar : bars.values()) {
                bar.removeAll();
            }
            inner.setMiddleComponent(null);
            innerComponent = null;
        }
    }
}
