/*
 * Binds a spinner to one named property of an object, reading and writing it through the getter
 * and setter found by JavaBeans introspection. When the object implements PropertyChange, a
 * listener on that property name calls fireStateChanged so outside edits reach the spinner.
 * setValue and both stepping methods read through getValue, and only Integer values step.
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

import javax.swing.AbstractSpinnerModel;

public class BeanSpinnerModel<E> extends AbstractSpinnerModel {

    /**
     * Stays null when no property has the given name or introspection fails, so getValue then
     * returns null.
     */
    private PropertyDescriptor pd;
    private Object o;

    public BeanSpinnerModel(Object o, String name) {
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
                // A null argument array calls the zero-argument getter; reflection failures are
                // printed and end in the null return below.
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
        // Writes and notifies only when the current value is not the same object as value.
        if (getValue() != value) {
            try {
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
            // Example: 7 steps to 8; a non-Integer yields null, which a spinner treats as having
            // no next value.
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
