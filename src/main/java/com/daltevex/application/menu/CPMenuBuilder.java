/*
 * Fluent counterpart of CPMenu: each add method records one entry and returns this builder so
 * calls chain, and build produces the finished CPMenu.
 */
package com.daltevex.application.menu;

import com.daltevex.application.ToggleUICommand;
import com.daltevex.common.command.Command;
import com.daltevex.common.command.UICommand;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.Property;

public interface CPMenuBuilder<Component> {
    CPMenu<Component> build();

    <T extends Component> CPMenuBuilder<Component> addMenu(CPMenu<T> menu);

    CPMenuBuilder<Component> addAction(String text, String key, Command command);

    CPMenuBuilder<Component> addAction(UICommand command);

    CPMenuBuilder<Component> addEllipsisAction(String text, String key, Command command);

    CPMenuBuilder<Component> addEllipsisAction(UICommand command);

    CPMenuBuilder<Component> addCheckBox(String text, String key, MutableProperty<Boolean> enabled);

    CPMenuBuilder<Component> addCheckBox(ToggleUICommand command);

    <T> CPMenuBuilder<Component> addRadio(String text, MutableProperty<T> value, T... values);

    /**
     * A ToggleGroup switches off the other commands it holds whenever one of them is switched on,
     * which gives these radio entries their one-at-a-time behaviour.
     */
    CPMenuBuilder<Component> addRadio(ToggleUICommand command, ToggleGroup group);

    CPMenuBuilder<Component> addLink(Property<String> name, String url);

    CPMenuBuilder<Component> addSeparator();
}
