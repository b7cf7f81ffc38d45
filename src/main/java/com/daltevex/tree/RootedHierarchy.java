package com.daltevex.tree;

/**
 * Hierarchy with a single root node (tree).
 */
public interface RootedHierarchy extends Hierarchy {

}
