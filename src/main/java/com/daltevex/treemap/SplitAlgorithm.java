package com.daltevex.treemap;

/**
 * Split layout: like the binary tree, but the children are cut where the sizes of the two halves
 * come nearest to equal, so the halves are near-square when the sizes differ much.
 */
public class SplitAlgorithm<N, Row, Column, Color, Font> extends BinaryTreeAlgorithm<N, Row, Column, Color, Font> {

    @Override
    protected int split(MutableTreeMapNode[] children, int from, int to) {
        // The cut is never at from, so the first half is never empty. With sizes 4, 1, 1, 2 the
        // cut is at index 1, giving 4 against 4.
        double total = sum(children, from, to);
        double running = 0;
        int best = from + 1;
        double bestDifference = Double.MAX_VALUE;
        for (int i = from + 1; i < to; i++) {
            running += children[i - 1].getSize();
            // total - 2 * running is the difference between the sums of the two halves.
            double difference = Math.abs(total - 2 * running);
            if (difference < bestDifference) {
                bestDifference = difference;
                best = i;
            }
        }
        return best;
    }

    @Override
    public String toString() {
        return "Split";
    }
}
