/*
 * Joins the NaN-based vector base class with the timed vector interface and adds nothing of its
 * own.
 */
package com.daltevex.data.matrix.vector.timed;

import com.daltevex.data.matrix.vector.AbstractVectorModel;

public abstract class AbstractTimedVectorModel extends AbstractVectorModel implements TimedVectorModel {
}
