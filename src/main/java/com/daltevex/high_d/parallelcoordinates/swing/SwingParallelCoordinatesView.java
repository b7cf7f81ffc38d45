/*
 * Shows a parallel coordinates model in Swing. A layered pane holds one canvas per level of the
 * axis group hierarchy on its default layer, and a slider and header button for each axis on the
 * palette layer above. refresh runs the layout engine at the current size, creates axis components
 * the first time their axis appears, places them, hides the ones that are no longer laid out, and
 * then places and redraws the level canvases. While an axis is dragged, draggedAxisView holds it,
 * so that refresh and getAxisX leave that slider where the mouse put it. Mouse events from each
 * level canvas are shifted into whole-view coordinates before they reach the registered listeners,
 * and hit tests shift coordinates the other way, into each band.
 */
package com.daltevex.high_d.parallelcoordinates.swing;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertiesListener;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.helper.LicensedLayeredPane;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.AxisView;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.axis.group.AxisGroupView;
import com.daltevex.high_d.axis.swing.SwingAxisView;
import com.daltevex.high_d.parallelcoordinates.AbstractParallelCoordinatesComponent;
import com.daltevex.high_d.parallelcoordinates.AbstractParallelCoordinatesView;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesModel;
import com.daltevex.high_d.parallelcoordinates.geometry.Geometry;
import com.daltevex.high_d.parallelcoordinates.layout.DefaultParallelCoordinatesLayoutEngine;
import com.daltevex.high_d.parallelcoordinates.layout.ParallelCoordinatesLayout;
import com.daltevex.high_d.parallelcoordinates.layout.ParallelCoordinatesLayoutEngine;
import com.daltevex.igraphics.Rectangle2D;
import com.daltevex.license.LicenseModel;
import com.daltevex.slider.range.SimpleRangeSliderController;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;

