package com.daltevex.common.command;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.Property;

/**
 * A command shown in a user interface, e.g. as a menu item: a title, an enabled state, a keystroke
 * and an icon, each observable.
 */
public interface UICommand {
    Property<String> titleProperty();

    /**
     * Enabled is the only property callers can set through this interface; title, keystroke and
     * icon are read-only here.
     */
    MutableProperty<Boolean> enabledProperty();

    Property<String> keystrokeProperty();

    Property<Object> iconProperty();

    /**
     * @param source the component that triggered the command, may be null
     */
    void execute(Object source);
}
