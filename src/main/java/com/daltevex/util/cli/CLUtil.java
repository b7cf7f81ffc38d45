/*
 * Prints a heading of program name and version and then the option list. describeOptions builds
 * that list, and the other usage printer reuses it.
 */
package com.daltevex.util.cli;

import com.daltevex.application.ApplicationModel;

/**
 * Prints the usage of a program.
 */
public final class CLUtil {
    private CLUtil() {
    }

    public static void printUsage(ApplicationModel applicationModel, CLOptionDescriptor[] descriptors) {
        System.out.println(applicationModel.getName() + " " + applicationModel.getVersion());
        System.out.print(describeOptions(descriptors));
    }

    /**
     * One line per option: the short and long forms, the argument, and the description.
     */
    public static String describeOptions(CLOptionDescriptor[] descriptors) {
        // Lines end with the platform separator, so the text matches the console it is printed to.
        final StringBuilder sb = new StringBuilder("Options:").append(System.lineSeparator());
        for (CLOptionDescriptor descriptor : descriptors) {
            sb.append("  ");
            final int id = descriptor.getId();
            // Only printable ASCII ids get a short form. Id 118 prints "-v, --name", and an id of
            // 1000 prints only "--name".
            if (id > ' ' && id < 127) {
                sb.append('-').append((char) id).append(", ");
            }
            sb.append("--").append(descriptor.getName());
            // If both flags are set, the required placeholder wins. An option with neither flag
            // gets no placeholder.
            if ((descriptor.getFlags() & CLOptionDescriptor.ARGUMENT_REQUIRED) != 0) {
                sb.append(" <value>");
            }
            else if ((descriptor.getFlags() & CLOptionDescriptor.ARGUMENT_OPTIONAL) != 0) {
                sb.append(" [value]");
            }
            sb.append("    ").append(descriptor.getDescription()).append(System.lineSeparator());
        }
        return sb.toString();
    }
}
