package com.daltevex.high_d.parallelcoordinates;

/**
 * The settings of a parallel coordinates model.
 */
public interface ParallelCoordinatesSettings {
}
