/*
 * Matches rows of a primary column to rows of a secondary column holding equal values, and shows
 * the given data model as a table with one row per secondary row, each showing the values of its
 * matched primary row. The constructor builds both directions by nested scans over the available
 * rows: a map from each primary row to every secondary row that matches it, and a list that gives
 * each secondary row its first matching primary row, or null. Cell reads go through that list, so
 * the data model is indexed by primary rows.
 */
package com.daltevex.geo.map;

import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.column.ColumnModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Relates two tables based on the primary column and secondary columns.
 */
public class SimpleRelationModel extends AbstractDataModel implements RelationModel {
    private ColumnModel primary;
    private ColumnModel secondary;
    private DataModel dataModel;

    private Map<Integer, List<Integer>> primaryToSecondary = new LinkedHashMap<Integer, List<Integer>>();
    private List<Integer> secondaryToPrimary;

    public SimpleRelationModel(ColumnModel primary, ColumnModel secondary, DataModel dataModel) {
        this.primary = primary;
        this.secondary = secondary;
        this.dataModel = dataModel;
        // With primary values A, B, A and secondary values A, C, the map becomes 0 to [0] and 2 to
        // [0], in primary row order because the map is a LinkedHashMap.
        for (int pr =0; pr < primary.getRowCount(); pr++) {
            if (primary.isAvailable(pr)) {
                Object po = primary.getObject(pr);
                for (int sr = 0; sr < secondary.getRowCount(); sr++) {
                    if (secondary.isAvailable(sr)) {
                        Object so = secondary.getObject(sr);
                        // Rows are matched with equals on the column objects, so two values match
                        // only when equals says they are equal.
                        if (po.equals(so)) {
                            List<Integer> list;
                            if (primaryToSecondary.containsKey(pr)) {
                                list = primaryToSecondary.get(pr);
                            } else {
                                list = new ArrayList<Integer>();
                                primaryToSecondary.put(pr, list);
                            }
                            list.add(sr);
                        }
                    }
                }
            }
        }

		// Invert.
        secondaryToPrimary = new ArrayList<Integer>(secondary.getRowCount());
        // The inverse list has one entry for every secondary row, available or not, so its size
        // always equals the secondary row count; in the example above it is [0, null].
        for (int sec=0; sec<secondary.getRowCount(); sec++) {
			Integer found = null;
	        if (secondary.isAvailable(sec)) {
				Object so = secondary.getObject(sec);
				for (int prim=0; prim<primary.getRowCount(); prim++) {
					if (primary.isAvailable(prim)) {
						Object po = primary.getObject(prim);
						if (po.equals(so)) {
							// The break keeps the first matching primary row when several primary
							// rows hold the same value.
							found = prim;
						    break;
						} else {
							found = null;
						}
					}
                }
			}
	        if (found != null) {
		        secondaryToPrimary.add(found);
	        } else {
				secondaryToPrimary.add(null);
	        }
        }
    }

    public Class getColumnClass(int column) {
        return dataModel.getColumnClass(column);
    }

    public int getColumnCount() {
        return dataModel.getColumnCount();
    }

    public Object getColumnName(int column) {
        return dataModel.getColumnName(column);
    }

    public Object getValueAt(int row, int column) {
        // A secondary row is read from the data model at its matched primary row with the same
        // column.
        return dataModel.getValueAt(secondaryToPrimary.get(row), column);
    }

    public int getRowCount() {
        return secondaryToPrimary.size();
    }

    @Override
    public boolean isAvailable(int row, int column) {
        // A secondary row with no matching primary row reports every cell as unavailable.
        if (secondaryToPrimary.get(row) != null) {
            return dataModel.isAvailable(secondaryToPrimary.get(row), column);
        } else {
            return false;
        }
    }

    /**
     * Returns -1 for a secondary row with no matching primary row.
     */
    public int getPrimaryRow(int secondaryRow) {
        Integer value = secondaryToPrimary.get(secondaryRow);
        if (value != null) {
            return value;
        } else {
            return -1;
        }
    }

    public int getPrimaryRowCount() {
        return primary.getRowCount();
    }

    public ColumnModel getPrimary() {
        return primary;
    }

    public ColumnModel getSecondary() {
        return secondary;
    }
}
