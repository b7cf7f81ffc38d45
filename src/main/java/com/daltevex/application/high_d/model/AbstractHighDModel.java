/*
 * Gives HighDModel implementations bean-style property change notification that is created only
 * when needed. Listeners, for the whole model or for one property name, are held in one
 * PropertyChangeSupport whose event source is the model itself. That support object is created
 * only by the first non-null listener added. Until then every remove, query and fire call checks
 * for it and does nothing, or returns an empty array.
 */
package com.daltevex.application.high_d.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class AbstractHighDModel<R, C> implements HighDModel<R, C> {
    /**
     * Stays null until a listener is registered; every method is synchronized on the model, so
     * creating and using this field cannot race.
     */
    private PropertyChangeSupport _changeSupport;

    public synchronized void addPropertyChangeListener(final PropertyChangeListener listener) {
        if (listener == null) {
            return;
        }
        if (_changeSupport == null) {
            _changeSupport = new PropertyChangeSupport(this);
        }
        _changeSupport.addPropertyChangeListener(listener);
    }

    public synchronized void removePropertyChangeListener(final PropertyChangeListener listener) {
        if ((listener == null) || (_changeSupport == null)) {
            return;
        }
        _changeSupport.removePropertyChangeListener(listener);
    }

    public synchronized PropertyChangeListener[] getPropertyChangeListeners() {
        if (_changeSupport == null) {
            return new PropertyChangeListener[0];
        }
        return _changeSupport.getPropertyChangeListeners();
    }

    public synchronized void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        if (listener == null) {
            return;
        }
        if (_changeSupport == null) {
            _changeSupport = new PropertyChangeSupport(this);
        }
        _changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public synchronized void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        if ((listener == null) || (_changeSupport == null)) {
            return;
        }
        _changeSupport.removePropertyChangeListener(propertyName, listener);
    }

    public synchronized PropertyChangeListener[] getPropertyChangeListeners(final String propertyName) {
        if (_changeSupport == null) {
            return new PropertyChangeListener[0];
        }
        return _changeSupport.getPropertyChangeListeners(propertyName);
    }

    /**
     * Listeners run while the model's monitor is still held, so a listener that blocks delays
     * every other synchronized call on this model. PropertyChangeSupport skips the event when the
     * old and new values are equal and non-null.
     */
    protected synchronized void firePropertyChange(final String propertyName, final Object oldValue, final Object newValue) {
        if (_changeSupport == null) {
            return;
        }
        _changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * These primitive overloads let subclasses fire boolean or int changes without boxing at the
     * call site. The same equal-values rule applies, so firing 3 to 3 notifies no one.
     */
    protected synchronized void firePropertyChange(final String propertyName,
                                                   final boolean oldValue,
                                                   final boolean newValue) {
        if (_changeSupport == null) {
            return;
        }
        _changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    protected synchronized void firePropertyChange(final String propertyName, final int oldValue, final int newValue) {
        if (_changeSupport == null) {
            return;
        }
        _changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }
}
