/*
 * Keeps the listener list of a mutable 2D screen transform and notifies it. Listeners are held
 * directly or through weak wrappers. A weak wrapper whose referent has been collected removes
 * itself the next time an event reaches it. Mutations synchronize on the list, while notifying
 * iterates the copy-on-write snapshot.
 */
package com.daltevex.transform;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractMutableTwoDScreenTransform implements MutableTwoDScreenTransform {
    /**
     * Iteration over a copy-on-write list sees a snapshot, so a wrapper that removes itself during
     * notifyTransformChanged cannot disturb the running loop.
     */
    private final List<ScreenTransformListener> listeners;

    protected AbstractMutableTwoDScreenTransform() {
        listeners = new CopyOnWriteArrayList<ScreenTransformListener>();
    }

    public void addScreenTransformListener(ScreenTransformListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }


    /**
     * Only a weak reference is kept, so the caller must hold the listener strongly or it
     * disappears after a collection.
     */
    public void addWeakScreenTransformListener(ScreenTransformListener listener) {
        synchronized (listeners) {
            WeakScreenTransformListener weakListener = new WeakScreenTransformListener(listener);
            listeners.add(weakListener);
        }
    }

    /**
     * A wrapper passed in, as from its own cleanup, is removed by identity. Otherwise every entry
     * is compared with equals, weak ones by their referent. The last match found is the one
     * removed, so a listener added twice needs two calls.
     */
    public void removeScreenTransformListener(ScreenTransformListener listener) {
        synchronized (listeners) {
            if (listener instanceof WeakScreenTransformListener) {
                boolean removed = listeners.remove(listener);
                assert removed : listener;
            } else {
                ScreenTransformListener toRemove = null;

                for (ScreenTransformListener screenTransformListener : listeners) {
                    ScreenTransformListener comparable;
                    if (screenTransformListener instanceof WeakScreenTransformListener) {
                        comparable = ((WeakScreenTransformListener) screenTransformListener).getReference();
                    } else {
                        comparable = screenTransformListener;
                    }

                    if (listener.equals(comparable)) {
                        toRemove = screenTransformListener;
                    }
                }

                if (toRemove != null) {
                    boolean removed = listeners.remove(toRemove);
                    assert removed : listener;
                }
            }
        }
    }

    public void removeScreenTransformListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    /**
     * Not synchronized: listeners added or removed during a notification do not affect the
     * snapshot being walked.
     */
    protected void notifyTransformChanged(ScreenTransformEvent event) {
        for (ScreenTransformListener listener : listeners) {
            listener.transformChanged(event);
        }
    }

    /**
     * Inherits identity equality, which is why removeScreenTransformListener removes a wrapper
     * directly instead of comparing referents.
     */
    private class WeakScreenTransformListener implements ScreenTransformListener {
        private final WeakReference<ScreenTransformListener> l_ref;

        public WeakScreenTransformListener(ScreenTransformListener listener) {
            l_ref = new WeakReference<ScreenTransformListener>(listener);
        }

        @Override
        public void transformChanged(ScreenTransformEvent event) {
            ScreenTransformListener l = getReference();
            if (l != null) {
                l.transformChanged(event);
            } else {
                // Once the referent is collected, the first event it sees removes it, and later
                // events skip it.
                removeScreenTransformListener(this);
            }
        }

        private ScreenTransformListener getReference() {
            return l_ref.get();
        }

        @Override
        public String toString() {
            ScreenTransformListener l = getReference();
            if (l != null) {
                return "Weak[" + l + "]";
            } else {
                return super.toString();
            }
        }
    }
}
