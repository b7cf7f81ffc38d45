/*
 * Builds the Swing formats from java.text number and date formats. Each creator first configures
 * the java.text format, then hands it to one private adapter, wrap, together with its pattern and
 * a scale factor. The adapter turns null into empty text and multiplies numbers by the factor
 * before formatting. When parsing, it rejects text that is not consumed in full and divides parsed
 * numbers by the factor, so formatted text parses back to the value it came from.
 */
package com.daltevex.format.swing;

import com.daltevex.format.AbstractFormat;
import com.daltevex.format.AbstractFormatFactory;
import com.daltevex.format.CPFormat;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

/**
 * The formats of Swing, over those of java.text.
 */
public class SwingFormatFactory extends AbstractFormatFactory {

    private static final SwingFormatFactory INSTANCE = new SwingFormatFactory();

    public static SwingFormatFactory getInstance() {
        return INSTANCE;
    }

    /**
     * A format over a java.text format, with no pattern and no scaling.
     */
    public static CPFormat<Format> wrap(Format format) {
        return wrap(format, null, 1.0);
    }

    /**
     * A format over a java.text format: values are scaled by factor before formatting, and text
     * parses back to the unscaled value; null formats to an empty text.
     */
    private static CPFormat<Format> wrap(final Format format, final String pattern, final double factor) {
        // formatHtml ignores htmlSupported, and the inherited format(Object) calls it with false,
        // so plain and HTML text are always the same.
        return new AbstractFormat<Format>() {
            public String formatHtml(Object obj, boolean htmlSupported) {
                if (obj == null) {
                    return "";
                }
                // Only numbers are scaled, and the result becomes a double. With factor 100, the
                // value 0.25 is formatted as 25.0.
                if (factor != 1.0 && obj instanceof Number) {
                    obj = ((Number) obj).doubleValue() * factor;
                }
                return format.format(obj);
            }

            public Object parse(String text) throws ParsingException {
                ParsePosition position = new ParsePosition(0);
                // Parsing starts at the first non-blank character; the position records how far
                // java.text got.
                Object value = format.parseObject(text.trim(), position);
                // Partial parses count as failures: "12abc" yields 12 but stops at index 2, not 5,
                // so it throws.
                if (value == null || position.getIndex() != text.trim().length()) {
                    // errorIndex stays -1 when parsing stopped without an error, so the larger of
                    // the two gives a usable offset, such as 2 in the example above.
                    throw new ParsingException("Unparseable: \"" + text + "\"", Math.max(position.getErrorIndex(), position.getIndex()));
                }
                // This undoes the scaling done by formatHtml. With factor 1000, 2.5 shows as
                // "2,500" in an English locale, and "2,500" parses back to 2.5.
                if (factor != 1.0 && value instanceof Number) {
                    value = ((Number) value).doubleValue() / factor;
                }
                return value;
            }

            public Format getNativeFormat() {
                return format;
            }

            @Override
            public String getPattern() {
                return pattern;
            }
        };
    }

    /**
     * Locale number format with exactly digits fraction digits. A prefix replaces the sign
     * handling, so prefix "$" makes -3 with 2 digits read "$-3.00". A suffix is the same for both
     * signs, and null leaves the locale defaults.
     */
    private static DecimalFormat decimal(int digits, String prefix, String suffix) {
        DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(digits);
        format.setMaximumFractionDigits(digits);
        if (prefix != null) {
            format.setPositivePrefix(prefix);
            format.setNegativePrefix(prefix + "-");
        }
        if (suffix != null) {
            format.setPositiveSuffix(suffix);
            format.setNegativeSuffix(suffix);
        }
        return format;
    }

    public CPFormat createDecimalFormat() {
        return wrap(NumberFormat.getNumberInstance(), null, 1.0);
    }

    public CPFormat createDecimalFormat(int digits, String prefix, String suffix, double multiplier, double divisor) {
        DecimalFormat format = decimal(digits, prefix, suffix);
        // The single factor is multiplier / divisor. With digits 2, multiplier 1 and divisor 1000,
        // the value 2500 shows as "2.50".
        return wrap(format, format.toPattern(), multiplier / divisor);
    }

    public CPFormat createIntegerFormat(String prefix, String suffix, double multiplier) {
        DecimalFormat format = decimal(0, prefix, suffix);
        // Zero fraction digits, so values round with DecimalFormat's default half-even rule: 2.5
        // becomes "2" and 3.5 becomes "4".
        return wrap(format, format.toPattern(), multiplier);
    }

    public CPFormat createPercentDecimalFormat(int digits, double multiplier) {
        // The percent instance already multiplies by 100 itself, and multiplier applies on top of
        // that. With digits 1 and multiplier 1, 0.125 shows as "12.5%".
        NumberFormat format = NumberFormat.getPercentInstance();
        format.setMinimumFractionDigits(digits);
        format.setMaximumFractionDigits(digits);
        return wrap(format, ((DecimalFormat) format).toPattern(), multiplier);
    }

    public CPFormat createNumberFormat(String pattern) {
        // The given pattern is kept as is for getPattern.
        return wrap(new DecimalFormat(pattern), pattern, 1.0);
    }

    public CPFormat createDateFormat() {
        // The default constructor uses the locale's default date pattern, which toPattern then
        // records.
        SimpleDateFormat format = new SimpleDateFormat();
        return wrap(format, format.toPattern(), 1.0);
    }

    public CPFormat createDateFormat(String pattern) {
        return wrap(new SimpleDateFormat(pattern), pattern, 1.0);
    }
}
