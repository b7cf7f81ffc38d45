package com.daltevex.application;

import com.daltevex.common.command.UICommand;
import com.daltevex.common.properties.MutableProperty;

/**
 * Command with a boolean state property that can be changed and viewed as a menu item for example.
 */
public interface ToggleUICommand extends UICommand {

    /**
     * The same property instance is returned every time, so listeners can attach to it once.
     */
    MutableProperty<Boolean> toggleProperty();
}
