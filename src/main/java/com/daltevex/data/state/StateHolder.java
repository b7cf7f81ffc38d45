package com.daltevex.data.state;

/**
 * The saved view state that older data files carry beside their tables.
 */
public final class StateHolder {
}
