package com.daltevex.util.cli;

/**
 * One option found on the command line, with its argument if it has one. A plain argument (no
 * option) has the id {@link #TEXT_ARGUMENT}.
 */
public class CLOption {
    /**
     * An option whose descriptor id is 0 cannot be told apart from a plain text argument.
     */
    public static final int TEXT_ARGUMENT = 0;

    private final int id;
    private final String argument;

    public CLOption(int id, String argument) {
        this.id = id;
        this.argument = argument;
    }

    public int getId() {
        return id;
    }

    /**
     * @return the argument, or null if the option has none
     */
    public String getArgument() {
        return argument;
    }

    /**
     * Always 0 or 1, since an option holds at most one argument.
     */
    public int getArgumentCount() {
        return argument != null ? 1 : 0;
    }

    @Override
    public String toString() {
        return "CLOption{id=" + id + ", argument=" + argument + '}';
    }
}
