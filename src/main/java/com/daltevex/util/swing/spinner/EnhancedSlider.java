/*
 * A panel that pairs a JSlider with an optional JSpinner. Both are built from one
 * SliderWithSpinnerModel: the slider is bound to its BoundedRangeModel and the spinner to its
 * SpinnerModel. The value and range accessors delegate to whichever model is current. setModel
 * swaps in a model adapted from a MutableBoundedInterval, rebinds both controls, and keeps the
 * interval so the hover popup shows its start. A mouse listener on the slider shows a small
 * tooltip-like window above it while the pointer hovers or drags.
 */
package com.daltevex.util.swing.spinner;

import com.daltevex.crossplatform.swing.BoundedIntervalAdapter;
import com.daltevex.interval.MutableBoundedInterval;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.Hashtable;

import javax.swing.BoundedRangeModel;
import javax.swing.BoxLayout;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JWindow;
import javax.swing.SpinnerModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeListener;

/**
 * Slider with Spinner.
 */
public final class EnhancedSlider extends JPanel {
    /**
     * Stays null unless showSpinner was true, which is why setModel checks it before rebinding.
     */
    private JSpinner spinner;
    private final JSlider slider;
    /**
     * Replaced by setModel, so the accessors always read the current model rather than the one
     * passed to the constructor.
     */
    private SliderWithSpinnerModel model;

    /**
     * Null until setModel is called; while null, the popup shows a percentage instead of the
     * interval start.
     */
    private MutableBoundedInterval boundedInterval;
    /**
     * Only chooses the layout axis and the order of the two children; the slider itself is always
     * horizontal.
     */
    private final int orientation;

    public EnhancedSlider() {
        // Value 50, extent 0, range 0..100, with no labels and no spinner.
        this(new SliderWithSpinnerModel(new DefaultBoundedRangeModel(50, 0, 0, 100)), JSlider.VERTICAL, false, false);
    }

    public EnhancedSlider(SliderWithSpinnerModel model, int orientation, boolean drawLabels, boolean showSpinner) {
        assert model != null;
        assert orientation == JSlider.HORIZONTAL || orientation == JSlider.VERTICAL;

        this.model = model;
        this.orientation = orientation;

        setAlignmentY(0.0f);

        slider = createSlider(model.getBoundedRangeModel(), drawLabels);
        if (showSpinner) {
            spinner = createSpinner(model.getSpinnerModel());
        }

        // Vertical stacks the slider above the spinner; horizontal puts the spinner to the left of
        // the slider.
        if (orientation == JSlider.VERTICAL) {
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

            add(slider);
            if (showSpinner) {
                add(spinner);
            }
        } else {
            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

            if (showSpinner) {
                add(spinner);
            }
            add(slider);
        }
    }

    public int getValue() {
        return model.getBoundedRangeModel().getValue();
    }

    public void setValue(int value) {
        // Checked only when assertions are enabled; otherwise the value goes straight to the
        // model.
        assert model.getBoundedRangeModel().getMinimum() <= value && value <= model.getBoundedRangeModel().getMaximum();

        model.getBoundedRangeModel().setValue(value);
    }

    public int getMinimum() {
        return model.getBoundedRangeModel().getMinimum();
    }

    public int getMaximum() {
        return model.getBoundedRangeModel().getMaximum();
    }

    public void setMinimum(int minimum) {
        model.getBoundedRangeModel().setMinimum(minimum);
    }

    public void setMaximum(int maximum) {
        model.getBoundedRangeModel().setMaximum(maximum);
    }

