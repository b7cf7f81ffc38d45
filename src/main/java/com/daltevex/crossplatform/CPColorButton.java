package com.daltevex.crossplatform;

/**
 * A button showing a colour that runs a command.
 */
public interface CPColorButton<Component, Color> extends CPInteractiveComponent<Component> {
}
