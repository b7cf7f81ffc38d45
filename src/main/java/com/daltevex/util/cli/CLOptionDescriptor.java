package com.daltevex.util.cli;

/**
 * Describes one command line option: its long name (--name), its id (also the short form -c when
 * it is a printable character), whether it takes an argument, and a description for the usage.
 */
public class CLOptionDescriptor {
    /**
     * The parser checks REQUIRED before OPTIONAL, so with both set an argument is required. With
     * neither set, an argument is an error.
     */
    public static final int ARGUMENT_REQUIRED = 1 << 1;
    public static final int ARGUMENT_OPTIONAL = 1 << 2;
    public static final int ARGUMENT_DISALLOWED = 1 << 3;

    private final String name;
    private final int flags;
    private final int id;
    private final String description;

    /**
     * The id doubles as the short form, so two descriptors with one id collide.
     */
    public CLOptionDescriptor(String name, int flags, int id, String description) {
        this.name = name;
        this.flags = flags;
        this.id = id;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public int getFlags() {
        return flags;
    }

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}
