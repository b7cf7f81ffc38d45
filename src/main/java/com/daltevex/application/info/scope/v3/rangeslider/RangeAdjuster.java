package com.daltevex.application.info.scope.v3.rangeslider;

/**
 * Operations that slider gestures apply to a range.
 */
public interface RangeAdjuster {

    public void stepLower();

    public void stepHigher();

    public void setRange(double start, double end);

    public void setRangeStart(double start);

    public void setRangeEnd(double end);

}
