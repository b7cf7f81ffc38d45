package com.daltevex.high_d.mds;

import com.daltevex.crossplatform.CPComponent;

/**
 * A multidimensional scaling plot with the controls that start and stop its engine.
 */
public interface MDSPanel<Component> extends CPComponent<Component> {
}
