package com.daltevex.application.cartoplot.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * An abstract CartoPlotModel with an implementation of the PropertyChangeListener feature.
 */
public abstract class AbstractCartoPlotModel implements CartoPlotModel {
    /**
     * Created lazily on the first non-null listener, so models with no listeners carry no support
     * object and every fire method returns early.
     */
    private PropertyChangeSupport _changeSupport;

    /**
     * Add a PropertyChangeListener for events fired by this object.
     *
     * @param listener
     */
    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
        // Null listeners are ignored instead of being stored.
        if (listener == null) {
            return;
        }
        if (_changeSupport == null) {
            _changeSupport = new PropertyChangeSupport(this);
        }
        _changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Remove a PropertyChangeListener that was previously registered with addPropertyChangeListener.
     *
     * @param listener
     */
    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
        // Removing before any listener was added, or removing null, does nothing.
        if (listener == null || _changeSupport == null) {
            return;
        }
        _changeSupport.removePropertyChangeListener(listener);
    }


    /**
     * Return the PropertyChangeListener(s) currently registered.  The returned array is a copy of
     * the list and will not be changed by subsequent calls.
     *
     * @return array of PropertyChangeListener objects
     */
    public synchronized PropertyChangeListener[] getPropertyChangeListeners() {
        if (_changeSupport == null) {
            // A fresh empty array, never null, so callers can iterate without a check.
            return new PropertyChangeListener[0];
        } else {
            return _changeSupport.getPropertyChangeListeners();
        }
    }

    /**
     * Add a PropertyChangeListener for a specific property.  The listener will be invoked only
     * when a call on firePropertyChange names that specific property.
     *
     * @param propertyName
     * @param listener
     */
    public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        if (listener == null) {
            return;
        }
        if (_changeSupport == null) {
            _changeSupport = new PropertyChangeSupport(this);
        }
        _changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    /**
     * Remove a PropertyChangeListener for a specific property.
     *
     * @param propertyName
     * @param listener
     */
    public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        if (listener == null || _changeSupport == null) {
            return;
        }
        _changeSupport.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Return an array of listeners that are registered on the given property.
     *
     * @param propertyName
     * @return array of PropertyChangeListener objects
     */
    public synchronized PropertyChangeListener[] getPropertyChangeListeners(String propertyName) {
        if (_changeSupport == null) {
            return new PropertyChangeListener[0];
        } else {
            return _changeSupport.getPropertyChangeListeners(propertyName);
        }
    }


    /**
     * Synchronized with registration so a fire cannot race with the lazy creation of the support
     * object.
     */
    protected synchronized void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        if (_changeSupport == null) {
            return;
        }
        _changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * PropertyChangeSupport skips firing when old and new values are equal, for this and the int
     * overload alike.
     */
    protected synchronized void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        if (_changeSupport == null) {
            return;
        }
        _changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    protected synchronized void firePropertyChange(String propertyName, int oldValue, int newValue) {
        if (_changeSupport == null) {
            return;
        }
        _changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }
}
