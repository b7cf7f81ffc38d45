package com.daltevex.table;

/**
 * Creates the tables of one platform.
 */
public interface TableFactory<Component, Color> {

    <Format, R, C, V> Table<Component, Color, Format, R, C, V> createTable();
}