    /**
     * Listeners sit on the slider, which relays its model's changes, so they keep firing after
     * setModel swaps the model.
     */
    public void addChangeListener(ChangeListener listener) {
        slider.addChangeListener(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        slider.removeChangeListener(listener);
    }

    private JSlider createSlider(final BoundedRangeModel model, boolean drawLabels) {
        // updateUI also runs inside the JSlider constructor, when popupHandler is still null;
        // removing a null listener does nothing.
        JSlider slider = new JSlider(model) {
            private SliderPopupListener popupHandler;

            @Override
            public void updateUI() {
                // remove old listeners
                removeMouseMotionListener(popupHandler);
                removeMouseListener(popupHandler);
                removeMouseWheelListener(popupHandler);

                // The new UI delegate installs its own listeners, and the popup handler is
                // re-added after them.
                super.updateUI();

                // add our listeners
                popupHandler = new SliderPopupListener();
                addMouseMotionListener(popupHandler);
                addMouseListener(popupHandler);
                addMouseWheelListener(popupHandler);
            }
        };

        // Forced horizontal whatever the panel orientation is.
        slider.setOrientation(JSlider.HORIZONTAL);
        slider.setAlignmentY(0.0f);
        if (drawLabels) {
            // Labels exist only at the minimum and maximum read here; later setMinimum or
            // setMaximum calls do not update them.
            Hashtable<Integer, JLabel> labelTable = new Hashtable<Integer, JLabel>();
            labelTable.put(new Integer(Integer.valueOf(model.getMinimum())), new JLabel(Integer.valueOf(model.getMinimum()).toString()));
            labelTable.put(new Integer(Integer.valueOf(model.getMaximum())), new JLabel(Integer.valueOf(model.getMaximum()).toString()));
            slider.setLabelTable(labelTable);
            slider.setPaintLabels(true);
        }

        return slider;
    }

    private static JSpinner createSpinner(SpinnerModel model) {
        JSpinner spinner = new JSpinner(model);
        // Throws ClassCastException if the spinner's editor is not a JSpinner.DefaultEditor.
        JFormattedTextField hor_ftf = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
        hor_ftf.setEditable(true);
        return spinner;
    }

    public void setModel(MutableBoundedInterval boundedInterval) {
        this.boundedInterval = boundedInterval;

        this.model = new SliderWithSpinnerModel(new BoundedIntervalAdapter(boundedInterval, false));

        // JSlider moves its internal listener to the new model, so listeners added through
        // addChangeListener stay attached.
        slider.setModel(model.getBoundedRangeModel());
        if (spinner != null) {
            spinner.setModel(model.getSpinnerModel());
        }
    }

    /**
     * A new instance is made on each updateUI; it owns the popup window and label and builds them
     * lazily.
     */
    class SliderPopupListener extends MouseAdapter {
        private JWindow window;
        private JLabel label;
        /**
         * Fixed popup size, also used to place the window above the slider and center it on the
         * pointer.
         */
        private final Dimension size = new Dimension(60, 20);
        /**
         * Last value shown; the text is reformatted only when the value changes, and dispose
         * resets it.
         */
        private Integer prevValue = null;

        public SliderPopupListener() {
        }

        protected void updateToolTip(MouseEvent me, boolean center) {
            JSlider slider = (JSlider) me.getComponent();

            int intValue = slider.getValue();
            if (prevValue == null || !prevValue.equals(intValue)) {
                if (boundedInterval != null) {
                    getLabel().setText(NumberFormat.getNumberInstance().format(boundedInterval.getStart()));
                } else {
                    // Fraction of the range, shifted so the midpoint shows as zero: range 0..100
                    // with value 75 gives p 0.75 and percent 0.25, shown as "25%"; value 0 shows
                    // "-50%".
                    double p = ((double) slider.getValue() - (double) slider.getMinimum()) / ((double) slider.getMaximum() - (double) slider.getMinimum());
                    final double percent = p - 0.5;
                    getLabel().setText(NumberFormat.getPercentInstance().format(percent));
                }
                prevValue = intValue;
            }

            final Point pt;
            // On enter the popup is centered over the slider's width; during a drag it follows the
            // pointer's x.
            if (!center) {
                pt = me.getPoint();
            } else {
                pt = me.getPoint();
                pt.x = slider.getWidth() / 2;
            }
            // A y of minus the popup height puts the window's top edge one popup height above the
            // slider. The translate then shifts it left by half its width, so pointer x 100 gives
            // a left edge 30 pixels to the left of it on screen.
            pt.y = -size.height;
            SwingUtilities.convertPointToScreen(pt, me.getComponent());
            pt.translate(-(size.width / 2), 0);
            getWindow().setLocation(pt);
        }

        private JLabel getLabel() {
            if (label == null) {
                label = new JLabel("", SwingConstants.CENTER);
                label.setOpaque(false);
                label.setBackground(UIManager.getColor("ToolTip.background"));
                label.setBorder(UIManager.getBorder("ToolTip.border"));
            }
            return label;
        }

        private JWindow getWindow() {
            if (window == null) {
                window = new JWindow();
                window.add(getLabel());
                window.setSize(size);
            }
            return window;
        }

        /**
         * Drops the window and label; they are rebuilt lazily on the next enter or drag, and
         * clearing prevValue forces fresh text.
         */
        private void dispose() {
            if (window != null) {
                window.setVisible(false);
                window.dispose();
            }
            window = null;
            label = null;
            prevValue = null;
        }

        @Override
        public void mouseEntered(MouseEvent e) {
            // The window is shown first, then positioned and filled with the current value.
            getWindow().setVisible(true);
            updateToolTip(e, true);
        }

        @Override
        public void mouseExited(MouseEvent e) {
            dispose();
        }

        @Override
        public void mouseDragged(MouseEvent me) {
            // If an exit has already disposed the window, getWindow recreates it so the popup
            // keeps tracking the drag.
            getWindow().setVisible(true);
            updateToolTip(me, false);
        }
    }
}
