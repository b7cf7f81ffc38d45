package com.zalrora;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers that walk collections.
 */
final class Itertools {
    private Itertools() {
    }

    /**
     * @return every choice of k elements of the list, each in list order, the choices in
     * lexicographic order of their positions: for [a, b, c] and 2, [a, b], [a, c], [b, c]
     */
    static <T> Iterable<List<T>> combinations(List<T> list, int k) {
        List<List<T>> result = new ArrayList<>();
        // A k outside 0..size gives no combinations; k = 0 gives one empty list, because the
        // search below ends at once.
        if (k < 0 || k > list.size()) {
            return result;
        }
        int[] indices = new int[k];
        for (int i = 0; i < k; i++) {
            indices[i] = i;
        }
        while (true) {
            List<T> combination = new ArrayList<>(k);
            for (int index : indices) {
                combination.add(list.get(index));
            }
            result.add(combination);
            // Advances the rightmost position that can still move right.
            int i = k - 1;
            // Position i is at its last value when it equals size - k + i; for size 3 and k 2,
            // position 1 stops at 2.
            while (i >= 0 && indices[i] == list.size() - k + i) {
                i--;
            }
            if (i < 0) {
                return result;
            }
            indices[i]++;
            // Following positions restart just after it, giving the smallest next choice in order.
            for (int j = i + 1; j < k; j++) {
                indices[j] = indices[j - 1] + 1;
            }
        }
    }
}
