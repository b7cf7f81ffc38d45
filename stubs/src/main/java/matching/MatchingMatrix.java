/*
 * Stand-in for the record-matching library "matching" (not served on Maven Central), used by the
 * High-D data tool TestMatcher. Written from its callers.
 */
package matching;

import com.daltevex.molap.dataframe.matrix.AbstractMatrix;
import com.daltevex.molap.index.UniqueIndex;

/**
 * The matching costs of all pairs of rows: rows of the first frame by rows of the second.
 */
public class MatchingMatrix<R1, R2> extends AbstractMatrix<R1, R2> {

    private final MatchingDataFrame<R1, R2, ?, ?, ?, ?> matchingDataFrame;

    public MatchingMatrix(MatchingDataFrame<R1, R2, ?, ?, ?, ?> matchingDataFrame) {
        this.matchingDataFrame = matchingDataFrame;
    }

    @Override
    public double getDouble(R1 row, R2 column) {
        return matchingDataFrame.getCost(row, column);
    }

    @Override
    public UniqueIndex<R1> getRowIndex() {
        return matchingDataFrame.getDataFrame1().getRowIndex();
    }

    @Override
    public UniqueIndex<R2> getColumnIndex() {
        return matchingDataFrame.getDataFrame2().getRowIndex();
    }
}
