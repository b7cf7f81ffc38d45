/*
 * Provides static helpers that build lazy Iterable views over arrays and other Iterables:
 * filtering by a Condition, mapping with a Converter, and chaining several sources in sequence.
 * Each view keeps its source and only does work when iterated, so later changes to a source show
 * up in later iterations. The make* methods copy the elements out into a list or array at call
 * time. All view iterators either refuse remove or do not define it.
 */
package com.daltevex.common.collection;

import com.daltevex.common.annotations.GwtIncompatible;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class Iterables {

    /**
     * Maps one element to another for convert; it is called once per element, each time next is
     * called.
     */
    public interface Converter<T,C> {
        C convert(T value);
    }

    /**
     * Keeps null elements as null instead of calling toString on them.
     */
    public static class ToStringConverter implements Converter<Object, String> {

        public String convert(Object value) {
            if (value != null) {
                return value.toString();
            } else {
                return null;
            }
        }

    }


    /**
     * Predicate used by conditional; true keeps the element.
     */
    public interface Condition<T> {
        boolean apply(T value);
    }

    /**
     * Elements are boxed one at a time during iteration; a null array iterates as empty.
     */
    public static Iterable<Integer> forIntArray(int... array) {
        return new IntArrayIterable(array);
    }

    /**
     * Wraps the array itself, so later writes to the array are visible to later iterations.
     */
    public static <T> Iterable<T> forArray(T... array) {
        return new ArrayIterable<T>(array);
    }

    /**
     * Removes every element equal to excludedValue, null included; see ExcludeValueCondition.
     */
    public static <T> Iterable<T> exclude(Iterable<T> original, T excludedValue) {
        return conditional(original, new ExcludeValueCondition<T>(excludedValue));
    }

    /**
     * Skips nulls; for example, [a, null, b] yields a, b.
     */
    public static <T> Iterable<T> nonNull(Iterable<T> original) {
        return conditional(original, new NonNullCondition<T>());
    }

    /**
     * Lazy: the condition runs during iteration, not here.
     */
    public static <T> Iterable<T> conditional(Iterable<T> original, Condition<? super T> condition) {
        return new FilteredIterable<T>(original, condition);
    }

    /**
     * Converts lazily on each next call; the source iterator's remove is not exposed.
     */
    public static <T, C> Iterable<C> convert(final Iterable<T> original, final Converter<? super T, C> converter) {
        // ConvertedIterable's type parameters are ordered result first, source second.
        return new ConvertedIterable<C,T>(original, converter);
    }

    /**
     * Safe to mark, because the array only becomes a List through Arrays.asList and is never
     * written to.
     */
    @SafeVarargs
    public static <E> Iterable<E> concatenate(Iterable<? extends E>... iterables) {
        // Wraps the varargs array as a fixed-size List backed by it.
        return concatenate(Arrays.asList(iterables));
    }

    /**
     * A fresh iterator over the list is taken for each iteration, so the list must not be
     * structurally changed while one is in progress.
     */
    public static <E> Iterable<E> concatenate(List<Iterable<? extends E>> iterables) {
        return new ConcatenatedIterable<E>(iterables);
    }

    /**
     * Reads the whole iterable at once; an endless source would never return.
     */
    public static <E> List<E> makeList(Iterable<? extends E> iter) {
        List<E> list = new ArrayList<E>();
        for (E item : iter) {
            list.add(item);
        }
        return list;
    }

    /**
     * Returns the same ArrayList that makeList builds.
     */
    public static <E> Collection<E> makeCollection(Iterable<E> iter) {
        return makeList(iter);
    }

    @SuppressWarnings("SuspiciousToArrayCall")
    public static <E> E[] makeArray(Iterable<E> iter) {
        // Built with no-argument toArray.
        return (E[]) makeList(iter).toArray();
    }

    /**
     * Array.newInstance creates an array whose runtime type is E[], sized to the list, so toArray
     * fills that array and returns it.
     */
    @GwtIncompatible
    public static <E> E[] makeTypedArray(Iterable<? extends E> iter, Class<E> type) {
        // The list comes first so that its size can set the array length.
        List<E> list = makeList(iter);
        //noinspection unchecked
        return list.toArray((E[])Array.newInstance(type, list.size()));
    }

    /**
     * Stateless; nonNull makes a new one on each call.
     */
    private static final class NonNullCondition<T> implements Condition<T> {

        private NonNullCondition() {
        }

        public final boolean apply(T value) {
            return value != null;
        }
    }


    /**
     * Uses equals for non-null elements and identity for null.
     */
    private static final class ExcludeValueCondition<T> implements Condition<T> {

        private final T excluded;

        public ExcludeValueCondition(T excludedValue) {
            this.excluded = excludedValue;
        }

        public final boolean apply(T candidate) {
            // A null element is kept only when the excluded value is non-null; for example,
            // excluding "x" from [null, "x"] yields [null].
            if (candidate == null) {
                return candidate != this.excluded;
            } else {
                // Uses the element's own equals, so a null excluded value never matches a non-null
                // element.
                return !candidate.equals(this.excluded);
            }
        }

    }


    /**
     * Iterates each listed Iterable in order, taking a fresh iterator from each one as it is
     * reached.
     */
    private static final class ConcatenatedIterable<E> implements Iterable<E> {

        /**
         * Raw reference to the caller's list, not a copy.
         */
        private final List iterables;

        public ConcatenatedIterable(List<Iterable<? extends E>> iterables) {
            this.iterables = iterables;
        }

        public final Iterator<E> iterator() {
            // Without this check, the ConcatenatingIterator constructor would call sources.next()
            // on an empty list and throw NoSuchElementException.
            if (iterables.isEmpty()) {
                return new EmptyIterator<E>();
            }

            // advance skips leading empty sources, so hasNext is exact from the start.
            return new ConcatenatingIterator().advance();
        }

        /**
         * Used only for an empty list of sources; hasNext is always false.
         */
        private static final class EmptyIterator<E> implements Iterator<E> {

            public final boolean hasNext() {
                return false;
            }

            public final E next() {
                return null;
            }
        }


        /**
         * Invariant after each advance: either current has an element or no sources remain. That
         * is why hasNext can simply ask current.
         */
        private final class ConcatenatingIterator implements Iterator<E> {

            /**
             * Iterator of the source currently being drained.
             */
            private Iterator<? extends E> current;
            //noinspection unchecked
            private final Iterator<Iterable<? extends E>> sources = iterables.iterator();

            private ConcatenatingIterator() {
                // Takes the first source; the next step is advance, called in iterator().
                this.current = nextIterator();
            }

            public final void remove() {
                throw new UnsupportedOperationException();
            }

            public final boolean hasNext() {
                return this.current.hasNext();
            }
            public final E next() {
                // Takes the element first, then moves past any empty sources. For [[1], [], [2]],
                // after 1 it skips [] and lands on [2].
                E next = this.current.next();
                advance();
                return next;
            }

            /**
             * Precondition: sources must still have an element. The constructor relies
             * on iterator() having checked that the list is not empty.
             */
            private Iterator<? extends E> nextIterator() {
                Iterable<? extends E> nextIterable = sources.next();
                return nextIterable.iterator();
            }

            final Iterator<E> advance() {
                // Stops on the first source with an element, or once sources run out; current is
                // then left at the last, empty iterator.
                while (!current.hasNext() && sources.hasNext()) {
                    current = nextIterator();
                }
                //noinspection unchecked
                return (Iterator<E>)this;
            }
        }
    }


    /**
     * View that applies converter to each element of original as it is read.
     */
    private static final class ConvertedIterable<C, T> implements Iterable<C> {

        private final Iterable<T> original;
        private final Converter<? super T, C> converter;

        public ConvertedIterable(Iterable<T> original, Converter<? super T, C> converter) {
            this.original = original;
            this.converter = converter;
        }

        public final Iterator<C> iterator() {
            return new Iterator<C>() {
                // A new source iterator for each iterator() call, so separate iterations do not
                // share position.
                private Iterator<T> iterator = original.iterator();

                public final boolean hasNext() {
                    return iterator.hasNext();
                }

                public final C next() {
                    T value = iterator.next();
                    // The converter is called even for null elements; ToStringConverter returns
                    // null for them.
                    return converter.convert(value);
                }

                public final void remove() {
                    throw new UnsupportedOperationException();
                }
            };
        }
    }


    /**
     * Lazy, boxing view over a primitive int array.
     */
    private static final class IntArrayIterable implements Iterable<Integer> {

        private final int[] array;

        public IntArrayIterable(int... array) {
            this.array = array;
        }

        public final Iterator<Integer> iterator() {
            return new Iterator<Integer>() {
                private int index = 0;

                public final boolean hasNext() {
                    // The null check lets a null array count as empty rather than throwing.
                    return array != null && array.length > index;
                }

                public final void remove() {
                    throw new UnsupportedOperationException();
                }

                public final Integer next() {
                    // Past the end this throws ArrayIndexOutOfBoundsException, not
                    // NoSuchElementException.
                    return array[index++];
                }
            };
        }
    }

    /**
     * View over an object array; it reads the array as it is at each next call.
     */
    private static final class ArrayIterable<T> implements Iterable<T> {

        private final T[] array;

        public ArrayIterable(T[] array) {
            this.array = array;
        }

        public final Iterator<T> iterator() {
            return new Iterator<T>() {
                private int index = 0;

                public final boolean hasNext() {
                    // Same bounds rule as IntArrayIterable: a null array counts as empty.
                    return array != null && array.length > index;
                }

                public final T next() {
                    return array[index++];
                }

                public final void remove() {
                    throw new UnsupportedOperationException();
                }
            };
        }
    }


    /**
     * Lazy filter that looks one element ahead, so hasNext can answer without consuming the
     * element.
     */
    private static final class FilteredIterable<T> implements Iterable<T> {

        private final Iterable<T> original;
        private final Condition<? super T> condition;

        public FilteredIterable(Iterable<T> original, Condition<? super T> condition) {
            this.original = original;
            this.condition = condition;
        }

        public final Iterator<T> iterator() {
            return new Iterator<T>() {
                // Source iterator, advanced only inside findNext.
                private Iterator<T> iterator = original.iterator();
                // Holds a matched element between hasNext and next; may legitimately be null.
                private T nextValue = null;
                // True when no look-ahead is pending; hasNext fetches once and clears it, and next
                // sets it again.
                private boolean needsFetch = true;
                // Tells a matched null element apart from an exhausted source, since findNext
                // returns null for both.
                private boolean found = false;

                public final boolean hasNext() {
                    // Repeated hasNext calls fetch only once, so no matching element is skipped.
                    if (needsFetch) {
                        nextValue = findNext();
                        needsFetch = false;
                    }

                    // Reports found, not nextValue != null, so a matching null still counts as
                    // present.
                    if (found) {
                        return true;
                    } else {
                        return false;
                    }
                }

                public final T next() {
                    // When next is called without hasNext, it fetches directly; past the end it
                    // returns null instead of throwing.
                    if (needsFetch) {
                        nextValue = findNext();
                    }

                    // Ensures the following call looks ahead again.
                    needsFetch = true;
                    return nextValue;
                }

                // Consumes source elements until one passes the condition; rejected elements are
                // dropped.
                private T findNext() {
                    while (iterator.hasNext()) {
                        T value = iterator.next();
                        if (condition.apply(value)) {
                            found = true;
                            return value;
                        }
                    }

                    // The source is exhausted; found is cleared so hasNext reports false.
                    found = false;
                    return null;
                }

                public final void remove() {
                    throw new UnsupportedOperationException();
                }
            };
        }
    }
}
