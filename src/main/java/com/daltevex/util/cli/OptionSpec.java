package com.daltevex.util.cli;

/**
 * The option descriptor under the name the InfoScope programs use.
 */
public class OptionSpec extends CLOptionDescriptor {
    /**
     * Adds nothing, so it can be passed to CLArgsParser as a descriptor.
     */
    public OptionSpec(String name, int flags, int id, String description) {
        super(name, flags, id, description);
    }
}
