/*
 * Pairs rows of two CSV files named by the first two arguments, scoring pairs with an equality
 * matcher on the year columns and numerical matchers on longitude and latitude. The scores are
 * read through a cache wrapper and solved greedily: each round takes the smallest remaining score,
 * then removes that row and column. The pairs, sorted by first-frame row, feed a lookup map used
 * by the derived columns of the exported files and a row order used to re-key the second frame for
 * a printed combined view.
 */
package com.daltevex.application.high_d.data;

import com.daltevex.common.collection.Iterables;
import com.daltevex.molap.aggregates.cube.UnivariateStatistics;
import com.daltevex.molap.dataframe.CombinedDataFrame;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.ReIndexRecipe;
import com.daltevex.molap.dataframe.ReIndexedDataFrame;
import com.daltevex.molap.dataframe.WrappedDataFrame;
import com.daltevex.molap.dataframe.java.JavaDataFrameFactory;
import com.daltevex.molap.dataframe.matrix.CacheMatrix;
import com.daltevex.molap.exporter.java.SwingDataFrameExporter;
import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matching.EqualMatcher;
import matching.MatchingDataFrame;
import matching.MatchingMatrix;
import matching.NumericalMatcher;

public class TestMatcher {
    public static void main(String[] args) {
        try {
            DataFrame<Integer, String, Object> dataFrame1 = JavaDataFrameFactory.fromCSV(new File(args[0]).toURI().toURL());
            DataFrame<Integer, String, Object> dataFrame2 = JavaDataFrameFactory.fromCSV(new File(args[1]).toURI().toURL());
            dataFrame1.printSchema();
            System.out.println();
            dataFrame2.printSchema();

            // The three matchers are registered on the matching frame, which the matching matrix
            // reads; the greedy loop below treats lower matrix values as better matches.
            final MatchingDataFrame<Integer, Integer, String, String, Object, Object> matchingDataFrame = new MatchingDataFrame<>(dataFrame1, dataFrame2);
            UnivariateStatistics statistics1 = dataFrame1.getStatistics("start_year");
            UnivariateStatistics statistics2 = dataFrame2.getStatistics("battle_year_start");
            final double minimum = Math.min(statistics1.getMinimum().doubleValue(), statistics2.getMinimum().doubleValue());
            final double maximum = Math.max(statistics1.getMaximum().doubleValue(), statistics2.getMaximum().doubleValue());
            matchingDataFrame.addMatcher(new EqualMatcher<>(dataFrame1, dataFrame2, "start_year", "battle_year_start"));
            matchingDataFrame.addMatcher(new NumericalMatcher<>(dataFrame1, dataFrame2, "longitude", "battle_loc_long", -180, -180, 180, 180));
            matchingDataFrame.addMatcher(new NumericalMatcher<>(dataFrame1, dataFrame2, "latitude", "battle_loc_lat", -90, -90, 90, 90));

            MatchingMatrix<Integer, Integer> matchingMatrix = new MatchingMatrix<>(matchingDataFrame);
            // The greedy loop reads every remaining cell in each round through this wrapper, up to
            // n times m reads per round for n rows and m columns.
            final CacheMatrix<Integer, Integer> cacheMatrix = new CacheMatrix<>(matchingMatrix);
            List<MatchingDataFrame.Pair<Integer, Integer>> solution = new ArrayList<>();
            Set<Integer> rows = new HashSet<>(Iterables.makeCollection(cacheMatrix.rows()));
            Set<Integer> columns = new HashSet<>(Iterables.makeCollection(cacheMatrix.columns()));

            // Runs min(rows, columns) rounds, so the smaller side is used up; e.g. 3 first-frame
            // rows and 5 second-frame rows give 3 pairs and leave 2 second-frame rows unmatched.
            final int length = Math.min(rows.size(), columns.size());
            for (int i = 0; i < length; i++) {
                double min = Double.MAX_VALUE;
                Integer startRow = null;
                Integer startColumn = null;
                for (Integer row : rows) {
                    for (Integer column : columns) {
                        double value = cacheMatrix.getDouble(row, column);
                        // Strict < keeps the first cell found among equal scores, in HashSet
                        // iteration order; a cell equal to Double.MAX_VALUE or NaN is never
                        // chosen.
                        if (value < min) {
                            min = value;
                            startRow = row;
                            startColumn = column;
                        }
                    }
                }
                // If no cell was chosen, startRow and startColumn stay null, removing null changes
                // neither set, and a pair of nulls is recorded.
                rows.remove(startRow);
                columns.remove(startColumn);
                MatchingDataFrame.Pair<Integer, Integer> pair = new MatchingDataFrame.Pair<>(startRow, startColumn);
                solution.add(pair);
                System.out.println(i + ": " + pair.getR1() + " -> " + pair.getR2());
            }

            List<MatchingDataFrame.Pair<Integer, Integer>> sorted = new ArrayList<>(solution);
            // Orders pairs by first-frame row, with null pairs or null first rows placed before
            // the rest, so reindex follows the first frame's row order.
            sorted.sort(new Comparator<MatchingDataFrame.Pair<Integer, Integer>>() {
                @Override
                public int compare(MatchingDataFrame.Pair<Integer, Integer> o1, MatchingDataFrame.Pair<Integer, Integer> o2) {
                    if (o1 == null || o1.getR1() == null) {
                        return -1;
                    }
                    if (o2 == null || o2.getR1() == null) {
                        return 1;
                    }
                    return o1.getR1().compareTo(o2.getR1());
                }
            });

            List<Integer> reindex = new ArrayList<>();
            // matchByRow maps a first-frame row to its matched second-frame row; unmatched rows
            // have no entry.
            final Map<Integer, Integer> matchByRow = new HashMap<>();
            for (MatchingDataFrame.Pair<Integer, Integer> integerIntegerPair : sorted) {
                reindex.add(integerIntegerPair.getR2());
                if (integerIntegerPair.getR1() != null) {
                    matchByRow.put(integerIntegerPair.getR1(), integerIntegerPair.getR2());
                }
            }

            WrappedDataFrame derivedDataFrame = new WrappedDataFrame(dataFrame1);
            derivedDataFrame.addOriginalColumns();
            // Distance reports the matrix value of a row's chosen pair, or null when the row was
            // not matched.
            derivedDataFrame.addDerivedColumn(new WrappedDataFrame.DerivedColumn("Distance", Double.class) {
                public Object getValue(WrappedDataFrame dataFrame, Object o) {
                    Integer match = matchByRow.get(o);
                    if (match == null) {
                        return null;
                    }
                    return cacheMatrix.getDouble((Integer)o, match);
                }
            });
            // Copies every second-frame column under its display name and class; a row without a
            // match gets null in each.
            for (final String column : dataFrame2.columns()) {
                derivedDataFrame.addDerivedColumn(new WrappedDataFrame.DerivedColumn(dataFrame2.getColumnName(column), dataFrame2.getColumnClass(column)) {
                    public Object getValue(WrappedDataFrame dataFrame, Object o) {
                        Integer match = matchByRow.get(o);
                        return match == null ? null : dataFrame2.getValueAt(match, column);
                    }
                });
            }

            // Both exports are written to the working directory.
            SwingDataFrameExporter.exportCSV(derivedDataFrame, new File("matching.csv"));
            SwingDataFrameExporter.exportExcelX(derivedDataFrame, new File("matching.xlsx"));


            // The second frame is re-keyed so its rows follow reindex, then joined with the first
            // frame by the left semi join recipe and printed.
            CombinedDataFrame combinedDataFrame = new CombinedDataFrame(dataFrame1, new ReIndexedDataFrame(dataFrame2, new ReIndexRecipe<Integer, String>() {
                public UniqueIndex<Integer> buildRowIndex() {
                    return new DefaultUniqueIndex<>(reindex);
                }

                public UniqueIndex<String> buildColumnIndex() {
                    return dataFrame2.getColumnIndex();
                }
            }), new CombinedDataFrame.LeftSemiJoinCombinedRecipe());
            combinedDataFrame.print();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // System.exit ends the JVM even if non-daemon threads are still running, including after
        // an IOException.
        System.exit(0);
    }
}
