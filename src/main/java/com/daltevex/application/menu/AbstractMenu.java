/*
 * Base for menus in which the UICommand, ToggleUICommand and link forms of the add methods all
 * throw UnsupportedOperationException. A subclass overrides only the forms it supports, while the
 * text-based forms, addMenu, addSeparator and getNativeComponent stay abstract.
 */
package com.daltevex.application.menu;

import com.daltevex.application.ToggleUICommand;
import com.daltevex.common.command.UICommand;
import com.daltevex.common.properties.Property;

public abstract class AbstractMenu<Component> implements CPMenu<Component> {
    public void addAction(UICommand command) {
        throw new UnsupportedOperationException();
    }

    public void addEllipsisAction(UICommand command) {
        throw new UnsupportedOperationException();
    }

    public void addCheckBox(ToggleUICommand command) {
        throw new UnsupportedOperationException();
    }

    public void addRadio(ToggleUICommand command, ToggleGroup group) {
        throw new UnsupportedOperationException();
    }

    public void addLink(Property<String> name, String url) {
        throw new UnsupportedOperationException();
    }
}
