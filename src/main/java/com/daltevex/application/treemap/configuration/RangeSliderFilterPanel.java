package com.daltevex.application.treemap.configuration;

import com.daltevex.interval.SimpleBoundedInterval;
import com.daltevex.slider.BoundedIntervalRangeSliderAdapter;
import com.daltevex.slider.range.RangeSliderEvent;
import com.daltevex.slider.range.RangeSliderListener;
import com.daltevex.slider.range.SimpleRangeSliderController;
import com.daltevex.slider.swing.JRangeSlider;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.v4.model.MTreeMapModel;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Filter over one numeric column: a range slider over the column's minimum to maximum; the nodes
 * whose value lies outside the chosen range are filtered.
 */
public class RangeSliderFilterPanel extends FilterPanel {

    private final BoundedIntervalRangeSliderAdapter sliderModel;
    private final SimpleBoundedInterval interval;

    /**
     * The column must have a numeric minimum and maximum.
     */
    public RangeSliderFilterPanel(final InnerFiltersPanel filtersPanel, final MTreeMapModel tmm, final TreeMapField variable, int column) {
        double min = tmm.getNumericMin(variable);
        double max = tmm.getNumericMax(variable);
        interval = new SimpleBoundedInterval(min, max - min, min, max);
        sliderModel = new BoundedIntervalRangeSliderAdapter(interval);

        String sliderName = variable.getName();
        JLabel field = new JLabel(sliderName) {
            @Override
            public Dimension getMinimumSize() {
                return new Dimension(0, 0);
            }
        };
        field.setToolTipText(sliderName);
        field.setHorizontalAlignment(SwingConstants.CENTER);

        JRangeSlider rangeSlider = new JRangeSlider(sliderModel, SwingConstants.HORIZONTAL);
        rangeSlider.setOpaque(true);
        new SimpleRangeSliderController(rangeSlider);
        // Each move of the slider filters the nodes anew.
        sliderModel.addSliderListener(new RangeSliderListener() {
            public void sliderChanged(RangeSliderEvent e) {
                filtersPanel.applyFilters();
            }

            public void sliderScaleChanged(RangeSliderEvent e) {
            }
        });

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(field);
        add(rangeSlider);
    }

    public void setFilter(double min, double max) {
        sliderModel.setValues(this, min, max);
    }

    @Override
    public void reset() {
        sliderModel.reset(this);
    }

    /**
     * A value outside the chosen range is filtered (bounds included in the range); a value that is
     * no number is filtered as soon as the range is narrowed.
     */
    @Override
    public Boolean applyFilters(Object object) {
        if (!(object instanceof Number)) {
            return !sliderModel.isFullRange();
        }
        double value = ((Number) object).doubleValue();
        return !sliderModel.isFullRange() && (value < interval.getStart() || value > interval.getEnd());
    }
}
