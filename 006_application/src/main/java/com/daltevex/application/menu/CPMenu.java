package com.daltevex.application.menu;

import com.daltevex.application.ToggleUICommand;
import com.daltevex.common.command.Command;
import com.daltevex.common.command.UICommand;
import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.Property;

/**
 * Cross-platform menu.
 *
 * @param <Component> the type of native component.
 */
public interface CPMenu<Component> {
    public Component getNativeComponent();

    /**
     * Adds a sub-menu.
     *
     * @param title the title of the sub-menu.
     * @param <T>   the type of native component for the sub-menu.
     * @return the newly created sub-menu.
     */
    public <T extends Component> CPMenu<T> addMenu(String title);

    /**
     * Adds a sub-menu.
     *
     * @param title the title of the sub-menu.
     * @param <T>   the type of native component for the sub-menu.
     * @return the newly created sub-menu.
     */
    public <T extends Component> CPMenu<T> addMenu(Property<String> title);

    public void addAction(String text, String description, Command handler);

    public void addAction(UICommand uiCommand);

    /**
     * Same as addAction, but the entry is marked as opening further input before the command
     * completes.
     */
    public void addEllipsisAction(String text, String description, Command handler);

    public void addEllipsisAction(UICommand uiCommand);

    public void addCheckBox(String label, String description, MutableProperty<Boolean> property);

    public void addCheckBox(ToggleUICommand uiCommand);

    /**
     * Adds one radio entry per given value, all bound to the same property; with no values nothing
     * is offered to choose.
     */
    public <T> void addRadio(String label, MutableProperty<T> property, T... values);

    /**
     * Exclusivity between entries comes from the toggle group, not from the menu.
     */
    public void addRadio(ToggleUICommand toggleUICommand, ToggleGroup toggleGroup);

    /**
     * @param url   the URL of the link.
     * @param label the label of the link.
     */
    public void addLink(Property<String> url, String label);

    public void addSeparator();

    /**
     * A command that must be bound to a view through setup before it runs.
     */
    public static interface ViewCommand<V> extends Command {
        public void setup(V view);
    }
}
