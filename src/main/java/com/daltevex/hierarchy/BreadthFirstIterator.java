/*
 * Walks a hierarchy level by level from a start node, which is returned first. A queue holds
 * iterators over sibling lists. next takes an element from the head iterator, drops that iterator
 * once it runs out, and queues an iterator over the element's children. For a node A with children
 * B and C, where B has child D, the order is A, B, C, D.
 */
package com.daltevex.hierarchy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

final class BreadthFirstIterator<T> implements Iterator<T> {

	protected final Queue<Iterator<T>> queue;

	private final Hierarchy<T> hierarchy;

	//////////////////////////////////////////////////////////////////////////
	// Constructors
	//////////////////////////////////////////////////////////////////////////

	public BreadthFirstIterator(Hierarchy<T> hierarchy, T treeNode) {
		this.hierarchy = hierarchy;

		List<T> nodes = new ArrayList<T>(1);
		nodes.add(treeNode);

		// Initialize the queue
		queue = new Queue<Iterator<T>>();
		queue.add(nodes.iterator());
	}

	//////////////////////////////////////////////////////////////////////////
	// Methods of the Iterator interface
	//////////////////////////////////////////////////////////////////////////

	public final boolean hasNext() {
		// Checking only the head is enough because an iterator is queued only when it has elements
		// and is removed as soon as it runs out.
		return !queue.isEmpty()
				&& queue.peek().hasNext();
	}

	public final T next() {
		// When the walk is finished, peek throws NoSuchElementException, as the Iterator contract
		// requires.
		Iterator<T> it = queue.peek();
		T retval = it.next();

		Iterator<T> child = hierarchy.getChildren(retval).iterator();

		if (!it.hasNext()) {
			queue.remove();
		}

		// Queue the children of the returned node
		if (child.hasNext()) {
			queue.add(child);
		}

		return retval;
	}

	public final void remove() {
		throw new UnsupportedOperationException();
	}

	//////////////////////////////////////////////////////////////////////////
	// Internal classes
	//////////////////////////////////////////////////////////////////////////

	/** Quick and dirty implementation of a linkedlist queue. */
	final class Queue <O> {
		QNode<O> head; // null if empty
		QNode<O> tail;

		public final boolean isEmpty() {
			return head == null;
		}

		/**
		 * Appends at the tail in constant time; the first element makes head and tail the same
		 * node.
		 */
		public final void add(O iterator) {
			if (head == null) {
				head = tail = new QNode<O>(iterator, null);
			} else {
				tail.next = new QNode<O>(iterator, null);
				tail = tail.next;
			}
		}

		public final O peek() {
			if (head == null) {
				throw new NoSuchElementException("No more elements");
			}

			return head.object;
		}

		public final void remove() {
			if (head == null) {
				throw new NoSuchElementException("No more elements");
			}

			O retval = head.object;
			QNode<O> oldhead = head;
			head = head.next;

			// Resetting tail when the queue empties makes the next add start a new chain instead
			// of linking onto a removed node.
			if (head == null) {
				tail = null;
			} else {
				oldhead.next = null;
			}
		}

		//////////////////////////////////////////////////////////////////////////
		// Internal classes
		//////////////////////////////////////////////////////////////////////////

		/** Linked list of the queue. */
		final class QNode<O> {
			public final O object;
			public QNode<O> next;

			public QNode(O object, QNode<O> next) {
				this.object = object;
				this.next = next;
			}
		}
	}

}
