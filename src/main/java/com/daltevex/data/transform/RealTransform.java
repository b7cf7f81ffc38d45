package com.daltevex.data.transform;

import com.daltevex.data.matrix.column.DoubleColumn;

/**
 * Real transform, mapping input variables to real values.
 */
public interface RealTransform extends DoubleColumn {
}
