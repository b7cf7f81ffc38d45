package com.daltevex.plot.guide;

/**
 * Represents a time period.
 */
interface TimePeriod extends Comparable {

}
