package com.zalrora;

/**
 * A treemap model, as com.daltevex.treemap's, with the light source direction normalized to unit
 * length for the cushion shading.
 */
public interface TreeMapModel<N, Row, Column, Color, Font> extends com.daltevex.treemap.TreeMapModel<N, Row, Column, Color, Font> {
    /**
     * The three components are scaled together so that the direction has length 1.
     */
    double getNormalizedLightSourceX();

    double getNormalizedLightSourceY();

    double getNormalizedLightSourceZ();
}
