/*
 * Empty base for window managers that adds nothing to the interface, so every method stays
 * abstract.
 */
package com.daltevex.application.window;

public abstract class AbstractWindowManager<Window, View, Component> implements CPWindowManager<Window, View, Component> {

}
