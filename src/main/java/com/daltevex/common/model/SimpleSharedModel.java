package com.daltevex.common.model;

/**
 * The in-memory shared model.
 */
public class SimpleSharedModel implements SharedModel {
}
