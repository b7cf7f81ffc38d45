package com.daltevex.util.cli;

import java.util.Vector;

/**
 * Parses command line arguments against option descriptors. Options are written as --name,
 * --name=value (or with one dash), -c, -c value or -cvalue; "--" ends the options. Everything else is a text
 * argument. An unknown option, or a missing or unexpected argument, stops parsing with an error.
 */
public class CLArgsParser {
    private final Vector<CLOption> arguments = new Vector<CLOption>();

    private String errorString;

    public CLArgsParser(String[] args, CLOptionDescriptor[] descriptors) {
        boolean optionsEnded = false;
        // Parsing stops at the first error, but options read before it stay in the argument list.
        for (int i = 0; i < args.length && errorString == null; i++) {
            final String arg = args[i];
            // A lone "-" is a text argument, and so is every word after "--".
            if (optionsEnded || !arg.startsWith("-") || arg.length() == 1) {
                arguments.add(new CLOption(CLOption.TEXT_ARGUMENT, arg));
            }
            else if (arg.equals("--")) {
                optionsEnded = true;
            }
            else {
                final int dashes = arg.startsWith("--") ? 2 : 1;
                // A long name may also follow a single dash (-language, -disable-splash).
                final boolean isLong = dashes == 2 || find(descriptors, arg.substring(1).split("=", 2)[0], true) != null;
                String key;
                String value = null;
                if (isLong) {
                    key = arg.substring(dashes);
                    // Only the first '=' splits the word, so --define=a=b gives the key "define"
                    // and the value "a=b".
                    final int eq = key.indexOf('=');
                    if (eq >= 0) {
                        value = key.substring(eq + 1);
                        key = key.substring(0, eq);
                    }
                }
                else {
                    // A short option is one character after the dash, and the rest is its value,
                    // minus a leading '='. So -ofile and -o=file both give "file".
                    key = arg.substring(1, 2);
                    if (arg.length() > 2) {
                        value = arg.substring(arg.charAt(2) == '=' ? 3 : 2);
                    }
                }
                final CLOptionDescriptor descriptor = find(descriptors, key, isLong);
                if (descriptor == null) {
                    errorString = "Unknown option " + arg;
                }
                else if ((descriptor.getFlags() & CLOptionDescriptor.ARGUMENT_REQUIRED) != 0) {
                    if (value == null) {
                        if (i + 1 < args.length) {
                            // The next word is taken as the value even when it starts with a dash.
                            value = args[++i];
                        }
                        else {
                            errorString = "Missing argument to option " + arg;
                        }
                    }
                    arguments.add(new CLOption(descriptor.getId(), value));
                }
                else if ((descriptor.getFlags() & CLOptionDescriptor.ARGUMENT_OPTIONAL) != 0) {
                    // An optional argument must be attached to the option and is never taken from
                    // the next word.
                    arguments.add(new CLOption(descriptor.getId(), value));
                }
                else if (value != null) {
                    errorString = "Option " + arg + " takes no argument";
                }
                else {
                    arguments.add(new CLOption(descriptor.getId(), null));
                }
            }
        }
    }

    private static CLOptionDescriptor find(CLOptionDescriptor[] descriptors, String key, boolean isLong) {
        for (CLOptionDescriptor descriptor : descriptors) {
            // A long key must equal the name, and a short key must equal the id read as a
            // character.
            if (isLong ? key.equals(descriptor.getName()) : key.charAt(0) == descriptor.getId()) {
                return descriptor;
            }
        }
        return null;
    }

    /**
     * @return the first error, or null if all arguments were understood
     */
    public String getErrorString() {
        return errorString;
    }

    /**
     * @return the options and text arguments in command line order
     */
    public Vector getArguments() {
        return arguments;
    }
}
