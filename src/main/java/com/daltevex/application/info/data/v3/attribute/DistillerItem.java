package com.daltevex.application.info.data.v3.attribute;

import com.daltevex.application.info.data.v3.layout.LayoutNode;

/**
 * A node of the filter lists layout: a container of lists or a list.
 */
public interface DistillerItem extends LayoutNode {
}
