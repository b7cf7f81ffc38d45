/*
 * Concrete draw object container; all its behaviour comes from its abstract superclass.
 */
package com.daltevex.draw;

public final class SimpleDrawObjectContainer extends AbstractDrawObjectContainer {

}
