/*
 * Base class for Visual implementations that adds no members.
 */
package com.daltevex.visual;

public abstract class AbstractVisual<Color, O, C> implements Visual<Color, O, C> {
}
