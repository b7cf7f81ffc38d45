package com.daltevex.high_d.mds.sammon;

import com.daltevex.high_d.mds.MutableMDSModel;

/**
 * The layout of the rows that a Sammon mapping improves step by step.
 */
public interface SammonModel extends MutableMDSModel {
}
