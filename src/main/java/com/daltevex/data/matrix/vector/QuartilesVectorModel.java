package com.daltevex.data.matrix.vector;

/**
 * A <code>QuartilesVectorModel</code> allows converting a <code>VectorModel</code> to a number containing the
 * following information about the attribute values (in addition to any value that is returned):
 *<ul>
 *  <li> lower quartile value
 *  <li> upper quartile value
 *  <li> lower extreme value where lower whisker starts
 *  <li> upper extreme value where upper whisker starts
 *  <li> minimum value
 *  <li> maximum value
 *  <li> median value
 *  <li> mean value
 *  <li> standard deviation of the attribute values
 * </ul>
 */
public class QuartilesVectorModel extends AbstractVectorModel {

    public QuartilesVectorModel(SortedVectorModel sortedVectorModel) {
        this.sortedVectorModel = sortedVectorModel;
        computeQuartiles(sortedVectorModel);
        // Must run before computeStandardDeviation, which reads meanValue.
        computeMeanMinMax(sortedVectorModel);
        computeStandardDeviation(sortedVectorModel);
        // Must run last because it uses the quartiles and the min/max. Whiskers reach 2
        // interquartile ranges beyond the quartiles and are clamped to the data range.
        computeHighLow(2);
    }

    public QuartilesVectorModel(VectorModel vectorModel) {
        this(new SortedVectorModel(vectorModel));
    }

    public double getDouble(int row) {
        return sortedVectorModel.getDouble(row);
    }

    public Object getName() {
        return sortedVectorModel.getName();
    }

    public int getRowCount() {
        return sortedVectorModel.getRowCount();
    }

    /**
     * computes median value, lower and upper quartiles
     */
    private void computeQuartiles(VectorModel vectorModel) {
        // findMedian picks values by position, so they must be in ascending order. For 7 values
        // the median is index 3, and the quartiles cover 0..3 and 3..6, both including the median.
        // For 8 values they cover 0..3 and 4..7.
        medianValue = findMedian(vectorModel, 0, vectorModel.getRowCount() - 1);
        if (isEven(vectorModel.getRowCount())) {
            lowerQuartile = findMedian(vectorModel, 0, vectorModel.getRowCount() / 2 - 1);
        } else {
            lowerQuartile = findMedian(vectorModel, 0, vectorModel.getRowCount() / 2);
        }
        upperQuartile = findMedian(vectorModel, vectorModel.getRowCount() / 2, vectorModel.getRowCount() - 1);
    }

    /**
     * finds median of vector elements vector[from] .. vector[to] of given vector
     */
    private double findMedian(VectorModel vectorModel, int from, int to) {
        int length = to - from + 1;
        // An empty range yields 0, so an empty vector gets 0 for its median and both quartiles.
        if (length <= 0) {
            return 0.0;
        }
        if (isEven(length)) {
            // An even length averages the two middle values, so from 4 to 7 averages indices 5 and
            // 6.
            return (vectorModel.getDouble(from + length / 2) + vectorModel.getDouble(from + (length / 2 - 1))) / 2;
        } else {
            return vectorModel.getDouble(from + length / 2);
        }
    }

    /**
     * determines whether the parameter n is an even number
     */
    private boolean isEven(int n) {
        if (n % 2 == 0) return true;
        else return false;
    }

    /**
     * computes low and high value
     */
    private void computeHighLow(double range_factor) {
        // With quartiles 2 and 6, high = 6 + 2*4 = 14 and low = 2 - 8 = -6, before clamping.
        highValue = upperQuartile + range_factor * (upperQuartile - lowerQuartile);
        if (highValue > maxValue)
            highValue = maxValue;
        lowValue = lowerQuartile - range_factor * (upperQuartile - lowerQuartile);
        if (lowValue < minValue)
            lowValue = minValue;
    }

    /**
     * computes the mean, minimum and maximum of the vector
     */
    private void computeMeanMinMax(VectorModel vectorModel) {
        // Starting from the extremes lets any finite value replace them. With no rows they stay as
        // set, and the mean is 0/0, which is NaN.
        maxValue = -Double.MAX_VALUE;
        minValue = Double.MAX_VALUE;
        double sum = 0;
        for (int i = 0; i < vectorModel.getRowCount(); i++) {
            sum += vectorModel.getDouble(i);
            if (vectorModel.getDouble(i) > maxValue)
                maxValue = vectorModel.getDouble(i);
            if (vectorModel.getDouble(i) < minValue)
                minValue = vectorModel.getDouble(i);
        }
        meanValue = sum / vectorModel.getRowCount();
    }

    /**
     * compute standard deviation
     */
    private void computeStandardDeviation(VectorModel vectorModel) {
        double sum = 0;
        for (int i = 0; i < vectorModel.getRowCount(); i++) {
            sum += (vectorModel.getDouble(i) - meanValue) * (vectorModel.getDouble(i) - meanValue);
        }
        // Divides by n, not n-1, so {2, 4} gives mean 3 and deviation 1.
        standardDeviation = Math.sqrt(sum / vectorModel.getRowCount());
    }

    public double getMeanValue() {
        return meanValue;
    }

    public double getMedianValue() {
        return medianValue;
    }

    public double getLowerQuartile() {
        return lowerQuartile;
    }

    public double getUpperQuartile() {
        return upperQuartile;
    }

    public double getStandardDeviation() {
        return standardDeviation;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public double getLowValue() {
        return lowValue;
    }

    public double getHighValue() {
        return highValue;
    }

    private VectorModel sortedVectorModel;

    private double meanValue;

    private double medianValue;


    private double lowerQuartile;

    private double upperQuartile;

    private double standardDeviation;

    private double maxValue;

    private double minValue;

    private double lowValue;

    private double highValue;

}
