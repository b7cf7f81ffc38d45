/*
 * Holds two listener lists, one with strong references and one with weak ones, and notifies the
 * strong ones first on each change. Weakly held listeners whose referents were collected are
 * pruned as notification reaches them; copy-on-write lists allow that removal mid-iteration.
 */
package com.daltevex.palette;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the palettes: keeps the listeners, some of them weakly, and tells them of changes.
 */
public abstract class AbstractPalette<Color> implements Palette<Color> {

    private final List<PaletteListener> listeners = new CopyOnWriteArrayList<PaletteListener>();

    /**
     * A weak reference here does not keep the listener alive, so it need not be removed
     * explicitly.
     */
    private final List<WeakReference<PaletteListener>> weakListeners = new CopyOnWriteArrayList<WeakReference<PaletteListener>>();

    public void addPaletteListener(PaletteListener paletteListener) {
        listeners.add(paletteListener);
    }

    public void addWeakPaletteListener(PaletteListener paletteListener) {
        weakListeners.add(new WeakReference<PaletteListener>(paletteListener));
    }

    public void removePaletteListener(PaletteListener paletteListener) {
        listeners.remove(paletteListener);
        for (WeakReference<PaletteListener> ref : weakListeners) {
            // Weak entries match by identity and every match goes, while the strong list drops
            // only one entry equal to the listener.
            if (ref.get() == paletteListener) {
                weakListeners.remove(ref);
            }
        }
    }

    protected void notifyPaletteChanged(PaletteEvent event) {
        for (PaletteListener listener : listeners) {
            listener.paletteChanged(event);
        }
        for (WeakReference<PaletteListener> ref : weakListeners) {
            PaletteListener listener = ref.get();
            if (listener == null) {
                weakListeners.remove(ref);
            } else {
                listener.paletteChanged(event);
            }
        }
    }
}
