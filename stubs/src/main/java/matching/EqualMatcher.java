/*
 * Stand-in for the record-matching library "matching" (not served on Maven Central), used by the
 * High-D data tool TestMatcher. Written from its callers.
 */
package matching;

import com.daltevex.molap.dataframe.DataFrame;

import java.util.Objects;

/**
 * Rows match when a column of the one equals a column of the other (numbers by value).
 */
public class EqualMatcher<R1, R2, C1, C2> implements Matcher<R1, R2> {

    private final DataFrame<R1, C1, ?> dataFrame1;
    private final DataFrame<R2, C2, ?> dataFrame2;
    private final C1 column1;
    private final C2 column2;

    public EqualMatcher(DataFrame<R1, C1, ?> dataFrame1, DataFrame<R2, C2, ?> dataFrame2, C1 column1, C2 column2) {
        this.dataFrame1 = dataFrame1;
        this.dataFrame2 = dataFrame2;
        this.column1 = column1;
        this.column2 = column2;
    }

    @Override
    public double getCost(R1 row1, R2 row2) {
        final Object v1 = dataFrame1.getValueAt(row1, column1);
        final Object v2 = dataFrame2.getValueAt(row2, column2);
        if (v1 instanceof Number && v2 instanceof Number) {
            return ((Number) v1).doubleValue() == ((Number) v2).doubleValue() ? 0 : 1;
        }
        return Objects.equals(v1, v2) ? 0 : 1;
    }
}
