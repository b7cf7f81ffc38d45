/*
 * Creates one shared instance of each layout algorithm as a constant and registers them all with a
 * single factory, in the order passed to the constructor, which getAlgorithms returns.
 */
package com.daltevex.treemap;

import com.zalrora.CirclePackingAlgorithm;

import java.util.List;

/**
 * The layout algorithms, found by name.
 */
public class AlgorithmFactory extends EntryFactory<Algorithm> {
    /**
     * Each constant is built once when the class loads, and the same object is handed to every
     * caller of the factory.
     */
    public static final Algorithm SQUARIFIED = new SquarifiedAlgorithm();
    public static final Algorithm SLICE = new SliceAlgorithm();
    public static final Algorithm STRIP = new StripAlgorithm();
    public static final Algorithm BINARY_TREE = new BinaryTreeAlgorithm();
    public static final Algorithm SPLIT = new SplitAlgorithm();
    /**
     * Wraps PivotByAlgorithm configured with its SplitSize strategy.
     */
    public static final Algorithm PIVOT_BY_SPLIT_SIZE = new PivotByAlgorithm(new PivotByAlgorithm.SplitSize());
    /**
     * Squarified towards the golden ratio instead of squares.
     */
    public static final Algorithm SQUARIFIEDPLUS = new SquarifiedAlgorithm(0.5 * (1 + Math.sqrt(5)), "Squarified+");
    public static final Algorithm BAR = new BarAlgorithm();
    public static final Algorithm ICICLE = new IcicleAlgorithm();
    public static final Algorithm CIRCULAR = new CircularAlgorithm();
    public static final Algorithm CIRCLE_PACKING = new CirclePackingAlgorithm();
    public static final Algorithm PIE = new PieAlgorithm();
    public static final Algorithm SUNBURST = new SunburstAlgorithm();
    public static final Algorithm VORONOI = new com.daltevex.treemap.voronoi.VoronoiAlgorithm();
    public static final Algorithm MATRIX = new MatrixAlgorithm();

    /**
     * Registers every constant above in the listed order. A constant left out of this list is not
     * among the factory's entries, so a new algorithm needs both a constant and a place here.
     */
    private static final AlgorithmFactory ourInstance = new AlgorithmFactory(SQUARIFIED, SLICE, STRIP, BINARY_TREE, SPLIT, PIVOT_BY_SPLIT_SIZE, SQUARIFIEDPLUS, BAR, ICICLE, CIRCULAR, CIRCLE_PACKING, PIE, SUNBURST, VORONOI, MATRIX);

    protected AlgorithmFactory(Algorithm... algorithms) {
        super(algorithms);
    }

    public static AlgorithmFactory getInstance() {
        return ourInstance;
    }

    public List<Algorithm> getAlgorithms() {
        return entries();
    }
}
