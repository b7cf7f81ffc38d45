/*
 * Menu contract over a native component type: each add method appends one submenu, action, check
 * box, radio entry, link or separator, built either from plain text, key and Command or from a
 * UICommand object. Check boxes and radios are tied to a MutableProperty or a ToggleUICommand, so
 * their on or off state lives outside the menu itself.
 */
package com.daltevex.application.menu;

import com.daltevex.application.ToggleUICommand;
import com.daltevex.common.command.Command;
import com.daltevex.common.command.UICommand;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.Property;

public interface CPMenu<Component> {
    Component getNativeComponent();

    <T extends Component> CPMenu<T> addMenu(String name);

    <T extends Component> CPMenu<T> addMenu(Property<String> name);

    void addAction(String text, String key, Command command);

    void addAction(UICommand command);

    void addEllipsisAction(String text, String key, Command command);

    void addEllipsisAction(UICommand command);

    void addCheckBox(String text, String key, MutableProperty<Boolean> enabled);

    void addCheckBox(ToggleUICommand command);

    <T> void addRadio(String text, MutableProperty<T> value, T... values);

    void addRadio(ToggleUICommand command, ToggleGroup group);

    void addLink(Property<String> name, String url);

    void addSeparator();

    /**
     * A Command that is also handed a view through setup.
     */
    public interface ViewCommand<V> extends Command {
        void setup(V view);
    }
}
