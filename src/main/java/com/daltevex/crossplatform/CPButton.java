package com.daltevex.crossplatform;

import com.daltevex.common.command.Command;

/**
 * A push button that runs a command.
 */
public interface CPButton<Component> extends CPInteractiveComponent<Component> {

    /**
     * Sets the command that the button runs when the user presses it.
     */
    void setCommand(Command command);
}
