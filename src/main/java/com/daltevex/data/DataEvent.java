package com.daltevex.data;

/**
 * A change of the data of a {@link ListenableModel}.
 */
public class DataEvent {
}
