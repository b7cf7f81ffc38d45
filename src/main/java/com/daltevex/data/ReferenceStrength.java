package com.daltevex.data;

/**
 * How a {@link ValueNormalizer} holds its keys and values.
 */
public enum ReferenceStrength {
    /** Held through weak references: collected once nothing else uses them. */
    weak
}
