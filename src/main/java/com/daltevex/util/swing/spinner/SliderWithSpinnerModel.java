package com.daltevex.util.swing.spinner;

import javax.swing.BoundedRangeModel;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Couples a slider's BoundedRangeModel with a SpinnerNumberModel: a change of either one is copied
 * to the other, so a slider and a spinner built on this pair always show the same value. The
 * spinner's bounds follow the range model's minimum and maximum minus extent.
 */
public final class SliderWithSpinnerModel {

    /**
     * Spinner bounds leave out the extent: a range model from 0 to 100 with extent 10 gives a
     * spinner from 0 to 90. The spinner starts at the slider's value and steps by 1.
     */
    public SliderWithSpinnerModel(final BoundedRangeModel boundedRangeModel) {
        this.boundedRangeModel = boundedRangeModel;
        this.spinnerModel = new SpinnerNumberModel(boundedRangeModel.getValue(), boundedRangeModel.getMinimum(),
                boundedRangeModel.getMaximum() - boundedRangeModel.getExtent(), 1);

        // The bounds are copied as well as the value, because the range model's minimum, maximum
        // and extent can change without the value changing.
        boundedRangeModel.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                // Both listeners share this flag. Writing to the spinner fires the spinner
                // listener, which returns early instead of writing the value back into the range
                // model.
                if (updating) {
                    return;
                }
                updating = true;
                try {
                    spinnerModel.setMinimum(boundedRangeModel.getMinimum());
                    spinnerModel.setMaximum(boundedRangeModel.getMaximum() - boundedRangeModel.getExtent());
                    spinnerModel.setValue(boundedRangeModel.getValue());
                } finally {
                    updating = false;
                }
            }
        });
        spinnerModel.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if (updating) {
                    return;
                }
                updating = true;
                try {
                    // intValue drops the fraction of a spinner value that is not a whole number.
                    boundedRangeModel.setValue(((Number) spinnerModel.getValue()).intValue());
                } finally {
                    updating = false;
                }
            }
        });
    }

    public BoundedRangeModel getBoundedRangeModel() {
        return boundedRangeModel;
    }

    public SpinnerModel getSpinnerModel() {
        return spinnerModel;
    }

    private final BoundedRangeModel boundedRangeModel;
    private final SpinnerNumberModel spinnerModel;
    /**
     * True only while one model is being copied into the other.
     */
    private boolean updating;
}
