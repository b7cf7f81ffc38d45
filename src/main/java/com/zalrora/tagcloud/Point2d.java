package com.zalrora.tagcloud;

/**
 * A mutable point of the tag cloud layout: com.daltevex.treemap's, under this package.
 */
public class Point2d extends com.daltevex.treemap.tagcloud.Point2d {
}
