/*
 * Same bean-property binding as BeanSpinnerModel, but built on SpinnerNumberModel, so a JSpinner
 * given it creates a number editor as it does for any SpinnerNumberModel. The superclass's own
 * stored value and step are bypassed because getValue, setValue and both stepping methods use the
 * bean's getter and setter instead. Updates to the named property on a PropertyChange object
 * trigger fireStateChanged.
 */
package com.daltevex.util.swing.spinner;

import com.daltevex.utils.PropertyChange;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SpinnerNumberModel;

public class BeanSpinnerNumberModel<E> extends SpinnerNumberModel {

    /**
     * Resolved once in the constructor; null when the name matches no property or introspection
     * fails.
     */
    private PropertyDescriptor pd;
    private Object o;

    public BeanSpinnerNumberModel(Object o, String name) {
        this.o = o;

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
    public E getValue() {
        if (pd != null) {
            try {
                // Read failures are printed and the method returns null instead of throwing.
                return (E) pd.getReadMethod().invoke(o, null);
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
                // The new value goes straight to the bean's setter, then listeners are notified; a
                // reflection failure skips the notification.
                pd.getWriteMethod().invoke(o, value);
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
            return ((Integer) getValue()).intValue() + 1;
        }
        return null;
    }

    @Override
    public Object getPreviousValue() {
        if (getValue() instanceof Integer) {
            // Decrements by exactly one, ignoring the superclass step; at Integer.MIN_VALUE the
            // int arithmetic wraps to Integer.MAX_VALUE.
            return ((Integer) getValue()).intValue() - 1;
        }
        return null;
    }
}
