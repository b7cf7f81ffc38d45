package com.daltevex.treemap;

import java.util.List;

/**
 * The layout algorithms, found by name.
 */
public class AlgorithmFactory extends EntryFactory<Algorithm> {
    public static final Algorithm SQUARIFIED = new SquarifiedAlgorithm();
    public static final Algorithm SLICE = new SliceAlgorithm();
    public static final Algorithm STRIP = new StripAlgorithm();
    public static final Algorithm BINARY_TREE = new BinaryTreeAlgorithm();
    public static final Algorithm SPLIT = new SplitAlgorithm();
    public static final Algorithm PIVOT_BY_SPLIT_SIZE = new PivotByAlgorithm(new PivotByAlgorithm.SplitSize());

    private static final AlgorithmFactory ourInstance = new AlgorithmFactory(SQUARIFIED, SLICE, STRIP, BINARY_TREE, SPLIT, PIVOT_BY_SPLIT_SIZE);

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
