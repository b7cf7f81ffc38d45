/*
 * Groups the rows of a source table by key value and builds a table with one row per distinct key,
 * each column reduced by a per-column aggregator. The constructor copies the headers, collects row
 * indices per key, and picks an aggregator per column: f for numeric classes and e for all others.
 * aggregate() must run before the table has rows; it feeds each group's rows through a fresh
 * aggregator per column and appends the result to aggregated. Headers and column classes come from
 * the local arrays, while row counts and cells delegate to aggregated.
 */
package com.daltevex.data.aggregation;

import com.daltevex.data.SimpleDataModel;
import com.daltevex.data.e_2;
import com.daltevex.data.h_2;
import com.daltevex.data.i_2;
import com.daltevex.data.j_2;
import com.daltevex.data.k_2;
import com.daltevex.util.h.a_2;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AggregatedDataModel extends j_2 {

	private final k_2 source;
	private final i_2 aggregated;
	/**
	 * Holds one aggregator per source column, in column order, so index i pairs with column i.
	 */
	private final List aggregators;
	/**
	 * Maps each key value to a list of the source row indices that carry it.
	 */
	private final Map groups;
	Object[] headers;

	public AggregatedDataModel(k_2 source, com.daltevex.data.h.b keys) {
		super();

		this.source = source;
		this.aggregated = new i_2();

		// headers
		headers = new Object[source.a()];
		for (int i = 0; i < source.a(); i++) {
			headers[i] = source.a_4(i);
		}

		// create key map
		groups = new HashMap();
		for (int i = 0; i < keys.a_5(); i++) {
			// Rows whose key is absent are skipped, so they belong to no group and do not reach
			// the output.
			if (keys.a_8(i)) {
				Object key = keys.a_4(i);

				List row;
				// Repeated keys share one list, in row order; keys A, B, A give A to [0, 2] and B
				// to [1].
				if (groups.containsKey(key)) {
					row = (List) groups.get(key);
				}
				else {
					row = new LinkedList();
					groups.put(key, row);
				}
				row.add(i);
			}
		}

		// aggregators
		aggregators = new ArrayList();
		for (int i = 0; i < source.a(); i++) {
			// isAssignableFrom accepts Number and any subclass, such as Integer or Double.
			if (Number.class.isAssignableFrom(source.a_5(i))) {
				aggregators.add(new f());
			}
			else {
				aggregators.add(new e(source.a_5(i)));
			}
		}
	}

	public void aggregate() {
		// Column classes come from the aggregators, not the source, and one array is shared by
		// every output row.
		final Class[] columnClasses = new Class[source.a()];
		for (int i = 0; i < source.a(); i++) {
			columnClasses[i] = ((a) aggregators.get(i)).a();
		}

		// HashMap key order is unspecified, so output rows need not follow the source's key order.
		for (Object key : groups.keySet()) {
			Object[] values = new Object[source.a()];

			List rowIndices = (List) groups.get(key);
			for (int i = 0; i < source.a(); i++) {
				b aggregator = ((a) aggregators.get(i)).a_3();
				for (Integer rowIndex : (List<Integer>) rowIndices) {
					aggregator.a(source, rowIndex, i);
				}

				// A column whose aggregator reports no value after its rows becomes a null cell.
				if (aggregator.a_3()) {
					values[i] = aggregator.a();
				}
				else {
					values[i] = null;
				}
			}

			com.daltevex.data.k.c row = new com.daltevex.data.k.c(values, columnClasses, headers);
			aggregated.a(row);
		}
	}

	@Override
	public Class a_5(int columnIndex) {
		return ((a) aggregators.get(columnIndex)).a();
	}

	public int a() {
		return aggregated.a();
	}

	public Object a_4(int columnIndex) {
		return headers[columnIndex];
	}

	public Object a(int rowIndex, int columnIndex) {
		return aggregated.a(rowIndex, columnIndex);
	}

	public int b() {
		return aggregated.b();
	}

	public boolean a_3(int rowIndex, int columnIndex) {
		return aggregated.a_3(rowIndex, columnIndex);
	}

	public static void main(String args[]) {
		try {
			// args[0] is the input read into a table, args[1] names the key column resolved
			// through a, and args[2] is the output path, written with a tab separator and "n.a.".
			final k_2 table = e_2.a(new com.daltevex.data.c.c(new a_2(args[0]).a(), com.daltevex.data.c.a.a(), true, false, "String"));
			final k_2 model = new SimpleDataModel(new h_2(table));

			AggregatedDataModel aggregatedModel = new AggregatedDataModel(model, model.a_6(model.a(args[1])));

			aggregatedModel.aggregate();
			e_2.a(aggregatedModel, args[2], "\t", true, false, "n.a.");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
}
