package com.daltevex.util.cli;

/**
 * A parsed option under the name the InfoScope programs use.
 */
public class CommandLineOption extends CLOption {
    public CommandLineOption(int id, String argument) {
        super(id, argument);
    }

    /**
     * The same as getArgument, so null when the option has no value.
     */
    public String getValue() {
        return getArgument();
    }
}
