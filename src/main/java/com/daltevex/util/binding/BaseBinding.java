package com.daltevex.util.binding;

/**
 * The base of the bindings that keep two models in step.
 */
public abstract class BaseBinding implements Binding {
}
