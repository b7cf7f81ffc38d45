/*
 * Base for filters that keeps an enabled flag and a list of change listeners, some held strongly
 * and some through weak wrappers. Subclasses call notifyFilteredChanged after a change. It walks a
 * copy-on-write snapshot of the list, so a wrapper whose listener has been collected can remove
 * itself during notification without disturbing the loop. Registration and removal lock on the
 * list, so the search-then-remove in removeFilterListener is not interleaved with other list
 * changes.
 */
package com.daltevex.filter;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

abstract public class AbstractFilter<E> implements Filter<E> {

    private static final long serialVersionUID = 6388032080849307737L;

    private boolean enabled = true;
    /**
     * Copy-on-write lets notification iterate without a lock. A weak wrapper is its own entry,
     * separate from any strong entry for the same listener.
     */
    private final List<FilterListener<E>> listeners = new CopyOnWriteArrayList<FilterListener<E>>();

    public boolean isEnabled() {
        return enabled;
    }

    protected void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
        }
    }

    public void addFilterListener(final FilterListener<E> listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void addWeakFilterListener(final FilterListener<E> listener) {
        synchronized (listeners) {
            listeners.add(new WeakFilterListener(listener));
        }
    }

    public void removeFilterListener(final FilterListener<E> listener) {
        synchronized (listeners) {
            if (listener instanceof WeakFilterListener) {
                final boolean removed = listeners.remove(listener);
                assert removed : listener;
            } else {
                // Matches the argument against either a strong entry or the referent of a weak
                // wrapper. If several entries match, the last one found is removed, and only one
                // entry is removed per call.
                FilterListener<E> toRemove = null;
                for (final FilterListener<E> filterListener : listeners) {
                    final FilterListener comparable;
                    if (filterListener instanceof WeakFilterListener) {
                        comparable = ((WeakFilterListener)filterListener).getReference();
                    } else {
                        comparable = filterListener;
                    }
                    if (listener.equals(comparable)) {
                        toRemove = filterListener;
                    }
                }
                if (toRemove != null) {
                    final boolean removed = listeners.remove(toRemove);
                    assert removed : listener;
                }
            }

        }
    }

    public void removeFilterListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    protected void notifyFilteredChanged(final FilterEvent<E> event) {
        for (final FilterListener<E> listener : listeners) {
            listener.filterChanged(event);
        }
    }

    /**
     * Holds its listener only weakly, so registering does not keep the listener alive. Once the
     * referent is collected, the next event removes this wrapper from the list instead of
     * delivering anything.
     */
    private class WeakFilterListener<E> implements FilterListener<E> {

        private final WeakReference<FilterListener<E>> reference;

        public WeakFilterListener(final FilterListener<E> listener) {
            reference = new WeakReference<FilterListener<E>>(listener);
        }

        public void filterChanged(final FilterEvent event) {
            final FilterListener<E> target = getReference();
            if (target != null) {
                target.filterChanged(event);
            } else {
                // The referenced listener has been garbage collected
                removeFilterListener((FilterListener) this);
            }
        }

        public FilterListener<E> getReference() {
            return reference.get();
        }
    }

}
