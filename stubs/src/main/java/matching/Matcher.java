/*
 * Stand-in for the record-matching library "matching" (not served on Maven Central), used by the
 * High-D data tool TestMatcher. Written from its callers.
 */
package matching;

/**
 * How badly a row of one data frame matches a row of another: 0 for a perfect match, up to 1.
 */
public interface Matcher<R1, R2> {

    double getCost(R1 row1, R2 row2);
}
