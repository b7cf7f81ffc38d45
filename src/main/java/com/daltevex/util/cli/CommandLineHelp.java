/*
 * Forwards to UsagePrinter, so help and usage print the same text.
 */
package com.daltevex.util.cli;

import com.daltevex.application.Application;

/**
 * Prints the help of the InfoDistiller.
 */
public final class CommandLineHelp {
    private CommandLineHelp() {
    }

    public static void printHelp(Application application, OptionSpec[] specs) {
        UsagePrinter.print(application, specs);
    }
}
