package com.daltevex.util.cli;

import java.util.Vector;

/**
 * The argument parser under the name the InfoScope programs use; its options are
 * {@link ParsedOption}s.
 */
public class CommandLineParser {
    private final CLArgsParser parser;

    private final Vector<ParsedOption> options = new Vector<ParsedOption>();

    /**
     * Each parsed option is copied once, in order, into a ParsedOption. Text arguments keep the id
     * TEXT_ARGUMENT.
     */
    public CommandLineParser(String[] args, OptionSpec[] specs) {
        parser = new CLArgsParser(args, specs);
        for (Object o : parser.getArguments()) {
            final CLOption option = (CLOption) o;
            options.add(new ParsedOption(option.getId(), option.getArgument()));
        }
    }

    /**
     * Only the first error is kept.
     */
    public String getError() {
        return parser.getErrorString();
    }

    public Vector getOptions() {
        return options;
    }
}
