/*
 * Stand-in for the record-matching library "matching" (not served on Maven Central), used by the
 * High-D data tool TestMatcher. Written from its callers.
 */
package matching;

import com.daltevex.molap.dataframe.DataFrame;

import java.util.ArrayList;
import java.util.List;

/**
 * Two data frames whose rows are to be paired, and the matchers that say how well rows match.
 */
public class MatchingDataFrame<R1, R2, C1, C2, V1, V2> {

    /**
     * A row of the first frame paired with a row of the second.
     */
    public static class Pair<R1, R2> {
        private final R1 r1;
        private final R2 r2;

        public Pair(R1 r1, R2 r2) {
            this.r1 = r1;
            this.r2 = r2;
        }

        public R1 getR1() {
            return r1;
        }

        public R2 getR2() {
            return r2;
        }
    }

    private final DataFrame<R1, C1, V1> dataFrame1;
    private final DataFrame<R2, C2, V2> dataFrame2;
    private final List<Matcher<R1, R2>> matchers = new ArrayList<>();

    public MatchingDataFrame(DataFrame<R1, C1, V1> dataFrame1, DataFrame<R2, C2, V2> dataFrame2) {
        this.dataFrame1 = dataFrame1;
        this.dataFrame2 = dataFrame2;
    }

    public void addMatcher(Matcher<R1, R2> matcher) {
        matchers.add(matcher);
    }

    public DataFrame<R1, C1, V1> getDataFrame1() {
        return dataFrame1;
    }

    public DataFrame<R2, C2, V2> getDataFrame2() {
        return dataFrame2;
    }

    /**
     * @return the sum of the costs of all matchers
     */
    public double getCost(R1 row1, R2 row2) {
        double cost = 0;
        for (Matcher<R1, R2> matcher : matchers) {
            cost += matcher.getCost(row1, row2);
        }
        return cost;
    }
}
