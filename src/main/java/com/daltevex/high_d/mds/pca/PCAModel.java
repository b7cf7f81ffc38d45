package com.daltevex.high_d.mds.pca;

import com.daltevex.high_d.mds.MutableMDSModel;

/**
 * The layout of the rows on their first two principal components.
 */
public interface PCAModel extends MutableMDSModel {
}
