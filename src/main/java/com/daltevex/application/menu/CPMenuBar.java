/*
 * Menu bar contract: adds top-level menus by fixed or property-backed name and exposes the native
 * component.
 */
package com.daltevex.application.menu;

import com.daltevex.common.properties.Property;

public interface CPMenuBar<Component> {
    <T extends Component> CPMenu<T> addMenu(String name);

    <T extends Component> CPMenu<T> addMenu(Property<String> name);

    <T extends Component> T getNativeComponent();
}
