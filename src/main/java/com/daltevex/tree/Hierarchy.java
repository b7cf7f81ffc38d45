/*
 * Serializable tree view: one root node, plus an iterable of children for each node.
 */
package com.daltevex.tree;

import java.io.Serializable;

public interface Hierarchy extends Serializable {
    Object getRoot();

    Iterable getChildren(Object node);
}
