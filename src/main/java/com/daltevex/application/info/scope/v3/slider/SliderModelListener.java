/*
 * On any change in the preference store, reloads the owner's colours from it and repaints, so
 * colour settings take effect on the existing view.
 */
package com.daltevex.application.info.scope.v3.slider;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

final class SliderModelListener implements StoreListener {

    private RangeSliderView owner;
    private PreferenceStore model;

    SliderModelListener(RangeSliderView owner, PreferenceStore model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public final void onChange(StoreEvent event) {
        owner.loadColors(model);
        owner.repaint();
    }

}
