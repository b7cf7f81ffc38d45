/*
 * Empty base for menu bars; subclasses implement every CPMenuBar method.
 */
package com.daltevex.application.menu;

public abstract class AbstractMenuBar<Component> implements CPMenuBar<Component> {
}
