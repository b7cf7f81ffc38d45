/*
 * Defines kind constants 1, 2 and 3 and a private array listing them in that order.
 */
package com.daltevex.colormap;

public final class ScaleKind {
    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    public static final int KIND_THREE = 3;

    private static final int[] KIND_VALUES = {KIND_ONE, KIND_TWO, KIND_THREE};
}
