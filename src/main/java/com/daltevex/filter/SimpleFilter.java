/*
 * Mutable filter that records, for each filtered object, the set of ids that filtered it; an
 * object stays filtered while any id remains. Listeners hear an event only when objects enter or
 * leave the filtered map, never when an id is merely added to or removed from an object that stays
 * filtered. Every mutator does nothing while the filter is disabled.
 */
package com.daltevex.filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SimpleFilter<E> extends AbstractMutableFilter<E> implements MutableIndexFilter<E> {

    private static final long serialVersionUID = -8732563010323502592L;

    /**
     * The mutators below never leave an empty set stored here, so a key that is present means at
     * least one id holds that object.
     */
    private final Map<E, Set<Object>> filtered = new HashMap<E, Set<Object>>();

    public SimpleFilter() {
    }

    public boolean isActive() {
        return !filtered.isEmpty();
    }

    public boolean isFiltered(E object) {
        return filtered.containsKey(object);
    }

    public void clearFilter() {
        if (isEnabled() && isActive()) {
            // The keys are copied first because the key set is a view that clear would empty
            // before the event is built.
            final Set<E> changes = new HashSet<E>();
            changes.addAll(filtered.keySet());
            filtered.clear();
            notifyFilteredChanged(new SimpleFilterEvent<E>(this, changes));
        }
    }

    public void clearFilter(Object id) {
        if (isEnabled() && isActive()) {
            // Objects are collected first and removed after the loop, since removing map entries
            // while iterating the key set would fail fast with ConcurrentModificationException.
            final List<E> toRemove = new ArrayList<E>();
            for (final E object : filtered.keySet()) {
                final Set set = filtered.get(object);
                if (set.contains(id)) {
                    set.remove(id);
                    if (set.isEmpty()) {
                        toRemove.add(object);
                    }
                }
            }
            if (!toRemove.isEmpty()) {
                final Set<E> changes = new HashSet<E>();
                for (E e : toRemove) {
                    changes.add(e);
                    filtered.remove(e);
                }
                notifyFilteredChanged(new SimpleFilterEvent<E>(this, changes));
            }
        }
    }

    public boolean isFiltered(E object, Object id) {
        if (filtered.containsKey(object)) {
            final Set<Object> set = filtered.get(object);
            return set != null ? set.contains(id) : false;
        } else {
            return false;
        }
    }

    /**
     * True only when id is the sole reason: ids {a} with id a gives true, while {a, b} gives
     * false.
     */
    public boolean isOnlyFiltered(E object, Object id) {
        if (filtered.containsKey(object)) {
            final Set<Object> set = filtered.get(object);
            return (set != null) && (set.size() == 1) && (set.contains(id));
        } else {
            return false;
        }
    }

    public int getFilteredCount() {
        return filtered.size();
    }

    public void setFiltered(E object, boolean filtered, Object id) {
        if (isEnabled()) {

            // Example: filtering x by a fires an event; filtering it by b then only adds b;
            // unfiltering by a silently leaves {b}; unfiltering by b removes x and fires.
            if (filtered) {
                if (!this.filtered.containsKey(object)) {
                    final Set<Object> set = new HashSet<Object>();
                    set.add(id);
                    this.filtered.put(object, set);
                    final Set<E> changes = new HashSet<E>();
                    changes.add(object);
                    notifyFilteredChanged(new SimpleFilterEvent<E>(this, changes));
                } else {
                    final Set<Object> set = this.filtered.get(object);
                    set.add(id);
                }
            } else {
                if (this.filtered.containsKey(object)) {
                    final Set set = this.filtered.get(object);
                    set.remove(id);
                    if (set.isEmpty()) {
                        this.filtered.remove(object);
                        final Set<E> changes = new HashSet<E>();
                        changes.add(object);
                        notifyFilteredChanged(new SimpleFilterEvent<E>(this, changes));
                    }
                }
            }

        }
    }

    public void setFilteredIterable(Iterable<E> objects, boolean filtered, Object id) {
        if (isEnabled()) {
            // Changes is a set, so an object listed twice in the iterable appears once in the
            // single event.
            final Set<E> changes = new HashSet<E>();
            for (E object : objects) {
                if (filtered) {
                    if (!this.filtered.containsKey(object)) {
                        this.filtered.put(object, new HashSet<Object>());
                        changes.add(object);
                    }
                    this.filtered.get(object).add(id);
                } else if (this.filtered.containsKey(object)) {
                    final Set<Object> set = this.filtered.get(object);
                    set.remove(id);
                    if (set.isEmpty()) {
                        this.filtered.remove(object);
                        changes.add(object);
                    }
                }
            }
            if (!changes.isEmpty()) {
                notifyFilteredChanged(new SimpleFilterEvent<E>(this, changes));
            }
        }
    }

    public void clearFilterBy(Object id) {
        clearFilter(id);
    }

    /**
     * Iterates the live key set, so changing the filter during iteration makes the iterator fail
     * fast.
     */
    public Iterator<E> iterator() {
        return filtered.keySet().iterator();
    }
}
