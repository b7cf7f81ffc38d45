/*
 * A concrete tile factory that passes its info to the base class.
 */
package com.daltevex.cartoplot.tile;

public class DefaultTileFactory extends AbstractTileFactory {

    public DefaultTileFactory(TileFactoryInfo info) {
        super(info);
    }
}
