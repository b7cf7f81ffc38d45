/*
 * Wraps another command under a UI title; executing it ignores the source and runs the wrapped
 * command's no-argument execute.
 */
package com.daltevex.application;

import com.daltevex.common.command.AbstractUICommand;
import com.daltevex.common.command.Command;

/**
 * Command that can refer to another command.
 */
public class CompositeUICommand extends AbstractUICommand {

    private Command command;

    public CompositeUICommand(String title, Command command) {
        super(title);
        this.command = command;
    }

    @Override
    public void execute(Object source) {
        command.execute();
    }
}
