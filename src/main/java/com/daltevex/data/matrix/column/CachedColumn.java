package com.daltevex.data.matrix.column;

/**
 * Caches all values of the given {@link DoubleColumn}.
 * <p>
 * Note: This requires some extra memory, but it can speed-up processing.
 *
 */
public final class CachedColumn extends AbstractDoubleColumn {

	private final double values[];

	private final boolean defined[];
	
	private final Object columnName;

	/**
	 * Values are copied once; later changes to the source column are not seen.
	 */
	public CachedColumn(final DoubleColumn column) {
		columnName = column.getName();
		values = new double[column.getRowCount()];
		defined = new boolean[column.getRowCount()];

		for (int i = 0; i < column.getRowCount(); i++) {
			defined[i] = column.isDefined(i);
			if (defined[i]) {
				// Undefined rows keep 0.0 in values, so getValue alone cannot tell them apart.
				values[i] = column.getValue(i);
			}
		}
	}

	public final boolean isDefined(final int row) {
		return defined[row];
	}

	public final double getValue(final int row) {
		return values[row];
	}

	public final Object getName() {
		return columnName;
	}

	public final Class getValueClass() {
		return Double.class;
	}

	public final int getRowCount() {
		return values.length;
	}

}
