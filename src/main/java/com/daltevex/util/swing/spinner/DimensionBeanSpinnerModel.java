/*
 * Lets a spinner edit either the width or the height of a Dimension-valued bean property, found by
 * introspection, as a plain integer. getValue reads the whole Dimension through getDimension and
 * returns the chosen axis; setValue reads it again, builds a new Dimension with only that axis
 * replaced and writes it through the setter. A PropertyChange bean notifies the spinner when the
 * property changes, and stepping adds or subtracts one from the current axis value.
 */
package com.daltevex.util.swing.spinner;

import com.daltevex.utils.PropertyChange;

import java.awt.Dimension;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SpinnerNumberModel;

public class DimensionBeanSpinnerModel extends SpinnerNumberModel {

    /**
     * Selects which Dimension component the spinner shows and edits.
     */
    public enum Axe {
        Width, Height
    }

    /**
     * Null when no property matches the name or introspection fails; getValue and getDimension
     * then return null.
     */
    private PropertyDescriptor pd;
    private Object o;
    private final Axe axe;

    public DimensionBeanSpinnerModel(Object o, String name, Axe axe) {
        this.o = o;
        this.axe = axe;

        if (o instanceof PropertyChange) {
            PropertyChange changeSupport = (PropertyChange) o;
            changeSupport.addPropertyChangeListener(name, new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    fireStateChanged();
                }
            });

        }

        try {
            BeanInfo info = Introspector.getBeanInfo(o.getClass());
            PropertyDescriptor[] pds = info.getPropertyDescriptors();
            for (PropertyDescriptor pd : pds) {
                if (pd.getName().equals(name)) {
                    this.pd = pd;
                }
            }
        } catch (IntrospectionException e) {
            e.printStackTrace();
        }

    }

    @Override
    public Object getValue() {
        if (pd != null) {
            Dimension dimension = getDimension();
            // A bean holding no Dimension reads as 0 rather than null, so the spinner still shows
            // a number.
            if (dimension != null) {
                switch (axe) {
                    case Width:
                        return dimension.width;
                    case Height:
                        return dimension.height;
                }
            } else {
                return 0;
            }
            return null;

        } else {
            return null;
        }
    }

    /**
     * Returns the raw property value, or null when there is no descriptor or the reflective read
     * fails.
     */
    public Dimension getDimension() {
        if (pd != null) {
            try {
                return (Dimension) pd.getReadMethod().invoke(o, null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return null;
        } else {
            return null;
        }
    }

    @Override
    public void setValue(Object value) {
        if (getValue() != value) {
            try {
                // A null Dimension here is read as 0x0, matching the 0 that getValue shows.
                Dimension dimension = getDimension();
                if (dimension == null) {
                    dimension = new Dimension();
                }
                // Example: with 640x480 and axe Width, setValue(800) writes a new 800x480; the
                // Dimension read from the bean is not modified.
                switch (axe) {
                    case Width:
                        // value must be an Integer; any other type fails the cast with a
                        // ClassCastException, which is not caught here.
                        pd.getWriteMethod().invoke(o, new Dimension((Integer) value, dimension.height));
                        break;
                    case Height:
                        pd.getWriteMethod().invoke(o, new Dimension(dimension.width, (Integer) value));
                        break;
                }
                fireStateChanged();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Object getNextValue() {
        if (getValue() instanceof Integer) {
            // getValue is called twice, so the bean's getter runs twice per step.
            return ((Integer) getValue()).intValue() + 1;
        }
        return null;
    }

    @Override
    public Object getPreviousValue() {
        if (getValue() instanceof Integer) {
            return ((Integer) getValue()).intValue() - 1;
        }
        return null;
    }
}
