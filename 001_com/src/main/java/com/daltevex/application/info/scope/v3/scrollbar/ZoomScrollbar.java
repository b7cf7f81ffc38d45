/*
 * Keeps a vertical zoom scrollbar's thumb geometry in step with a ZoomModel and repaints on
 * changes from the model, the preference store, and the list's visibility, sort and highlight
 * models. Value changes pass through ValueRepaintListener, which calls updateThumb before
 * repainting. Painting is delegated to a UI picked in updateUI.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

import com.app.ui.util.AppUtils;
import com.daltevex.application.info.scope.v3.list.FilterListModel;
import com.daltevex.application.info.scope.v3.scrollbar.plaf.BasicZoomScrollbarUI;
import com.daltevex.application.info.scope.v3.scrollbar.plaf.SynthZoomScrollbarUI;
import com.daltevex.application.info.scope.v3.scrollbar.plaf.ZoomScrollbarUI;
import com.daltevex.n.settings.PreferenceStore;

import java.awt.Dimension;

import javax.swing.UIManager;

public final class ZoomScrollbar extends AbstractZoomScrollbar {

    private final ZoomModel model;
    private final FilterListModel items;
    private final PreferenceStore properties;

    /**
     * Copies of the model values as clamped by updateThumb, plus pixel positions along the track.
     */
    private int value;
    private int extent;
    private int minimum;
    private int maximum;
    private int range;
    private int thumbPosition;
    private int thumbLength;
    private int trackLength;

    public ZoomScrollbar(ZoomModel model, FilterListModel items, PreferenceStore properties) {
        this.model = model;
        this.items = items;
        this.properties = properties;
        this.properties.addListener(new PropertyRepaintListener(this, this.properties));
        this.model.addValueListener(new ValueRepaintListener(this));
        this.items.getVisibilityModel().addSelectionListener(new ListRepaintListener(this));
        this.items.getSortModel().addRefreshListener(new ItemsRepaintListener(this));
        this.items.getHighlightModel().addListener(new StateRepaintListener(this));
        addComponentListener(new ComponentResizeListener(this));
        // updateThumb derives pixels from trackLength, so it must run second; before the first
        // layout the component's height, and so trackLength, is 0.
        updateTrackLength();
        updateThumb();
        setOpaque(true);
        updateUI();
    }

    @Override
    public final void updateUI() {
        // A delegate registered in the UIManager under this UI class ID wins; otherwise Synth or
        // Basic is chosen by the current look and feel.
        if (UIManager.get(getUIClassID()) != null) {
            ZoomScrollbarUI ui = (ZoomScrollbarUI) UIManager.getUI(this);
            super.setUI(ui);
        } else {
            if (AppUtils.isSynthLookAndFeel()) {
                SynthZoomScrollbarUI ui = new SynthZoomScrollbarUI();
                super.setUI(ui);
            } else {
                BasicZoomScrollbarUI ui = new BasicZoomScrollbarUI();
                super.setUI(ui);
            }
        }
    }

    @Override
    public final String getUIClassID() {
        return "ZoomScrollbarUI";
    }

    @Override
    public final Dimension getMinimumSize() {
        return new Dimension(11, 22);
    }

    /**
     * Updates all thumb related values based on the current values in the {@link ZoomModel}.
     */
    protected final void updateThumb() {
        value = model.getValue();
        extent = model.getExtent();
        minimum = model.getMinimum();
        maximum = model.getMaximum();
        range = maximum - minimum;
        // Range is kept at least 1 so the divisions below never divide by zero, and extent is
        // clamped into 1..range.
        if (range <= 0) {
            range = 1;
        }
        if (extent > range) {
            extent = range;
        }
        if (extent <= 0) {
            extent = 1;
        }
        // Eleven pixels are reserved for each arrow. Example: trackLength 222, minimum 0, maximum
        // 100, value 25 and extent 10 give available 200, thumbPosition 11 + 5000/100 = 61 and a
        // length of 20.
        int available = trackLength - 11 - 11;
        thumbPosition = 11 + available * (value - minimum) / range;
        thumbLength = available * extent / range;
        if (thumbLength <= 0) {
            thumbLength = 1;
        }
        // After this step thumbLength holds the thumb's end coordinate, 81 in the example, and
        // getThumbLength returns that.
        thumbLength += thumbPosition;
    }

    /**
     * Updates the track length.
     */
    protected final void updateTrackLength() {
        trackLength = getSize().height;
    }

    public final ZoomModel getModel() {
        return model;
    }

    public final FilterListModel getItems() {
        return items;
    }

    public final PreferenceStore getProperties() {
        return properties;
    }

    public final int getThumbPosition() {
        return thumbPosition;
    }

    public final int getThumbLength() {
        return thumbLength;
    }
}
