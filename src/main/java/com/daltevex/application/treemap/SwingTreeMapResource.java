package com.daltevex.application.treemap;

/**
 * Resources of Swing implementation of TreeMap.
 */
public class SwingTreeMapResource {

}
