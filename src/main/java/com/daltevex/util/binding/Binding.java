package com.daltevex.util.binding;

/**
 * Keeps two models in step: made once, it works through the listeners it registers.
 */
public interface Binding {
}
