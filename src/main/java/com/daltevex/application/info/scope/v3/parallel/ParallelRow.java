/*
 * A single row panel with a label button on top and, below it, a detail panel holding the range
 * slider and, when one is given, a line component. Collapsing the row hides the slider and gives
 * the line component a fixed padded margin. Hiding the slider restores the line component's
 * stretch margin. The caller must relay out afterwards, as setMode does.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.button.BaseComponent;
import com.daltevex.component.ColoredPanel;
import com.daltevex.layout.IntMargin;
import com.daltevex.layout.MarginWrapper;
import com.daltevex.layout.PaddedMargin;
import com.daltevex.layout.Stretch;
import com.daltevex.layout.VerticalStripLayout;
import com.daltevex.layout.ZeroMargin;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.slider.SliderView;
import com.daltevex.slider.rangeslider.BaseRangeSlider;

import javax.swing.JPanel;

class ParallelRow extends ColoredPanel {

    private final SliderView slider;
    private final ParallelLineComponent extraControl;
    private final JPanel detailPanel;
    private final MarginWrapper buttonLayout;
    private final MarginWrapper detailLayout;

    public ParallelRow(ParallelPanel panel, String id, BaseRangeSlider slider, ParallelLineComponent extraControl, BaseComponent button, PreferenceStore preferenceStore) {
        super(id, preferenceStore);
        this.slider = slider;
        this.extraControl = extraControl;
        if (this.extraControl != null) {
            this.extraControl.isVisible();
        }

        detailPanel = new ColoredPanel(id, preferenceStore);

        try {
            detailPanel.setInheritsPopupMenu(true);
        } catch (NoSuchMethodError e) {
            // ignored when the runtime lacks this method
        }

        detailPanel.setLayout(new ZeroMargin());
        detailPanel.add(
                slider,
                new IntMargin(0, 0, 0, 0)
        );


        // The line component's only wrapper; setCollapsed and hideSlider replace its margin rather
        // than adding the component again.
        detailLayout = new MarginWrapper(new Stretch(11, 0, 11, 0));
        // With no line component the detail panel holds only the slider, and later margin changes
        // are skipped.
        if (extraControl != null) {
            detailPanel.add(extraControl, detailLayout);
        }

        setLayout(new VerticalStripLayout());

        buttonLayout = new MarginWrapper(new IntMargin(0, 0, 2, 3));
        add(
                button,
                buttonLayout
        );
        add(
                detailPanel,
                new Stretch(100, 0, 0, 0, 0)
        );
    }

    /**
     * Collapsing hides the slider and gives the line component PaddedMargin(7, ...), the same 7
     * the panel uses for a collapsed row; expanding shows the slider and restores the Stretch
     * margin.
     */
    public final void setCollapsed(boolean collapsed) {
        slider.setVisible(!collapsed);

        if (extraControl != null) {
            if (collapsed) {
                detailLayout.setMargin(new PaddedMargin(7, 11, 0, 11, 0));
            } else {
                detailLayout.setMargin(new Stretch(11, 0, 11, 0));
            }
        }
    }

    /**
     * Hides or shows the slider, and the line component goes back to the stretch margin.
     */
    public final void hideSlider(boolean hide) {
        slider.setVisible(!hide);

        if (extraControl != null) {
            // The margin is reset even when the slider is being shown, so any collapsed padding is
            // dropped.
            detailLayout.setMargin(new Stretch(11, 0, 11, 0));
        }
    }
}
