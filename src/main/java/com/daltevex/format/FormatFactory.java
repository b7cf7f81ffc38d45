package com.daltevex.format;

/**
 * Creates the formats of a platform.
 */
public interface FormatFactory {

    /**
     * 1st, 2nd, 3rd, 4th...
     */
    CPFormat createOrdinalFormat();

    /**
     * Large numbers with k, m, bn and tn suffixes, the rest in the given decimal format.
     */
    CPFormat createMilionFormat(CPFormat decimalFormat);

    CPFormat createDecimalFormat();

    CPFormat createDecimalFormat(int digits);

    /**
     * A decimal format with the given fraction digits, prefix and suffix (null for none), that
     * shows each value multiplied by multiplier and divided by divisor.
     */
    CPFormat createDecimalFormat(int digits, String prefix, String suffix, double multiplier, double divisor);

    CPFormat createIntegerFormat();

    /**
     * In the Swing factory the value is multiplied by multiplier before formatting and divided
     * back on parsing, with no fraction digits.
     */
    CPFormat createIntegerFormat(String prefix, String suffix, double multiplier);

    CPFormat createPercentDecimalFormat(int digits);

    /**
     * In the Swing factory the multiplier scales the value before the percent format, which itself
     * multiplies by 100: 0.5 with multiplier 1 shows as 50 percent.
     */
    CPFormat createPercentDecimalFormat(int digits, double multiplier);

    CPFormat createStarFormat();

    CPFormat createStarFormat(String na);

    CPFormat createBooleanFormat();

    CPFormat createFormat(String pre, String post);

    /**
     * The pattern is read as a java.text DecimalFormat pattern in the Swing factory.
     */
    CPFormat createNumberFormat(String pattern);

    CPFormat createDateFormat();

    CPFormat createDateFormat(String pattern);
}
