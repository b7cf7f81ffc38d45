package com.daltevex.util.format.label;

/**
 * The format of the value labels of a range; a range without one shows its values as they are.
 */
public interface LabelFormat {
}
