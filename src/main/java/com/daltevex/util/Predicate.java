package com.daltevex.util;

/**
 * @param <T> test type
 */
public interface Predicate<T> {
    /**
     * Returns true when the given object satisfies the condition; null handling is left to each
     * implementation.
     */
    boolean test(T object);
}
