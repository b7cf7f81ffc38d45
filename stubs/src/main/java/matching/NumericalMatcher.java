/*
 * Stand-in for the record-matching library "matching" (not served on Maven Central), used by the
 * High-D data tool TestMatcher. Written from its callers.
 */
package matching;

import com.daltevex.molap.dataframe.DataFrame;

/**
 * Rows match as closely as two numbers are: each is scaled from its column's range (minimum to
 * maximum) to 0..1, and the cost is their difference; a missing number costs 1.
 */
public class NumericalMatcher<R1, R2, C1, C2> implements Matcher<R1, R2> {

    private final DataFrame<R1, C1, ?> dataFrame1;
    private final DataFrame<R2, C2, ?> dataFrame2;
    private final C1 column1;
    private final C2 column2;
    private final double minimum1;
    private final double minimum2;
    private final double maximum1;
    private final double maximum2;

    public NumericalMatcher(DataFrame<R1, C1, ?> dataFrame1, DataFrame<R2, C2, ?> dataFrame2, C1 column1, C2 column2,
                            double minimum1, double minimum2, double maximum1, double maximum2) {
        this.dataFrame1 = dataFrame1;
        this.dataFrame2 = dataFrame2;
        this.column1 = column1;
        this.column2 = column2;
        this.minimum1 = minimum1;
        this.minimum2 = minimum2;
        this.maximum1 = maximum1;
        this.maximum2 = maximum2;
    }

    private static double scale(Object value, double minimum, double maximum) {
        final double v = ((Number) value).doubleValue();
        return maximum > minimum ? (v - minimum) / (maximum - minimum) : 0;
    }

    @Override
    public double getCost(R1 row1, R2 row2) {
        final Object v1 = dataFrame1.getValueAt(row1, column1);
        final Object v2 = dataFrame2.getValueAt(row2, column2);
        if (!(v1 instanceof Number) || !(v2 instanceof Number)) {
            return 1;
        }
        return Math.min(1, Math.abs(scale(v1, minimum1, maximum1) - scale(v2, minimum2, maximum2)));
    }
}
