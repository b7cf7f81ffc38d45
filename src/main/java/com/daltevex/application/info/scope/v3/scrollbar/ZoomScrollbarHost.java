/*
 * Vertical scrollbar component that drives a ZoomModel and repaints as the filtered list, its
 * sort, visibility and highlight models, or the preference store change. Geometry lives in three
 * rectangles: square arrow buttons at the top and bottom, and a thumb scaled to the model between
 * them. updateSize must run before layoutButtons, and layoutButtons before layoutThumb. The mouse
 * handlers read and write the package-private fields directly, and the UI delegate reads them
 * through the getters, which return the live rectangles.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

import com.app.ui.util.AppUtils;
import com.daltevex.application.info.scope.v3.list.FilterListModel;
import com.daltevex.application.info.scope.v3.scrollbar.plaf.BasicScrollbarUI;
import com.daltevex.application.info.scope.v3.scrollbar.plaf.ScrollbarUI;
import com.daltevex.application.info.scope.v3.scrollbar.plaf.SynthScrollbarUI;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.util.mouse.MousePressRepeater;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Iterator;

import javax.swing.UIManager;

/**
 * ZoomScrollbarHost.java
 * This file defines a vertical scrollbar component that
 * scrolls a ZoomModel.
 *
 */
public final class ZoomScrollbarHost extends AbstractZoomComponent {
    private int width;
    /**
     * Cached copy of the component size, refreshed only by updateSize.
     */
    int height;

    final ZoomModel model;
    final Component component;
    final Rectangle decreaseRect = new Rectangle();
    final Rectangle increaseRect = new Rectangle();
    final Rectangle thumbRect = new Rectangle();
    /**
     * Set by the mouse handler to the rectangle that was pressed, or null; it is compared by
     * identity with the three rectangles.
     */
    Rectangle pressedRect = null;
    int thumbDragOffset;
    int dragStartY;
    MousePressRepeater repeater;

    boolean decreasePressed = false;
    boolean increasePressed = false;


    private final FilterListModel list;
    private final PreferenceStore observable;

    public ZoomScrollbarHost(ZoomModel model, FilterListModel list, PreferenceStore observable) {

        this.observable = observable;
        this.model = model;
        this.list = list;
        // Stored so that handlers can pass the scrollbar itself as the source of the model changes
        // they make.
        this.component = this;

        observable.addListener(new RepaintOnChangeListener(this, observable));

        // A new component usually has zero size here, so the first layout is empty until a resize
        // event lays it out again.
        updateSize();
        layoutButtons();
        layoutThumb();
        model.addValueListener(new ScrollModelListener(this));
        list.getVisibilityModel().addSelectionListener(new ListItemRepaintListener(this));
        list.getSortModel().addRefreshListener(new ListScrollRepaintListener(this));
        list.getHighlightModel().addListener(new ListSelectionRepaintListener(this));


        // Listen for resize events
        addComponentListener(new ResizeHandler(this));
        addMouseListener(new ThumbMouseHandler(this, model));
        addMouseMotionListener(new ThumbDragListener(this, model));

        // Installs the UI delegate last, once the models, listeners and geometry are in place.
        updateUI();

    }

    public void updateUI() {
        // A UI registered under "ScrollbarUI" takes precedence. Otherwise the Synth UI is used
        // under a Synth look and feel, and the basic UI in every other case.
        if (UIManager.get(getUIClassID()) != null) {
            ScrollbarUI ui = (ScrollbarUI) UIManager.getUI(this);
            super.setUI(ui);
        }
        else if (AppUtils.isSynthLookAndFeel()) {
            SynthScrollbarUI ui = new SynthScrollbarUI();
            super.setUI(ui);
        }
        else {
            BasicScrollbarUI ui = new BasicScrollbarUI();
            super.setUI(ui);
        }
    }

    public final String getUIClassID() {
        return "ScrollbarUI";
    }

    final void layoutButtons() {
        int w = width;
        // The buttons are squares whose side is the component width. Example: width 16 and height
        // 200 give decreaseRect (0,0,16,16) and increaseRect (0,184,16,16).
        int h = w;
        int x = 0;
        int y = height - h;
        increaseRect.setBounds(x, y, w, h);
        decreaseRect.setBounds(x, 0, w, h);
    }

