/*
 * Keeps the listeners of a mutable two-dimensional screen transform and lets subclasses tell them
 * about a change through notifyTransformChanged. A listener is held either directly or inside a
 * private wrapper that keeps only a weak reference to it. The wrapper forwards events while its
 * target is alive and removes itself from the list once the target has been collected. Adding,
 * removing and clearing synchronize on the list, while notification iterates it without taking
 * that lock.
 */
package com.daltevex.transform.twod;

import com.daltevex.common.collection.PluggableCollectionFactory;
import com.daltevex.transform.ScreenTransformEvent;
import com.daltevex.transform.ScreenTransformListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Abstract superclass of two-dimensional mutable transforms between the user space and the screen space.
 *
 * @see TwoDScreenTransform
 * @see MutableTwoDScreenTransform
 */
abstract public class AbstractMutableTwoDScreenTransform extends AbstractTwoDScreenTransform implements MutableTwoDScreenTransform {

    private final List<ScreenTransformListener> listeners = PluggableCollectionFactory.getInstance().copyOnWriteArrayList();

    protected AbstractMutableTwoDScreenTransform() {
    }

    @Override
    public void addScreenTransformListener(ScreenTransformListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void addWeakScreenTransformListener(ScreenTransformListener listener) {
        synchronized (listeners) {
            ScreenTransformListener weakListener = new WeakScreenTransformListener(listener);
            listeners.add(weakListener);
        }
    }

    @Override
    public void removeScreenTransformListener(ScreenTransformListener listener) {
        synchronized (listeners) {
            // Only the wrapper itself passes a WeakScreenTransformListener here, when it
            // unregisters itself, so it is matched by identity.
            if (listener instanceof WeakScreenTransformListener) {
                boolean removed = listeners.remove(listener);
                assert removed : listener;
            } else {
                ScreenTransformListener removeElement = null;
                // The whole list is scanned and the last match wins, so a listener added twice
                // loses only one entry per call.
                for (ScreenTransformListener l : listeners) {
                    ScreenTransformListener l2;
                    if (l instanceof WeakScreenTransformListener) {
                        l2 = ((WeakScreenTransformListener) l).getListener();
                    } else {
                        l2 = l;
                    }

                    // Weak entries are compared by their target, which is null once collected, so
                    // a plain listener still finds its weak registration.
                    if (listener.equals(l2)) {
                        removeElement = l;
                    }
                }

                if (removeElement != null) {
                    boolean removed = listeners.remove(removeElement);
                    assert removed : listener;
                }
            }
        }
    }

    @Override
    public void removeScreenTransformListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    /**
     * Called by subclasses after they change the transform, passing each listener the same event
     * in list order.
     */
    protected void notifyTransformChanged(final ScreenTransformEvent event) {
        for (ScreenTransformListener listener : listeners) {
            listener.transformChanged(event);
        }
    }

    private final class WeakScreenTransformListener implements ScreenTransformListener {

        private final WeakReference<ScreenTransformListener> listenerRef;
        private AbstractMutableTwoDScreenTransform owner;

        public WeakScreenTransformListener(ScreenTransformListener listener) {
            this.owner = AbstractMutableTwoDScreenTransform.this;
            this.listenerRef = new WeakReference<ScreenTransformListener>(listener);
        }

        @Override
        public final void transformChanged(ScreenTransformEvent event) {
            ScreenTransformListener listener = getListener();
            if (listener != null) {
                listener.transformChanged(event);
            } else {
                // A collected target's wrapper stays in the list until the next notification
                // reaches it.
                owner.removeScreenTransformListener(this);
            }
        }

        private ScreenTransformListener getListener() {
            return listenerRef.get();
        }

        @Override
        public final String toString() {
            ScreenTransformListener listener = getListener();
            if (listener != null) {
                return "Weak[" + listener + "]";
            } else {
                // Once the target is gone, the wrapper falls back to Object's default text.
                return super.toString();
            }
        }
    }
}
