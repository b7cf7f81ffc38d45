package com.daltevex.high_d.parallelcoordinatesmatrix;

/**
 * The controller of a parallel coordinates matrix.
 */
public interface ParallelCoordinatesMatrixController {
}
