/*
 * Spinner model that holds no value of its own: getValue reads the property, setValue clamps a
 * number into the optional bounds and stores it as a double, and the next and previous values step
 * from the property's current value. A listener on the property fires the spinner's change event
 * so the editor shows changes made elsewhere. The step size is the explicit one when given,
 * otherwise derived from the bounds.
 */
package com.daltevex.properties.swing;

import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;

import javax.swing.SpinnerNumberModel;

/**
 * A spinner model whose value is stored in a property; a null min or max leaves that side unbounded.
 */
public class PropertySpinnerModel extends SpinnerNumberModel {
    private MutableProperty property;
    private Number stepSize;
    private Double min;
    private Double max;
    /**
     * True while the change event is being fired; setValue calls arriving meanwhile are ignored,
     * so a listener reacting to the event cannot write back into the property.
     */
    private boolean updating = false;

    final PropertyListener listener = new PropertyListener() {
        public void propertyChanged(PropertyEvent event) {
            if (!updating) {
                updating = true;
                fireStateChanged();
            }
            updating = false;
        }
    };

    public PropertySpinnerModel(MutableProperty property) {
        this(property, null, null, null);
    }

    public PropertySpinnerModel(MutableProperty property, Number stepSize, Double min, Double max) {
        this.property = property;
        this.stepSize = stepSize;
        this.min = min;
        this.max = max;

        // Start listening to the property
        setProperty(property);
    }

    private Object getSelf() {
        return this;
    }

    public Object getValue() {
        if (property != null) {
            return property.getValue();
        }
        return null;
    }

    public void setValue(Object value) {
        if (!updating) {
            if (value instanceof Number) {
                double newValue = 0;
                double newExtent = 0;
                newValue = ((Number) value).doubleValue();
                // With bounds 0 and 10, a value of 12 is stored as 10.0 and -3 as 0.0.
                if (min != null && newValue < min) {
                    newValue = min;
                }
                if (max != null && newValue > max) {
                    newValue = max;
                }
                property.setValue(newValue);
            } else {
                throw new IllegalArgumentException();
            }
        }
    }

    public Number getStepSize() {
        if (stepSize != null) {
            return stepSize;
        }
        // Without both bounds the superclass step is used, which the implicit no-argument
        // SpinnerNumberModel constructor sets to 1.
        if (min == null || max == null) {
            return super.getStepSize();
        }

        // Try to make this a nice round number
        double range = max - min;
        // The power of ten below the range, divided by 100: a range of 50 gives log10 1.69, cast
        // to 1, so 10 / 100 = 0.1; a range of 0.5 gives -0.30, which the cast truncates to 0, so
        // 0.01.
        int p = (int) Math.log10(range);
        return Math.pow(10, p) / 100.0d;
    }

    public void setStepSize(Number stepSize) {
        // Once stored, this step takes priority in getStepSize over any derived one.
        this.stepSize = stepSize.doubleValue();
        super.setStepSize(stepSize);
    }

    public Comparable getMinimum() {
        return min;
    }

    public Comparable getMaximum() {
        return max;
    }

    public Object getNextValue() {
        if (property != null) {
            final double value = ((Number) property.getValue()).doubleValue();
            return getNext(value);
        } else {
            return null;
        }
    }

    public Object getPreviousValue() {
        if (property != null) {
            final double value = ((Number) property.getValue()).doubleValue();
            return getPrevious(value);
        } else {
            return null;
        }
    }

    private Object getNext(double value) {
        // The value is first rounded to the nearest step multiple: with step 1, 3.6 becomes 4 and
        // the next value is 5, capped at max when it would pass it.
        final double roundValue = Math.round(value / getStepSize().doubleValue()) * getStepSize().doubleValue();
        if (max == null || roundValue + getStepSize().doubleValue() <= max) {
            return roundValue + getStepSize().doubleValue();
        } else {
            return max;
        }
    }

    private Object getPrevious(double value) {
        final double roundValue = Math.round(value / getStepSize().doubleValue()) * getStepSize().doubleValue();
        // Mirror of getNext, returning min when a step down would reach or pass it.
        if (min == null || roundValue - getStepSize().doubleValue() > min) {
            return roundValue - getStepSize().doubleValue();
        } else {
            return min;
        }
    }

    public void setProperty(MutableProperty property) {
        if (this.property != null) {
            this.property.removePropertyListener(listener);
        }
        this.property = property;
        property.addPropertyListener(listener);
        fireStateChanged();
    }
}
