/*
 * Holds one column name as an array of header lines, with index access to each line. It gives
 * value equality over the whole array and a single-line form for display.
 */
package com.daltevex.data.header;

import java.util.Arrays;

/**
 * A column name that spans several header lines.
 */
public class MultilineHeaderModel {

    private final String[] lines;

    public MultilineHeaderModel(String[] lines) {
        this.lines = lines;
    }

    public int getLineCount() {
        return lines.length;
    }

    public String getLine(int index) {
        return lines[index];
    }

    /**
     * Arrays.equals compares line by line, so two models with the same lines in the same order,
     * including null lines, are equal.
     */
    public boolean equals(Object o) {
        return o instanceof MultilineHeaderModel && Arrays.equals(lines, ((MultilineHeaderModel) o).lines);
    }

    public int hashCode() {
        return Arrays.hashCode(lines);
    }

    /**
     * Null lines are skipped and the rest are joined with single spaces. For example, {"Net",
     * null, "Sales"} gives "Net Sales", and an all-null array gives "".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            if (line != null) {
                if (sb.length() > 0) sb.append(' ');
                sb.append(line);
            }
        }
        return sb.toString();
    }
}
