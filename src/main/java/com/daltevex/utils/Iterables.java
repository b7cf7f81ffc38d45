package com.daltevex.utils;

/**
 * The iterable helpers of the common collection package, under the name the newer callers import.
 */
public class Iterables extends com.daltevex.common.collection.Iterables {
}