    final void updateSize() {
        Dimension size = getSize();
        width = size.width;
        height = size.height;
    }

    final void layoutThumb() {
        int sbSize = height;
        int thumbPos = model.getValue();
        int thumbExtent = model.getExtent();
        int min = model.getMinimum();
        int max = model.getMaximum();
        int range = max - min;
        // A range of zero or less is treated as 1, which avoids dividing by zero.
        if (range <= 0) range = 1;
        int available = sbSize - decreaseRect.y - increaseRect.height - decreaseRect.height;
        // Offset of the thumb in proportion to the value. Example: a height of 200 with 16-pixel
        // buttons leaves 168 pixels available. With value 42, minimum 0 and range 84, the offset
        // is 84 and the thumb's y is 0 + 16 + 84 = 100.
        int thumbH = Math.round((float) (available * (thumbPos - min)) / range);
        // The offset is capped at increaseRect.y - increaseRect.height - 8, which is 160 in that
        // example.
        if (thumbH > (increaseRect.y - increaseRect.height - 8)) thumbH = (increaseRect.y - increaseRect.height - 8);
        int thumbHeight = Math.round((float) (available * thumbExtent) / range);
        // The thumb height is proportional to the extent but never below 8 pixels; extent 10 over
        // range 84 gives 20.
        int adjustedThumbHeight = thumbHeight > 8 ? thumbHeight : 8;
        thumbRect.setBounds(decreaseRect.x, decreaseRect.y + decreaseRect.width + thumbH, increaseRect.x + increaseRect.width, adjustedThumbHeight);
    }

    /**
     * Returns the last selected index below index, in the order the visibility model's iterator
     * yields them. If none is found and index is not selected in the list, it steps back over
     * entries that the sort model filters out. If it finds no unfiltered entry, it returns index
     * unchanged.
     */
    public final int findPreviousVisible(int index) {
        int prev = index;
        for (Iterator iterator = list.getVisibilityModel().getSelectedIndices().iterator(); iterator.hasNext();) {
            int currentIndex = ((Integer) iterator.next()).intValue();
            if (index > currentIndex) prev = currentIndex;
        }
        // If index itself is selected, index is returned as it is.
        if (prev == index && !list.isSelected(prev)) {
            prev--;
            while (prev >= 0 && list.getSortModel().isFiltered(prev)) prev--;
            if (prev >= 0 && !list.getSortModel().isFiltered(prev)) {
                return prev;
            }
            else {
                return index;
            }
        }
        else {
            return prev;
        }
    }

    /**
     * Returns the first selected index above index that the iterator yields. If none is found and
     * index is not selected, it steps forward past filtered entries up to list.size(). If none
     * remains, it returns index.
     */
    public final int findNextVisible(int index) {
        int next = index;
        for (Iterator iterator = list.getVisibilityModel().getSelectedIndices().iterator(); iterator.hasNext();) {
            int currentIndex = ((Integer) iterator.next()).intValue();
            if (index < currentIndex) {
                next = currentIndex;
                break;
            }
        }
        if (next == index && !list.isSelected(next)) {
            next++;
            while (next < list.size() && list.getSortModel().isFiltered(next)) next++;
            if (next < list.size() && !list.getSortModel().isFiltered(next)) {
                return next;
            }
            else {
                return index;
            }
        }
        else {
            return next;
        }
    }

    // /// Property value accessors

    public final ZoomModel getModel() {
        return model;
    }

    public final FilterListModel getList() {
        return list;
    }

    public final Rectangle getDecreaseRect() {
        return decreaseRect;
    }

    public final Rectangle getIncreaseRect() {
        return increaseRect;
    }

    public final Rectangle getThumbRect() {
        return thumbRect;
    }

    public final boolean isDecreasePressed() {
        return decreasePressed;
    }

    public final boolean isIncreasePressed() {
        return increasePressed;
    }

    /**
     * Returns the observer.
     *
     * @return The observer
     */
    public final PreferenceStore getObservable() {
        return observable;
    }

}
