package com.daltevex.data.csv;

/**
 * Used to model the parse state.
 */
enum ParseState {
    /**
     * NORMAL is outside quotes. In QUOTE_MODE, delimiters and line breaks are kept as data.
     */
    NORMAL,
    QUOTE_MODE;
}
