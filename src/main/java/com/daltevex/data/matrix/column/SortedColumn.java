package com.daltevex.data.matrix.column;

/**
 * A sorted view of a {@link DoubleColumn}.
 * <p>
 * The sorting is done once when the view is created. The view is static (not dynamic).
 *
 */
public final class SortedColumn extends AbstractDoubleColumn {

	private double sortedValues[];

	private final DoubleColumn source;

	/**
	 * Only defined rows are kept, so the row count can be smaller than the source's and row
	 * indices no longer match it.
	 */
	public SortedColumn(final DoubleColumn doubleColumn) {
		source = doubleColumn;
		
		// Calculate number of defined values
		int nDefined = 0;
		for (int i = 0; i < doubleColumn.getRowCount(); i++) {
			if (doubleColumn.isDefined(i)) {
				nDefined++;
			}
		}
		sortedValues = new double[nDefined];
		int index = 0;
		for (int i = 0; i < source.getRowCount(); i++) {
			if (source.isDefined(i)) {
				sortedValues[index] = source.getValue(i);
				index++;
			}
		}

        int nn         = sortedValues.length;
        double datatmp = 0.0D;
        long negZero   = Double.doubleToLongBits(-0.0D);
        int zeroCount  = 0;
        // Sorts the values in place.

        // Move all NaNs to the end and count the negative zeroes,
        // which are turned into +0.0d so that they sort together
        // with the positive zeroes.
        int ii;
        int rr;
        for (rr = 0, ii = 0; rr < nn; ) {
            // A NaN is the only value not equal to itself; it is swapped to the end and nn
            // shrinks, so NaNs stay out of the sorted range.
            if (sortedValues[rr] != sortedValues[rr]) {
                nn             -= 1;
                sortedValues[rr] = sortedValues[nn];
                sortedValues[nn] = Double.NaN;

                continue;
            }

            // Convert -0.0d to +0.0d
            if ((sortedValues[rr] == 0.0D)
                    && (Double.doubleToLongBits(sortedValues[rr]) == negZero)) {
                sortedValues[rr] = 0.0D;
                zeroCount        += 1;
            }
            rr++;
        }

        // Sorts only the first nn non-NaN entries.
        sortRange(sortedValues, 0, nn);

        // Find the run of zeroes and turn its first zeroCount
        // entries back into -0.0d.
        if (zeroCount != 0) {
            // Binary search for any zero among the non-NaN values.
            int pivot = nn - 1;

            rr = 0;

            int ret;

            // Binary search for any zero in the sorted range; ret ends at a zero's index or at a
            // negative value when none is found.
            while (true) {
                if (rr > pivot) {
                    ret = -(rr + 1);

                    break;
                }

                int mid = (rr + pivot) / 2;

                double testVal = sortedValues[mid];
                int    val;

                if (testVal < 0.0D) {
                    val = -1;
                } else if (testVal > 0.0D) {
                    val = 1;
                } else {
                    long tmpbits = Double.doubleToLongBits(testVal);
                    long tmpzero = Double.doubleToLongBits(0.0D);
                    val = (tmpbits == tmpzero)
                          ? 0
                          : ((tmpbits < tmpzero)
                             ? -1
                             : 1);
                }

                // val < 0: testVal <  0.0d
                // val = 0: testVal == 0.0d
                // val > 0: testVal >  0.0d
                if (val < 0) {
                    rr = mid + 1;
                } else if (val > 0) {
                    pivot = mid - 1;
                } else {
                    ret = mid;

                    break;
                }
            }

            // Go back to the last entry before the first zero
            while (--ret >= 0 && sortedValues[ret] == 0.0D) {
            }

            for (ii = 0; ii < zeroCount; ii++) {
                ret                += 1;
                sortedValues[ret] = -0.0D;
            }
        }
	}

	public final double getValue(final int row) {
		return sortedValues[row];
	}

	public final Object getName() {
		return source.getName();
	}

	public final int getRowCount() {
		return sortedValues.length;
	}

	// Sorts the length entries starting at fromIndex.
	private static void sortRange(final double[] a, int fromIndex, int length) {
		final double[] tmpArray = a;
		final int fidx = fromIndex;
		final int ridx = fromIndex + length;
		final int size = length;

		// Insertion sort for small ranges
		if (size < 7) {
			for (int i = fidx; i < ridx; i++) {
				for (int j = i; (j > fidx) && (tmpArray[j - 1] > tmpArray[j]); j--) {
					swap(tmpArray, j, j - 1);
				}
			}

			return;
		}

		int mid = (fidx + ridx) / 2;

		if (size > 7) {
			int L = fidx;
			int R = fidx + size - 1;

			// determine the median
			if (size > 40) {
				// large ranges: pseudo-median of 9
				int s = size / 8;
				L = medianOfThree(tmpArray, L, (L + s), (L + (2 * s)));
				mid = medianOfThree(tmpArray, (mid - s), mid, (mid + s));
				R = medianOfThree(tmpArray, (R - (2 * s)), (R - s), R);
			}

			// process median of three
			mid = medianOfThree(tmpArray, L, mid, R);
		}

		final double v = tmpArray[mid];

		// Use two pointers and use swaping to get there

		int a4_low = fidx;
		int b4_high = fidx;
		int a5_low = fidx + size - 1;
		int b5_high = fidx + size - 1;

		int lower = b4_high;
		int upper = b5_high;

		// Entries equal to the pivot are collected at both ends during partitioning: a4_low tracks
		// the left run and a5_low the right run.
		for (;;) {
			while (lower <= upper) {

				if (tmpArray[lower] > v) {
					break;
				}

				if (tmpArray[lower] == v) {
					swap(tmpArray, a4_low++, lower);
				}

				lower++;
			}

			while (upper >= lower) {

				if (tmpArray[upper] < v) {
					break;
				}

				if (tmpArray[upper] == v) {
					swap(tmpArray, upper, a5_low--);
				}

				upper--;
			}

			if (lower > upper) {
				break;
			}

			swap(tmpArray, lower++, upper--);
		}

		final int ridx1 = fromIndex + size;

		// move the entries equal to the pivot to the middle

		int vecSize = Math.min((a4_low - fromIndex), (lower - a4_low));

		swapRange(tmpArray, fromIndex, (lower - vecSize), vecSize);

		vecSize = Math.min((a5_low - upper), (ridx1 - a5_low - 1));

		swapRange(tmpArray, lower, (ridx1 - vecSize), vecSize);

		vecSize = lower - a4_low;

		// sort left half
		if (vecSize > 1) {
			sortRange(tmpArray, fromIndex, vecSize);
		}

		vecSize = a5_low - upper;

		// sort right half
		if (vecSize > 1) {
			sortRange(tmpArray, ridx1 - vecSize, vecSize);
		}
	}

	/**
	 * Swaps x[a] with x[b].
	 */
	private static void swap(final double x[], final int a, final int b) {
		double t = x[a];

		x[a] = x[b];
		x[b] = t;
	}

	/** Swap a group of parameters x[a] through x[a+n-1] with x[b] through x[b+n-1]. */
	private static void swapRange(final double[] x, int a, int b, final int n) {
		for (int i = 0; i < n; i++, a++, b++) {
			swap(x, a, b);
		}
	}

	/**
	 * Returns the index of the median of the three indexed doubles.
	 */
	private static int medianOfThree(final double x[], final int a, final int b, final int c) {
		// Works with any order of ties and returns one of a, b or c.
		return (x[a] < x[b] ? (x[b] < x[c] ? b : x[a] < x[c] ? c : a) : (x[b] > x[c] ? b : x[a] > x[c] ? c : a));
	}

}
