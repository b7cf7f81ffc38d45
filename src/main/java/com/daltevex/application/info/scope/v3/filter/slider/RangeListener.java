/*
 * Turns a slider range change into filter holds for one numeric column. A row whose value drops
 * out of the range gets one addElement, and a row that comes back gets one removeElement, so holds
 * stay balanced and other sources sharing the filter are untouched. A bound sitting on the
 * slider's own end counts as open, so values beyond the scale follow that end. When inclusive is
 * set, rows without a value pass only while both bounds rest on the slider ends.
 */
package com.daltevex.application.info.scope.v3.filter.slider;

import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.data.matrix.column.DoubleColumn;
import com.daltevex.slider.SliderChangeEvent;
import com.daltevex.slider.SliderChangeListener;
import com.daltevex.slider.SliderModel;

final class RangeListener implements SliderChangeListener {

    private SliderModel slider;
    private DoubleColumn table;
    private FilterModel filter;
    private boolean inclusive;

    RangeListener(SliderLink sliderLink, SliderModel slider, DoubleColumn table, FilterModel filter, boolean inclusive) {
        this.slider = slider;
        this.table = table;
        this.filter = filter;
        this.inclusive = inclusive;
    }

    @Override
    public final void onChange(SliderChangeEvent sliderChangeEvent) {
        double oldRangeMin;
        double oldRangeMax;
        double dMin;
        double dMax;
        double rangeMin;
        double rangeMax;
        boolean rangeMinAtEdge;
        boolean oldRangeMinAtEdge;
        boolean rangeMaxAtEdge;
        boolean oldRangeMaxAtEdge;
        // For an inverted slider the event's max acts as the lower bound and is compared with the
        // slider's max, so the four loops below serve both directions.
        if(!slider.isInverted()) {
            oldRangeMin = sliderChangeEvent.getOldRangeMin();
            oldRangeMax = sliderChangeEvent.getOldRangeMax();
            dMin = oldRangeMin - sliderChangeEvent.getRangeMin();
            dMax = oldRangeMax - sliderChangeEvent.getRangeMax();
            rangeMin = sliderChangeEvent.getRangeMin();
            rangeMax = sliderChangeEvent.getRangeMax();
            rangeMinAtEdge = rangeMin == slider.getMin();
            oldRangeMinAtEdge = oldRangeMin == slider.getMin();
            rangeMaxAtEdge = rangeMax == slider.getMax();
            oldRangeMaxAtEdge = oldRangeMax == slider.getMax();
        } else {
            oldRangeMin = sliderChangeEvent.getOldRangeMax();
            oldRangeMax = sliderChangeEvent.getOldRangeMin();
            dMin = oldRangeMin - sliderChangeEvent.getRangeMax();
            dMax = oldRangeMax - sliderChangeEvent.getRangeMin();
            rangeMin = sliderChangeEvent.getRangeMax();
            rangeMax = sliderChangeEvent.getRangeMin();
            rangeMinAtEdge = rangeMin == slider.getMax();
            oldRangeMinAtEdge = oldRangeMin == slider.getMax();
            rangeMaxAtEdge = rangeMax == slider.getMin();
            oldRangeMaxAtEdge = oldRangeMax == slider.getMin();
        }

        // Runs only with assertions enabled: a change never starts and ends on the full slider,
        // and at least one bound moves.
        assert !(rangeMaxAtEdge && rangeMinAtEdge && oldRangeMinAtEdge && oldRangeMaxAtEdge);
        assert dMin != 0 || dMax != 0;

        // dMin > 0 means the lower bound moved down and rows come back; a row without a value is
        // released only when the change ends on the full slider.
        if(dMin > 0)
        {
            //noinspection ForLoopReplaceableByForEach
            for(int i = 0; i < table.getRowCount(); i++)
                if(table.hasValue(i)) {
                    double value = table.getValue(i);
                    // Example on a 0 to 10 slider: moving the lower bound from 4 to 2 releases
                    // values in [2, 4) but not 1; moving it to 0 also releases 1 and any negative
                    // value, because that end is open.
                    if(value < oldRangeMin && (value >= rangeMin || rangeMinAtEdge))
                        filter.removeElement(this, i);
                } else
                if(inclusive && rangeMaxAtEdge && rangeMinAtEdge)
                    filter.removeElement(this, i);
        } else
        if(dMin < 0)
        {
            //noinspection ForLoopReplaceableByForEach
            for(int j = 0; j < table.getRowCount(); j++)
                if(table.hasValue(j)) {
                    double value = table.getValue(j);
                    if((value >= oldRangeMin || oldRangeMinAtEdge) && value < rangeMin)
                        filter.addElement(this, j);
                } else
                if(inclusive && oldRangeMaxAtEdge && oldRangeMinAtEdge)
                    filter.addElement(this, j);
        }
        // dMax > 0 narrows the range from above; the dMin >= 0 check on the no-value branch stops
        // a row from being held twice when the lower bound also narrowed.
        if(dMax > 0)
        {
            //noinspection ForLoopReplaceableByForEach
            for(int k = 0; k < table.getRowCount(); k++)
                if(table.hasValue(k)) {
                    double value = table.getValue(k);
                    if((value <= oldRangeMax || oldRangeMaxAtEdge) && value > rangeMax)
                        filter.addElement(this, k);
                } else
                if(inclusive && oldRangeMaxAtEdge && oldRangeMinAtEdge && dMin >= 0)
                    filter.addElement(this, k);
        } else
        if(dMax < 0)
        {
            //noinspection ForLoopReplaceableByForEach
            for(int l = 0; l < table.getRowCount(); l++)
                if(table.hasValue(l)) {
                    double value = table.getValue(l);
                    // Widening from above releases values in (oldRangeMax, rangeMax], or every
                    // value above the old bound when the new bound is on the slider end; dMin <= 0
                    // avoids a second release.
                    if(value > oldRangeMax && (value <= rangeMax || rangeMaxAtEdge))
                        filter.removeElement(this, l);
                } else
                if(inclusive && rangeMaxAtEdge && rangeMinAtEdge && dMin <= 0)
                    filter.removeElement(this, l);
        }
    }
}
