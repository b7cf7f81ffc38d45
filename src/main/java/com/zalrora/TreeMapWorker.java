package com.zalrora;

/**
 * Handle on one run of grouping and layout; the same worker as com.daltevex.treemap's, under this
 * package.
 */
public class TreeMapWorker extends com.daltevex.treemap.TreeMapWorker {
}
