package com.daltevex.data.reader;

/**
 * The cells of one record; an empty cell is null.
 */
public interface Tokenizer extends Iterable<String> {

    /**
     * Number of cells, including empty cells, which iterate as null.
     */
    int size();
}
