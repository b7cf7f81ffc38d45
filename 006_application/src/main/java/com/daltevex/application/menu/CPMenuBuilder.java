package com.daltevex.application.menu;

import com.daltevex.application.ToggleUICommand;
import com.daltevex.common.command.Command;
import com.daltevex.common.command.UICommand;
import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.Property;

/**
 * Builder for cross-platform menus.
 *
 * @param <Component> the type of native component.
 */
public interface CPMenuBuilder<Component> {
    /**
     * Produces the menu holding every entry added so far, in the order added.
     */
    public CPMenu<Component> build();

    /**
     * Adds a sub-menu.
     *
     * @param menu sub-menu.
     * @param <T>  the type of native component for the sub-menu.
     * @return this builder.
     */
    public <T extends Component> CPMenuBuilder<Component> addMenu(CPMenu<T> menu);

    public CPMenuBuilder<Component> addAction(String text, String description, Command handler);

    public CPMenuBuilder<Component> addAction(UICommand uiCommand);

    public CPMenuBuilder<Component> addEllipsisAction(String text, String description, Command handler);

    public CPMenuBuilder<Component> addEllipsisAction(UICommand uiCommand);

    public CPMenuBuilder<Component> addCheckBox(String label, String tooltip, MutableProperty<Boolean> property);

    public CPMenuBuilder<Component> addCheckBox(ToggleUICommand uiCommand);

    /**
     * Each value becomes one radio entry bound to the shared property.
     */
    public <T> CPMenuBuilder<Component> addRadio(String label, MutableProperty<T> property, T... values);

    /**
     * The group keeps the entries mutually exclusive.
     */
    public CPMenuBuilder<Component> addRadio(ToggleUICommand uiCommand, ToggleGroup toggleGroup);

    /**
     * @param url   the URL of the link.
     * @param label the label of the link.
     */
    public CPMenuBuilder<Component> addLink(Property<String> url, String label);

    /**
     * Every add method returns this builder so calls can be chained.
     */
    public CPMenuBuilder<Component> addSeparator();
}
