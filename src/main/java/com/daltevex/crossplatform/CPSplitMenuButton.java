package com.daltevex.crossplatform;

import com.daltevex.common.command.UICommand;

/**
 * A button that runs its default command, with a menu of further commands.
 */
public interface CPSplitMenuButton<Component> extends CPInteractiveComponent<Component> {

    /**
     * Runs when the main part is pressed; addCommand fills the menu.
     */
    void setDefaultCommand(UICommand command);

    void addCommand(UICommand command);
}
