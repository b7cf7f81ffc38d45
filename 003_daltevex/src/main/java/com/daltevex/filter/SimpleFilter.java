/*
 * Tracks which elements are hidden by keeping, for each filtered element, the set of owners that
 * asked for it, so an element stays filtered until every owner has released it. Mutators change
 * the owner sets and fire one SimpleFilterEvent listing the elements that newly became filtered or
 * unfiltered. Adding a second owner, or removing one of several, fires nothing. All mutators do
 * nothing while the filter is disabled. The element-to-owners map is the only state, shared by the
 * queries, the mutators and the iterator.
 */
package com.daltevex.filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class SimpleFilter<E> extends AbstractMutableFilter<E> {

	/**
	 * Maps each filtered element to a HashSet of owners; an entry exists only while its set is
	 * non-empty, so key presence alone means filtered.
	 */
	private final HashMap locksByElement = new HashMap();

	public final boolean isActive() {
		return !locksByElement.isEmpty();
	}

	public final boolean isFiltered(E o) {
		return locksByElement.containsKey(o);
	}

	public final void clearFilter() {
		if (isEnabled() && isActive()) {
			// The keys are copied before clear() because the key set is a live view and would
			// already be empty when listeners read the event.
			Set filteredEvents = new HashSet();
			filteredEvents.addAll(locksByElement.keySet());
			locksByElement.clear();

			notifyFilteredChanged(new SimpleFilterEvent<E>(this, Collections.<E>emptySet(), filteredEvents));
		}
	}

	public final void clearFilterBy(Object owner) {
		if (isEnabled() && isActive()) {
			List emptyLockEvents = new ArrayList();
			Set locks;
			// This first pass only removes the owner and collects emptied keys, because removing
			// map keys while iterating the key set would throw ConcurrentModificationException.
			for (Object o : locksByElement.keySet()) {
				locks = (Set) locksByElement.get(o);
				if (locks.contains(owner)) {
					locks.remove(owner);
					if (locks.isEmpty()) {
						emptyLockEvents.add(o);
					}
				}
			}

			if (!emptyLockEvents.isEmpty()) {
				Set unfilteredEvents = new HashSet();
				for (Object o : emptyLockEvents) {
					unfilteredEvents.add(o);
					locksByElement.remove(o);
				}

				notifyFilteredChanged(new SimpleFilterEvent<E>(this, Collections.<E>emptySet(), unfilteredEvents));
			}
		}
	}

	public final boolean isFilteredBy(E o, Object owner) {
		if (locksByElement.containsKey(o)) {
			Set locks = (Set) locksByElement.get(o);
			return locks != null && locks.contains(owner);
		} else {
			return false;
		}
	}

	public final int getFilteredCount() {
		return locksByElement.size();
	}

	public final void setFiltered(E e, boolean filter, Object owner) {
		if (isEnabled()) {
			if (filter) {
				// For example, a first owner A creates the entry and fires a filtered event for e;
				// a later owner B only joins the existing set, so nothing is fired.
				if (!locksByElement.containsKey(e)) {
					HashSet locks = new HashSet();
					locks.add(owner);
					locksByElement.put(e, locks);

					HashSet filteredEvents = new HashSet<E>();
					filteredEvents.add(e);

					notifyFilteredChanged(new SimpleFilterEvent<E>(this, filteredEvents, Collections.<E>emptySet()));
				} else {
					Set locks = (Set) locksByElement.get(e);
					locks.add(owner);
				}
			} else {
				if (locksByElement.containsKey(e)) {
					Set locks = (Set) locksByElement.get(e);
					locks.remove(owner);
					// With owners A and B, releasing A leaves B and e stays filtered silently;
					// releasing B as well empties the set, drops the entry and fires.
					if (locks.isEmpty()) {
						locksByElement.remove(e);

						HashSet unfilteredEvents = new HashSet<E>();
						unfilteredEvents.add(e);

						notifyFilteredChanged(new SimpleFilterEvent<E>(this, Collections.<E>emptySet(), unfilteredEvents));
					}
				}
			}
		}
	}

	public final void setFilteredIterable(Iterable<E> events, boolean filter, Object owner) {
		if (isEnabled()) {
			// Collects only elements whose state actually flipped, so one event covers the whole
			// batch; a batch that only adjusts owner sets fires nothing.
			Set affectedEvents = new HashSet();

			for (Object object : events) {
				if (filter) {
					if (!locksByElement.containsKey(object)) {
						HashSet locks = new HashSet();
						locks.add(owner);
						locksByElement.put(object, locks);
						affectedEvents.add(object);
					} else {
						Set locks = (Set) locksByElement.get(object);
						locks.add(owner);
					}
				} else {
					if (locksByElement.containsKey(object)) {
						Set locks = (Set) locksByElement.get(object);
						locks.remove(owner);
						if (locks.isEmpty()) {
							locksByElement.remove(object);
							affectedEvents.add(object);
						}
					}
				}
			}

			if (affectedEvents.size()>0) {
				if (filter) {
					notifyFilteredChanged(new SimpleFilterEvent<E>(this, affectedEvents, Collections.<E>emptySet()));
				} else {
					notifyFilteredChanged(new SimpleFilterEvent<E>(this, Collections.<E>emptySet(), affectedEvents));
				}
			}
		}
	}

	public final void setFilteredState(Iterable<E> filtered, Iterable<E> unfiltered, Object owner) {
		if (isEnabled()) {
			Set filteredEvents = new HashSet();
			Set unfilteredEvents = new HashSet();

			// Filtered elements are handled before unfiltered ones, so an element in both lists
			// that only this owner locks ends up unfiltered and appears in both sets of the single
			// event.
			for (Object object : filtered) {
				if (!locksByElement.containsKey(object)) {
					HashSet locks = new HashSet();
					locks.add(owner);
					locksByElement.put(object, locks);
					filteredEvents.add(object);
				} else {
					Set locks = (Set) locksByElement.get(object);
					locks.add(owner);
				}
			}
			for (Object o : unfiltered) {
				if (locksByElement.containsKey(o)) {
					Set locks = (Set) locksByElement.get(o);
					locks.remove(owner);
					if (locks.isEmpty()) {
						locksByElement.remove(o);
						unfilteredEvents.add(o);
					}
				}
			}

			if (filteredEvents.size()>0 || unfilteredEvents.size()>0) {
				notifyFilteredChanged(new SimpleFilterEvent<E>(this, filteredEvents, unfilteredEvents));
			}
		}
	}

	public final Iterator<E> iterator() {
		// Walks the live key set of the map, so the filter must not change while this iterator is
		// in use.
		return locksByElement.keySet().iterator();
	}

}
