package com.daltevex.common.model;

/**
 * A model that several views share.
 */
public interface SharedModel {
}
