package com.daltevex.data.table;

/**
 * A store of related tables that can be joined, such as {@link InMemoryDatabase}.
 */
public interface Database {
}
