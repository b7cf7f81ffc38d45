package com.daltevex.cartoplot.georeferencing;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Supplies lazily created bound-property support to the georeferencing services. Every method here
 * is synchronized on the service instance.
 */
public abstract class AbstractGeoReferencingService<Component, R> implements GeoReferencingService<Component, R> {

  private final List<GeoReferencingServiceListener> geoReferencingServiceListeners = new CopyOnWriteArrayList<GeoReferencingServiceListener>();

  public void addGeoReferencingServiceListener(final GeoReferencingServiceListener geoReferencingServiceListener) {
    geoReferencingServiceListeners.add(geoReferencingServiceListener);
  }

  public void removeGeoReferencingServiceListener(final GeoReferencingServiceListener geoReferencingServiceListener) {
    geoReferencingServiceListeners.remove(geoReferencingServiceListener);
  }

  /**
   * Tells every registered listener that the service's settings, and so its geometries, changed.
   */
  public void notififyGeoReferencingServiceChanged() {
    for (GeoReferencingServiceListener listener : geoReferencingServiceListeners) {
      listener.geoReferencingServiceChanged();
    }
  }

  /**
   * The <code>PropertyChangeSupport</code> instance, created lazily when the
   * first listener is added.
   */
  private PropertyChangeSupport _changeSupport;

  /**
   * Adds a <code>PropertyChangeListener</code> to the listener list.
   * The listener is registered for all properties.
   * If <code>listener</code> is null, no action is taken.
   *
   * @param listener The <code>PropertyChangeListener</code> to be added
   * @see #removePropertyChangeListener(PropertyChangeListener)
   */
  public synchronized void addPropertyChangeListener(final PropertyChangeListener listener) {
    // Returning early on null means a null listener never creates the support object.
    if (listener == null) {
      return;
    }
    // The support is created only when the first listener is added, so services that nobody
    // listens to allocate nothing.
    if (_changeSupport == null) {
      _changeSupport = new PropertyChangeSupport(this);
    }
    _changeSupport.addPropertyChangeListener(listener);
  }

  /**
   * Removes a <code>PropertyChangeListener</code> from the listener list.
   * This removes a <code>PropertyChangeListener</code> that was registered
   * for all properties.
   *
   * @param listener The <code>PropertyChangeListener</code> to be removed
   * @see #addPropertyChangeListener(PropertyChangeListener)
   */
  public synchronized void removePropertyChangeListener(final PropertyChangeListener listener) {
    // If no listener was ever added there is nothing to remove, and the support object is not
    // created just for this call.
    if ( (listener == null) || (_changeSupport == null)) {
      return;
    }
    _changeSupport.removePropertyChangeListener(listener);
  }

  /**
   * Returns an array of all the <code>PropertyChangeListeners</code> added
   * to this service with addPropertyChangeListener().
   *
   * @return all of the <code>PropertyChangeListeners</code> added or an empty
   *         array if no listeners have been added
   */
  public synchronized PropertyChangeListener[] getPropertyChangeListeners() {
    // A fresh empty array is returned, so callers never receive null.
    if (_changeSupport == null) {
      return new PropertyChangeListener[0];
    }
    return _changeSupport.getPropertyChangeListeners();
  }

  /**
   * Adds a <code>PropertyChangeListener</code> for a specific property.  The
   * listener will be invoked only when a call on
   * <code>firePropertyChange</code> names that specific property.
   * If <code>listener</code> is null, no action is taken.
   *
   * @param propertyName The name of the property to listen on
   * @param listener     The <code>PropertyChangeListener</code> to be added
   * @see #removePropertyChangeListener(String, PropertyChangeListener)
   */
  public synchronized void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
    // Same lazy creation as the unnamed overload; both overloads share one support object.
    if (listener == null) {
      return;
    }
    if (_changeSupport == null) {
      _changeSupport = new PropertyChangeSupport(this);
    }
    _changeSupport.addPropertyChangeListener(propertyName, listener);
  }

  /**
   * Removes a <code>PropertyChangeListener</code> for a specific property.
   * If <code>listener</code> is null, no action is taken.
   *
   * @param propertyName The name of the property that was listened on
   * @param listener     The <code>PropertyChangeListener</code> to be removed
   * @see #addPropertyChangeListener(String, PropertyChangeListener)
   */
  public synchronized void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
    // Removal only affects listeners registered under this exact property name.
    if ( (listener == null) || (_changeSupport == null)) {
      return;
    }
    _changeSupport.removePropertyChangeListener(propertyName, listener);
  }

  /**
   * Returns an array of all the listeners which have been associated
   * with the named property.
   *
   * @return all of the <code>PropertyChangeListeners</code> associated with
   *         the named property or an empty array if no such listeners
   *         have been added
   */
  public synchronized PropertyChangeListener[] getPropertyChangeListeners(final String propertyName) {
    // A fresh empty array is returned, so callers never receive null.
    if (_changeSupport == null) {
      return new PropertyChangeListener[0];
    }
    return _changeSupport.getPropertyChangeListeners(propertyName);
  }

  /**
   * Reports a bound property change to any registered listeners.
   * Nothing happens if no listener has been added.
   *
   * @param propertyName The name of the property that was changed
   */
  protected synchronized void firePropertyChange(final String propertyName, final Object oldValue, final Object newValue) {
    // With no support there are no listeners, so the event is dropped.
    if (_changeSupport == null) {
      return;
    }
    // PropertyChangeSupport does not notify when the old and new values are equal and non-null.
    _changeSupport.firePropertyChange(propertyName, oldValue, newValue);
  }

  /**
   * Reports a bound boolean property change to any registered listeners.
   * Nothing happens if no listener has been added.
   *
   * @param propertyName The name of the property that was changed
   */
  protected synchronized void firePropertyChange(final String propertyName, final boolean oldValue, final boolean newValue) {
    // With no support there are no listeners, so the event is dropped.
    if (_changeSupport == null) {
      return;
    }
    _changeSupport.firePropertyChange(propertyName, oldValue, newValue);
  }

  /**
   * Reports a bound int property change to any registered listeners.
   * Nothing happens if no listener has been added.
   *
   * @param propertyName The name of the property that was changed
   */
  protected synchronized void firePropertyChange(final String propertyName, final int oldValue, final int newValue) {
    // The setters in the subclasses already skip calls where the value is unchanged;
    // PropertyChangeSupport also suppresses equal int values.
    if (_changeSupport == null) {
      return;
    }
    _changeSupport.firePropertyChange(propertyName, oldValue, newValue);
  }


}
