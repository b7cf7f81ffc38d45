package com.daltevex.util.cli;

/**
 * A parsed option under the name the InfoDistiller uses.
 */
public class ParsedOption extends CommandLineOption {
    public ParsedOption(int id, String argument) {
        super(id, argument);
    }

    /**
     * The same as getArgumentCount, so always 0 or 1.
     */
    public int getValueCount() {
        return getArgumentCount();
    }
}
