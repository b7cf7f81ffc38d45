/*
 * Collects menus into a menu bar; addMenu returns the builder so calls can chain.
 */
package com.daltevex.application.menu;

public interface CPMenuBarBuilder<Component> {
    CPMenuBar<Component> build();

    <T extends Component> CPMenuBarBuilder<Component> addMenu(CPMenu<T> menu);
}
