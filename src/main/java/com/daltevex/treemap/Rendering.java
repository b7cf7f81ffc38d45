package com.daltevex.treemap;

/**
 * How the leaves are painted.
 */
public class Rendering {
    private final String name;
    private final boolean bordered;
    private final boolean cushion;

    /**
     * Package-private, so renderings are made only in this package, as with the constants of
     * RenderingFactory.
     */
    Rendering(String name, boolean bordered, boolean cushion) {
        this.name = name;
        this.bordered = bordered;
        this.cushion = cushion;
    }

    /**
     * True only for FLAT among the factory's renderings.
     */
    public boolean isBordered() {
        return bordered;
    }

    /**
     * @return true if the leaves are shaded as cushions lit by the light source of the settings
     */
    public boolean isCushion() {
        return cushion;
    }

    @Override
    public String toString() {
        return name;
    }
}
