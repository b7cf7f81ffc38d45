/*
 * Keeps one RenderingHints map and a listener list; both setters change the hints and then call
 * every listener synchronously on the caller's thread. Weak registrations are wrapped so that,
 * once the target listener has been garbage collected, the wrapper removes itself the next time a
 * change is announced.
 */
package com.daltevex.util.java2d;

import java.awt.RenderingHints;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleRenderingHintsModel implements RenderingHintsModel {
    private RenderingHints renderingHints;
    private final List<RenderingHintsListener> listeners;

    public SimpleRenderingHintsModel() {
        renderingHints = new RenderingHints(new HashMap());
        // Iteration walks a snapshot, so a weak wrapper can remove itself from inside the
        // notification loop without a ConcurrentModificationException.
        listeners = new CopyOnWriteArrayList<RenderingHintsListener>();
    }

    public void setRenderingHint(RenderingHints.Key key, Object value) {
        renderingHints.put(key, value);
        notifyRenderingHintsChanged(new RenderingHintsEvent(this, this));
    }

    public void setRenderingHints(RenderingHints renderingHints) {
        // Stores the given object itself, not a copy; getRenderingHints also returns the live map,
        // and edits made through either reference send no notification.
        this.renderingHints = renderingHints;
        notifyRenderingHintsChanged(new RenderingHintsEvent(this, this));
    }

    public RenderingHints getRenderingHints() {
        return renderingHints;
    }

    public void addRenderingHintsListener(RenderingHintsListener listener) {
        listeners.add(listener);
    }

    public void addWeakRenderingHintsListener(RenderingHintsListener listener) {
        listeners.add(new WeakRenderingHintsListener(listener));
    }

    public void removeRenderingHintsListener(RenderingHintsListener listener) {
        listeners.remove(listener);
    }

    private void notifyRenderingHintsChanged(RenderingHintsEvent event) {
        for (RenderingHintsListener listener : listeners) {
            listener.renderingHintsChanged(event);
        }
    }

    private class WeakRenderingHintsListener implements RenderingHintsListener {
        private final WeakReference<RenderingHintsListener> l_ref;

        public WeakRenderingHintsListener(RenderingHintsListener listener) {
            l_ref = new WeakReference<RenderingHintsListener>(listener);
        }

        public void renderingHintsChanged(RenderingHintsEvent event) {
            RenderingHintsListener l = l_ref.get();
            if (l != null) {
                l.renderingHintsChanged(event);
            } else {
                // Removes the wrapper, which is the object actually held in the list.
                removeRenderingHintsListener(this);
            }
        }
    }
}
