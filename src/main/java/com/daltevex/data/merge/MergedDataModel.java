/*
 * Joins two tables on key columns, keeping every row of the first and appending the second's
 * columns after its own. The constructor compares every pair of present keys with equals,
 * recording for each first row the last matching second row and, for each second row, the first
 * matching first row. Reads split the column index at first.a(): lower columns come from first,
 * higher ones from the matched second row, and unmatched rows report those columns absent.
 */
package com.daltevex.data.merge;

import com.daltevex.data.e_2;
import com.daltevex.data.h.b;
import com.daltevex.data.j_2;
import com.daltevex.data.k_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MergedDataModel extends j_2 {

	private k_2 first;
	private k_2 second;
	/**
	 * Keyed by first-row index, each list holds every matching second-row index in ascending
	 * order.
	 */
	private Map matchesOfFirst = new HashMap();
	private List secondToFirst;
	private List firstToSecond;

	public MergedDataModel(b firstKeys, b secondKeys, k_2 first, k_2 second) {
		super();

		this.first = first;
		this.second = second;

		// match the first
		firstToSecond = new ArrayList(firstKeys.a_5());
		for (int i = 0; i < firstKeys.a_5(); i++) {
			Integer match = null;

			if (firstKeys.a_8(i)) {
				Object firstKey = firstKeys.a_4(i);

				// There is no break here, so match ends as the last hit; second keys X, Y, X
				// against first key X give matches [0, 2] and an entry of 2.
				for (int j = 0; j < secondKeys.a_5(); j++) {
					if (secondKeys.a_8(j)) {
						if (firstKey.equals(secondKeys.a_4(j))) {
							List matches;
							if (matchesOfFirst.containsKey(i)) {
								matches = (List) matchesOfFirst.get(i);
							} else {
								matches = new ArrayList();
								matchesOfFirst.put(i, matches);
							}

							matches.add(j);
							match = j;
						}
					}
				}
			}

			if (match != null) {
				firstToSecond.add(match);
			} else {
				firstToSecond.add(null);
			}

		}

		// match second
		secondToFirst = new ArrayList(secondKeys.a_5());
		for (int i = 0; i < secondKeys.a_5(); i++) {
			Integer match = null;

			if (secondKeys.a_8(i)) {
				Object secondKey = secondKeys.a_4(i);

				for (int j = 0; j < firstKeys.a_5(); j++) {
					if (firstKeys.a_8(j)) {
						if (firstKeys.a_4(j).equals(secondKey)) {
							// The break keeps the first matching first row.
							match = j;
							break;
						} else {
							match = null;
						}
					}
				}
			}

			if (match != null) {
				secondToFirst.add(match);
			} else {
				secondToFirst.add(null);
			}
		}
	}

	@Override
	public Class a_5(int column) {
		// With first holding 3 columns, column 4 maps to the second's column 1.
		if (column < first.a()) {
			return first.a_5(column);
		} else {
			return second.a_5(column - first.a());
		}
	}

	public int a() {
		return first.a() + second.a();
	}

	public Object a_4(int column) {
		if (column < first.a()) {
			return first.a_4(column);
		} else {
			return second.a_4(column - first.a());
		}
	}

	public Object a(int row, int column) {
		if (column < first.a()) {
			return first.a(row, column);
		} else {
			// For a row with no match the entry is null and unboxing throws, so a_3 must be
			// checked first; it returns false for such cells.
			return second.a((Integer) firstToSecond.get(row), column - first.a());
		}
	}

	public int b() {
		// The row count is the first table's, so second rows without a match never appear.
		return first.b();
	}

	public boolean a_3(int row, int column) {
		if (column < first.a()) {
			return first.a_3(row, column);
		} else {
			if (firstToSecond.get(row) != null) {
				return second.a_3((Integer) firstToSecond.get(row), column - first.a());
			} else {
				return false;
			}
		}
	}

	public static void main(String[] args) {
		k_2 table1 = e_2.a(args[0]);
		k_2 table2 = e_2.a(args[1]);

		// a looks the column up by name; a negative index means it was not found, and the program
		// then exits with status 1.
		int columnIndex1 = table1.a(args[2]);
		int columnIndex2 = table2.a(args[3]);
		if (columnIndex1 >= 0 && columnIndex2 >= 0) {
			b keys1 = table1.a_6(columnIndex1);
			b keys2 = table2.a_6(columnIndex2);

			final MergedDataModel model = new MergedDataModel(keys1, keys2,
					table1, table2);

			// args[4] is the output path.
			e_2.a(model, args[4]);
		} else {
			System.exit(1);
		}
	}
}
