package com.daltevex.visflux;

/**
 * The settings of a VisFlux document beside its High-D settings; the flow views keep their own
 * options (see ChordView), so it holds none yet.
 */
public class VisFluxSettings {
}
