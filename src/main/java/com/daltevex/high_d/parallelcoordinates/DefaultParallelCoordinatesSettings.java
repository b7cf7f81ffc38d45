package com.daltevex.high_d.parallelcoordinates;

/**
 * The default settings of a parallel coordinates model.
 */
public class DefaultParallelCoordinatesSettings implements ParallelCoordinatesSettings {
}
