/*
 * Prints the application's name and version string, then the option lines that
 * CLUtil.describeOptions builds from the specs.
 */
package com.daltevex.util.cli;

import com.daltevex.application.Application;

/**
 * Prints the usage of an InfoScope program.
 */
public final class UsagePrinter {
    private UsagePrinter() {
    }

    public static void print(Application application, OptionSpec[] specs) {
        System.out.println(application.getName() + " " + application.getVersionString());
        System.out.print(CLUtil.describeOptions(specs));
    }
}
