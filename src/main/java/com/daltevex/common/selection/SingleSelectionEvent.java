/*
 * Describes one change of a single-selection model. It keeps the previous and current selections
 * with flags saying whether each was active. The set of affected elements is derived from them
 * when first requested.
 */
package com.daltevex.common.selection;

import java.util.HashSet;

public class SingleSelectionEvent<E> extends AbstractSelectionEvent<E> {

	private final SingleSelection<E> model;

	private final boolean previousActive;
	private final boolean currentActive;

	private final E previousSelection;
	private final E currentSelection;

	private HashSet affected;

	public SingleSelectionEvent(SingleSelection<E> model, boolean previousActive, boolean currentActive,
								E previousSelection, E currentSelection) {
		this.model = model;
		this.previousActive = previousActive;
		this.currentActive = currentActive;
		this.previousSelection = previousSelection;
		this.currentSelection = currentSelection;
	}

	public SingleSelection<E> getModel() {
		return model;
	}

	public E getPreviousSelection() {
		return previousSelection;
	}

	public E getCurrentSelection() {
		return currentSelection;
	}

	public boolean isAffected(E e) {
		// Checks both selections regardless of the active flags, so it can be true for an element
		// that getAffected omits; e must be non-null.
		return e.equals(previousSelection)
				|| e.equals(currentSelection);
	}

	public Iterable<E> getAffected() {
		if (affected == null) {
			// Built once and cached; because it is a HashSet, an unchanged selection appears only
			// once.
			affected = new HashSet();
			if (previousActive) {
				affected.add(previousSelection);
			}
			if (currentActive) {
				affected.add(currentSelection);
			}
		}

		return affected;
	}

	public String toString() {
		final StringBuffer buffer = new StringBuffer("SingleSelectionEvent" + "{");
		buffer.append("previousSelection=").append(previousSelection);
		buffer.append(", currentSelection=").append(currentSelection);
		buffer.append('}');
		return buffer.toString();
	}
}
