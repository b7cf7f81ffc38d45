package com.daltevex.application.info.data.v3.config;

import com.daltevex.application.info.data.v3.matrixheaders.HeaderNode;

/**
 * A node of the parallel coordinates configuration: a group of axes or an axis.
 */
public interface ElementNode extends HeaderNode {
}