/**
 * The Swing parallel coordinates view. The lines are drawn by a canvas at the bottom layer of a
 * layered pane; above it, on the palette layer, each visible axis is a {@link SwingAxisView} (a
 * vertical range slider that brushes the axis interval) under a header button that drags the axis
 * to another place and reverses it on a double click. Positions come from the layout engine, which
 * is run again on every refresh.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SwingParallelCoordinatesView<R, C> extends AbstractParallelCoordinatesView<JComponent, Color, R, C> {

    // The native component of the view; its size is the width and height the layout is computed
    // for.
    private final LicensedLayeredPane interactiveComponent = new LicensedLayeredPane();

    // The root level's canvas. On a resize it is first stretched over the whole pane, and
    // placeLevels later fits it to its band.
    private final CPCanvas<JComponent> canvas = SwingFactory.getInstance().createCanvas();

    // The root-level component: the first entry of levelComponents, and the one that updates are
    // scheduled through.
    private final ViewComponent component;

    /**
     * One component per level of the axis group hierarchy, each drawing the groups of its level on
     * its own canvas, placed over the band of that level; the first is the root level's.
     */
    private final List<ViewComponent> levelComponents = new CopyOnWriteArrayList<>();

    // Computes the positions of groups, sliders and headers for this view; each call to doLayout
    // gives a new layout.
    private final ParallelCoordinatesLayoutEngine layoutEngine = new DefaultParallelCoordinatesLayoutEngine(this);

    // Null until the first layout and again after setModel; getParallelCoordinatesLayout rebuilds
    // it when it is needed.
    private ParallelCoordinatesLayout layout;

    private ParallelCoordinatesModel<Color, R, C> model;

    // Filled only by getOrCreateAxisView, together with labels, so every key here also has a
    // header button.
    private final Map<AxisModel, SwingAxisView> axisViews = new HashMap<>();

    private final Map<AxisModel, JButton> labels = new HashMap<>();

    /**
     * Measures the axis width and gaps before any axis is shown.
     */
    private final SwingAxisView prototype = new SwingAxisView();

    // Gives a header height even while there are no axes yet.
    private final JButton labelPrototype = createLabel("X");

    // The axis whose header is being dragged, or null when no drag is under way.
    private AxisView draggedAxisView;

    private boolean selectionMode;

    private boolean showTiming;

    private final JLabel timingLabel = new JLabel();

    // Copy-on-write lists, so a listener can be added or removed while an event is being passed
    // on.
    private final List<CPCanvas.MouseListener> mouseListeners = new CopyOnWriteArrayList<>();

    private final List<CPCanvas.MouseMotionListener> mouseMotionListeners = new CopyOnWriteArrayList<>();

    public SwingParallelCoordinatesView() {
        super(SwingFactory.getInstance());
        // The root component must exist before the listeners below refer to it; its constructor
        // also puts its canvas into the pane.
        component = new ViewComponent(canvas, 0);
        levelComponents.add(component);
        timingLabel.setVisible(false);
        // The palette layer keeps the timing text above the canvases.
        interactiveComponent.add(timingLabel, JLayeredPane.PALETTE_LAYER);
        interactiveComponent.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // Sets the root canvas to the whole pane, then asks for an update that lays
                // everything out again.
                canvas.getNativeComponent().setBounds(0, 0, interactiveComponent.getWidth(), interactiveComponent.getHeight());
                component.scheduleUpdate();
            }
        });
        // The axis being dragged stays where the mouse puts it.
        addDragListener(new DragListener() {
            public void startDragging(AxisView axisView) {
                // Set while a drag lasts, so that refresh does not move this slider back to its
                // place in the layout.
                draggedAxisView = axisView;
            }

            public void stopDragging(AxisView axisView) {
                draggedAxisView = null;
            }

            // The shift is not used here; the slider's own x is read back instead.
            public void dragAxisTo(AxisView axisView, int shift) {
            }
        });
        // A changed setting (geometry, theme, rendering, alignment...) rebuilds the layers and the
        // shapes.
        properties.addPropertiesListener(new PropertiesListener<PropertyType>() {
            public void propertyChanged(PropertyType key, PropertyEvent event) {
                // Each level rebuilds its layers, and then one update goes through the root
                // component.
                for (ViewComponent levelComponent : levelComponents) {
                    levelComponent.createOverplots();
                }
                component.scheduleUpdate();
            }
        });
    }

    /**
     * The layered pane that holds the canvas, the axes and their headers.
     */
    public JLayeredPane getInteractiveComponent() {
        return interactiveComponent;
    }

    @Override
    public JComponent getNativeComponent() {
        return interactiveComponent;
    }

    /**
     * The header button of an axis.
     */
    public JButton getLabel(AxisModel axisModel) {
        return labels.get(axisModel);
    }

    @Override
    public void setModel(ParallelCoordinatesModel parallelCoordinatesModel) {
        // The axis components of the old model are taken out of the pane and forgotten, so the
        // next refresh creates new ones for the new model's axes.
        for (SwingAxisView axisView : axisViews.values()) {
            interactiveComponent.remove(axisView);
        }
        for (JButton label : labels.values()) {
            interactiveComponent.remove(label);
        }
        axisViews.clear();
        labels.clear();
        // Clearing the layout forces the next read to lay the new model out.
        layout = null;
        this.model = parallelCoordinatesModel;
        // Level components are kept and only given the new model; placeLevels adds or hides them
        // as the new layout needs.
        for (ViewComponent levelComponent : levelComponents) {
            levelComponent.setModel(parallelCoordinatesModel);
        }
        interactiveComponent.repaint();
    }

    @Override
    public ParallelCoordinatesModel<Color, R, C> getModel() {
        return model;
    }

    /**
     * Lays the axes out again at the current size, moves the axis components to their places and
     * redraws the lines.
     */
    public void refresh() {
        // Nothing is laid out without a model or while the pane has no area, for example before it
        // is first shown.
        if (model == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        final long start = System.currentTimeMillis();
        // The prototype slider gives the axis width and the gaps before and after its track, so
        // the layout works even before any axis view exists.
        layout = layoutEngine.doLayout(prototype.getPreferredWidth(), prototype.getBeforeTrackGap(), prototype.getAfterTrackGap());
        // Collects every axis that is in this layout, so that the others can be hidden afterwards.
        final Set<AxisModel> shown = new HashSet<>();
        for (int level = 0; level < layout.getLevelCount(); level++) {
            for (AxisGroupModel axisGroup : layout.getAxisGroups(level)) {
                for (Object o : axisGroup.getAxisOrder()) {
                    final AxisModel axisModel = (AxisModel) o;
                    shown.add(axisModel);
                    final SwingAxisView axisView = getOrCreateAxisView(axisModel);
                    final JButton label = labels.get(axisModel);
                    final Rectangle2D slider = layout.getSliderBounds(axisGroup, axisModel);
                    final Rectangle2D header = layout.getHeaderBounds(axisGroup, axisModel);
                    // A dragged slider keeps the bounds the mouse gave it; every other slider
                    // moves to its place in the layout.
                    if (axisView != draggedAxisView) {
                        axisView.setBounds((int) slider.getX(), (int) slider.getY(), (int) slider.getWidth(), (int) slider.getHeight());
                    }
                    // The header follows its axis, also while the axis is dragged.
                    final int shift = axisView.getX() - (int) slider.getX();
                    // shift is zero for an axis that is not dragged. Example: if the slider's
                    // place is x = 100 and the dragged slider is at x = 130, the header moves 30
                    // pixels to the right.
                    label.setBounds((int) header.getX() + shift, (int) header.getY(), (int) header.getWidth(), (int) header.getHeight());
                    // An axis in a collapsed group is laid out but not shown.
                    axisView.setVisible(!axisGroup.isCollapsed());
                    label.setVisible(!axisGroup.isCollapsed());
                }
            }
        }
        // Axes that left the layout are hidden rather than removed, so their components are reused
        // if they come back.
        for (Map.Entry<AxisModel, SwingAxisView> entry : axisViews.entrySet()) {
            if (!shown.contains(entry.getKey())) {
                entry.getValue().setVisible(false);
                labels.get(entry.getKey()).setVisible(false);
            }
        }
        // Runs after the axes are placed, and redraws every level canvas against the new layout.
        placeLevels();
        if (showTiming) {
            // The time covers the layout, the placing of the axes and the redraw of the levels.
            timingLabel.setText((System.currentTimeMillis() - start) + " ms");
            timingLabel.setBounds(2, getHeight() - timingLabel.getPreferredSize().height, timingLabel.getPreferredSize().width, timingLabel.getPreferredSize().height);
        }
        interactiveComponent.revalidate();
        interactiveComponent.repaint();
    }

    // Creates the slider and header of an axis the first time it is needed and adds both to the
    // pane, and returns the existing slider after that.
    private SwingAxisView getOrCreateAxisView(final AxisModel axisModel) {
        SwingAxisView axisView = axisViews.get(axisModel);
        if (axisView == null) {
            axisView = new SwingAxisView(axisModel);
            // The range slider controller is attached to the slider; the instance is not kept
            // here.
            new SimpleRangeSliderController(axisView);
            axisViews.put(axisModel, axisView);
            interactiveComponent.add(axisView, JLayeredPane.PALETTE_LAYER);

            final JButton label = createLabel(axisModel.getName());
            // Dragging the header moves the axis; bubbles show the range, probed and selected values.
            new PopupAxisController<R, C>(axisView, label, this);
            // Stored only after the header has its controller, so that every header in the map can
            // already be dragged.
            labels.put(axisModel, label);
            interactiveComponent.add(label, JLayeredPane.PALETTE_LAYER);
        }
        return axisView;
    }

    // Header buttons use a font two points smaller than the default, have no margins and cannot
    // take the focus; the tooltip shows the full name.
    private static JButton createLabel(String text) {
        final JButton label = new JButton(text);
        label.setFont(label.getFont().deriveFont(Font.PLAIN, label.getFont().getSize2D() - 2));
        label.setToolTipText(text);
        label.setMargin(new java.awt.Insets(0, 0, 0, 0));
        label.setFocusable(false);
        return label;
    }

    @Override
    public ParallelCoordinatesLayout getParallelCoordinatesLayout() {
        // Computed lazily with the same prototype measurements as refresh; stays null while there
        // is no model.
        if (layout == null && model != null) {
            layout = layoutEngine.doLayout(prototype.getPreferredWidth(), prototype.getBeforeTrackGap(), prototype.getAfterTrackGap());
        }
        return layout;
    }

    /**
     * The left edge of the axis component; a dragged axis is where the mouse put it.
     */
    @Override
    public int getAxisX(AxisGroupModel axisGroupModel, AxisModel axisModel) {
        final SwingAxisView axisView = axisViews.get(axisModel);
        // The dragged axis is read from its component, so lines follow the mouse during the drag;
        // every other axis is read from the layout.
        if (axisView != null && axisView == draggedAxisView) {
            return axisView.getX();
        }
        return (int) getParallelCoordinatesLayout().getSliderBounds(axisGroupModel, axisModel).getX();
    }

    @Override
    public AxisView getAxisView(AxisModel axisModel) {
        return axisViews.get(axisModel);
    }

    /**
     * Groups have no header component of their own.
     */
    @Override
    public AxisGroupView getAxisGroupView(AxisGroupModel axisGroupModel) {
        // Always null, so callers must handle groups without a view.
        return null;
    }

    @Override
    public int getHeaderAxisGroupMaximumHeight() {
        // Group headers take no height, since groups have no header component.
        return 0;
    }

    @Override
    public int getHeaderAxisMaximumHeight() {
        // The largest preferred height of the prototype and of every header, hidden ones included.
        int height = labelPrototype.getPreferredSize().height;
        for (JButton label : labels.values()) {
            height = Math.max(height, label.getPreferredSize().height);
        }
        return height;
    }

    /**
     * Puts one canvas over the band of each level of the layout, and redraws them all.
     */
    private void placeLevels() {
        // Adds a component for each level that is new in the layout. Components are never removed,
        // so after a layout with fewer levels, some are only hidden.
        for (int level = levelComponents.size(); level < layout.getLevelCount(); level++) {
            final ViewComponent levelComponent = new ViewComponent(SwingFactory.getInstance().createCanvas(), level);
            levelComponent.setModel(model);
            levelComponents.add(levelComponent);
        }
        for (ViewComponent levelComponent : levelComponents) {
            // Levels the layout no longer has get no bounds and are hidden below.
            final Rectangle2D bounds = levelComponent.level < layout.getLevelCount() ? layout.getLevelBounds(levelComponent.level) : null;
            final JComponent nativeCanvas = levelComponent.getNativeComponent();
            // Shapes are drawn from the top of their level's band, at the x of the whole view.
            if (bounds != null) {
                // Each band spans the whole width of the view, at the y and height of its level.
                nativeCanvas.setBounds(0, (int) bounds.getY(), getWidth(), (int) bounds.getHeight());
            }
            nativeCanvas.setVisible(bounds != null);
            // The cache is cleared before the refresh, so each level draws from the new bounds.
            levelComponent.clearCache();
            levelComponent.canvas().refresh();
        }
    }

    /**
     * The level whose band holds y, or null.
     */
    private ViewComponent getLevelComponent(int y) {
        for (ViewComponent levelComponent : levelComponents) {
            final JComponent nativeCanvas = levelComponent.getNativeComponent();
            // The range is half-open, so a y on the border between two bands belongs to the lower
            // one. Example: for a band from 0 to 100, y = 100 falls in the next band.
            if (nativeCanvas.isVisible() && y >= nativeCanvas.getY() && y < nativeCanvas.getY() + nativeCanvas.getHeight()) {
                return levelComponent;
            }
        }
        return null;
    }

    @Override
    public R getClosestRow(int x, int y) {
        final ViewComponent levelComponent = getLevelComponent(y);
        // y is made relative to the band. Example: with a band starting at 120, y = 150 is looked
        // up as 30 in that band.
        return levelComponent != null ? levelComponent.getClosestRow(x, y - levelComponent.getNativeComponent().getY()) : null;
    }

    @Override
    public Collection<R> getRows(Rectangle2D rectangle2D) {
        // A set, so a row that shows up in several levels is returned only once.
        final Set<R> rows = new HashSet<>();
        for (ViewComponent levelComponent : levelComponents) {
            final JComponent nativeCanvas = levelComponent.getNativeComponent();
            if (nativeCanvas.isVisible()) {
                // The rectangle is moved into each band's coordinates the same way as in
                // getClosestRow.
                final Collection<R> levelRows = levelComponent.getRows(new Rectangle2D.Double(rectangle2D.getX(), rectangle2D.getY() - nativeCanvas.getY(), rectangle2D.getWidth(), rectangle2D.getHeight()));
                if (levelRows != null) {
                    rows.addAll(levelRows);
                }
            }
        }
        return rows;
    }

    @Override
    public boolean isSelectionMode() {
        return selectionMode;
    }

    @Override
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    @Override
    public int getWidth() {
        return interactiveComponent.getWidth();
    }

    @Override
    public int getHeight() {
        return interactiveComponent.getHeight();
    }

    @Override
    public boolean isShowTiming() {
        return showTiming;
    }

    /**
     * Shows how long the last refresh took, in the lower left corner.
     */
    @Override
    public void setShowTiming(boolean showTiming) {
        this.showTiming = showTiming;
        // The label becomes visible at once, but its text and bounds only change on the next
        // refresh.
        timingLabel.setVisible(showTiming);
    }

    @Override
    public void setLicenseModel(LicenseModel licenseModel) {
        interactiveComponent.setLicenseModel(licenseModel);
    }

    @Override
    public void waitUntilReady() {
        // Each level component returns at once, since its layers draw while it paints.
        for (ViewComponent levelComponent : levelComponents) {
            levelComponent.waitUntilReady();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        interactiveComponent.setEnabled(enabled);
    }

    @Override
    public void setVisible(boolean visible) {
        interactiveComponent.setVisible(visible);
    }

    @Override
    public void addMouseListener(CPCanvas.MouseListener listener) {
        mouseListeners.add(listener);
    }

    @Override
    public void removeMouseListener(CPCanvas.MouseListener listener) {
        mouseListeners.remove(listener);
    }

    @Override
    public void addMouseMotionListener(CPCanvas.MouseMotionListener listener) {
        mouseMotionListeners.add(listener);
    }

    @Override
    public void removeMouseMotionListener(CPCanvas.MouseMotionListener listener) {
        mouseMotionListeners.remove(listener);
    }

    @Override
    public void setShowFiltered(MutableProperty<Boolean> showFiltered) {
        // Replaces the property object itself, not only its value.
        properties.replaceProperty(PropertyType.ShowFiltered, showFiltered);
    }

    @Override
    public void setRendering(MutableProperty<CPCanvas.Rendering> rendering) {
        properties.replaceProperty(PropertyType.Rendering, rendering);
    }

    @Override
    public void setAntialiasing(MutableProperty<Boolean> antialiasing) {
        properties.replaceProperty(PropertyType.Antialiasing, antialiasing);
    }

    @Override
    public void setGeometry(MutableProperty<Geometry> geometry) {
        properties.replaceProperty(PropertyType.Geometry, geometry);
    }

    /**
     * Draws the rows of the model on the view's canvas.
     */
    private final class ViewComponent extends AbstractParallelCoordinatesComponent<JComponent, Color, R, C> {

        private final int level;

        ViewComponent(CPCanvas<JComponent> canvas, int level) {
            // Each component draws only the groups of its own level.
            super(SwingParallelCoordinatesView.this, canvas, SwingFactory.getInstance(), level);
            this.level = level;
            // The default layer keeps the lines below the sliders and headers on the palette
            // layer.
            interactiveComponent.add(canvas.getNativeComponent(), JLayeredPane.DEFAULT_LAYER);
            // The controller gets the positions in the whole view, not in this band.
            canvas.addMouseListener(new CPCanvas.MouseListener() {
                public void mouseClicked(CPCanvas.MouseEvent event) {
                    // Each event goes to every listener registered on the view, after inView has
                    // moved it into view coordinates.
                    mouseListeners.forEach(l -> l.mouseClicked(inView(event)));
                }

                public void mousePressed(CPCanvas.MouseEvent event) {
                    mouseListeners.forEach(l -> l.mousePressed(inView(event)));
                }

                public void mouseReleased(CPCanvas.MouseEvent event) {
                    mouseListeners.forEach(l -> l.mouseReleased(inView(event)));
                }

                public void mouseEntered(CPCanvas.MouseEvent event) {
                    mouseListeners.forEach(l -> l.mouseEntered(inView(event)));
                }

                public void mouseExited(CPCanvas.MouseEvent event) {
                    mouseListeners.forEach(l -> l.mouseExited(inView(event)));
                }
            });
            canvas.addMouseMotionListener(new CPCanvas.MouseMotionListener() {
                public void mouseDragged(CPCanvas.MouseEvent event) {
                    mouseMotionListeners.forEach(l -> l.mouseDragged(inView(event)));
                }

                public void mouseMoved(CPCanvas.MouseEvent event) {
                    mouseMotionListeners.forEach(l -> l.mouseMoved(inView(event)));
                }
            });
        }

        CPCanvas<JComponent> canvas() {
            return canvas;
        }

        private CPCanvas.MouseEvent inView(final CPCanvas.MouseEvent event) {
            // The band's offset is read at the time of the event, so it follows any later
            // placeLevels.
            final int dy = getNativeComponent().getY();
            if (dy == 0) {
                // The root band sits at y = 0 and passes its events on unchanged.
                return event;
            }
            return new CPCanvas.MouseEvent() {
                public int getX() {
                    return event.getX();
                }

                public int getY() {
                    // Only y is shifted. Example: in a band at y = 200, a click at y = 15 is
                    // passed on as y = 215.
                    return event.getY() + dy;
                }

                public boolean isLeftMouseButton() {
                    return event.isLeftMouseButton();
                }

                public boolean isMiddleMouseButton() {
                    return event.isMiddleMouseButton();
                }

                public boolean isPopupTrigger() {
                    return event.isPopupTrigger();
                }

                public boolean isAltKeyDown() {
                    return event.isAltKeyDown();
                }

                public boolean isShiftKeyDown() {
                    return event.isShiftKeyDown();
                }

                public boolean isMenuShortcutKeyDown() {
                    return event.isMenuShortcutKeyDown();
                }

                public boolean isMultipleSelectionKey() {
                    return event.isMultipleSelectionKey();
                }
            };
        }

        @Override
        protected int getWidth() {
            // The size of this band's canvas, not that of the whole view.
            return canvas.getWidth();
        }

        @Override
        protected int getHeight() {
            return canvas.getHeight();
        }

        @Override
        protected void refresh() {
            // Refreshing any level lays out the whole view and redraws every level.
            SwingParallelCoordinatesView.this.refresh();
        }

        @Override
        protected void repaint() {
            // A repaint takes the same path as scheduleUpdate, a restart of the inherited timer.
            timer.restart();
        }

        @Override
        public void scheduleUpdate() {
            timer.restart();
        }

        /**
         * The layers draw during the paint itself, so nothing is pending outside it.
         */
        @Override
        public void waitUntilReady() {
        }

        @Override
        public void reset() {
            // The cache is cleared before the timer is restarted, so the update that follows draws
            // from scratch.
            clearCache();
            timer.restart();
        }

        @Override
        public JComponent getNativeComponent() {
            // The canvas was created by the Swing factory, so its native component is a
            // JComponent.
            return (JComponent) canvas.getNativeComponent();
        }
    }
}
