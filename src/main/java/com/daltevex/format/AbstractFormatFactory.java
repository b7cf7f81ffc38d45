/*
 * Builds display-only CPFormat objects as anonymous AbstractFormat subclasses: ordinal numbers,
 * magnitudes abbreviated with k/m/bn/tn, star masks, True/False text and prefix/suffix wrapping.
 * Each anonymous format implements formatHtml, while parse and getNativeFormat return null, so
 * none of them can read text back. The short decimal, integer, percent and star factory methods
 * only forward to fuller overloads with null arguments and 1.0 factors.
 */
package com.daltevex.format;

public abstract class AbstractFormatFactory implements FormatFactory {

    @Override
    public CPFormat createOrdinalFormat() {
        return new AbstractFormat() {
            @Override
            public final String formatHtml(Object obj, boolean htmlSupported) {
                // Any non-Number input, including null, yields null; fractional numbers are
                // truncated by intValue, so 2.7 formats as "2nd".
                if (obj == null || !(obj instanceof Number)) {
                    return null;
                } else {
                    final int i = ((Number) obj).intValue();

                    // Indexed by the last decimal digit, so 1, 2 and 3 get st, nd and rd, and
                    // every other digit gets th.
                    String suffixes[] = new String[]{"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th"};
                    // Numbers ending in 11, 12 or 13 within any hundred take "th", so 112 gives
                    // "112th", while 122 reaches the default branch and gives "122nd"; abs keeps
                    // negative values a valid index, so -3 gives "-3rd".
                    switch (Math.abs(i) % 100) {
                        case 11:
                        case 12:
                        case 13:
                            return i + "th";
                        default:
                            return i + suffixes[Math.abs(i) % 10];

                    }
                }
            }

            @Override
            public final Object parse(String text) throws ParsingException {
                return null;
            }

            @Override
            public final Object getNativeFormat() {
                return null;
            }
        };
    }

    @Override
    public CPFormat createMilionFormat(final CPFormat decimalFormat) {
        return new AbstractFormat() {
            @Override
            public final String formatHtml(Object obj, boolean htmlSupported) {
                if (obj instanceof Number) {
                    final double value = ((Number) obj).doubleValue();
                    final double absValue = Math.abs(value);
                    // Picks the largest unit that keeps the scaled value under 1000 in magnitude;
                    // abs lets negatives choose by size, so 1500000 becomes 1.5 passed to
                    // decimalFormat, plus "m".
                    if (absValue < 1000) {
                        return decimalFormat.format(value);
                    } else if (absValue < 1000000) {
                        return decimalFormat.format(Double.valueOf(value / 1000.)) + "k";
                    } else if (absValue < 1000000000) {
                        return decimalFormat.format(Double.valueOf(value / 1000000.)) + "m";
                    } else if (absValue < 1000000000000.) {
                        return decimalFormat.format(Double.valueOf(value / 1000000000.)) + "bn";
                    } else {
                        return decimalFormat.format(Double.valueOf(value / 1000000000000.)) + "tn";
                    }
                } else {
                    // Non-numeric values, null included, go unchanged to the wrapped decimal
                    // format, which passes on the htmlSupported flag.
                    return decimalFormat.formatHtml(obj, htmlSupported);
                }
            }

            @Override
            public final Object parse(String text) throws ParsingException {
                return null;
            }

            @Override
            public final Object getNativeFormat() {
                return null;
            }
        };
    }

    @Override
    public CPFormat createDecimalFormat(final int digits) {
        // A single argument becomes the full overload with null extra arguments and both factors
        // 1.0.
        return createDecimalFormat(digits, null, null, 1.0, 1.0);
    }

    @Override
    public CPFormat createIntegerFormat() {
        return createIntegerFormat(null, null, 1.0);
    }

    @Override
    public CPFormat createPercentDecimalFormat(final int digits) {
        return createPercentDecimalFormat(digits, 1.0);
    }

    @Override
    public CPFormat createStarFormat() {
        return createStarFormat(null);
    }

    @Override
    public CPFormat createStarFormat(final String na) {
        return new AbstractFormat() {
            @Override
            public final String formatHtml(Object obj, boolean htmlSupported) {
                if (obj == null) {
                    // The text for a missing value is na, which is null when the no-argument
                    // overload created this format.
                    return na;
                }
                // A Number gives its int value as the star count, and any other object gives its
                // string length, so "secret" gives six stars; a zero or negative count gives an
                // empty string.
                int count = 0;
                if (obj instanceof Number) {
                    count = ((Number) obj).intValue();
                } else {
                    count = obj.toString().length();
                }
                String str = "";
                for (int i = 0; i < count; i++) {
                    str += "*";
                }
                return str;
            }

            @Override
            public final Object getNativeFormat() {
                return null;
            }

            @Override
            public final Object parse(String text) {
                return null;
            }

        };
    }

    @Override
    public CPFormat createBooleanFormat() {
        return new AbstractFormat() {
            @Override
            public final String formatHtml(Object obj, boolean htmlSupported) {
                if (obj == null) {
                    return null;
                }

                // Only a Boolean produces text; any other type yields null, like null input.
                if (obj instanceof Boolean) {
                    if (((Boolean) obj).booleanValue()) {
                        return "True";
                    } else {
                        return "False";
                    }
                } else {
                    return null;
                }

            }

            @Override
            public final Object getNativeFormat() {
                return null;
            }

            @Override
            public final Object parse(String text) {
                return null;
            }

        };
    }

    @Override
    public CPFormat createFormat(final String pre, final String post) {
        return new AbstractFormat() {
            @Override
            public final String formatHtml(Object obj, boolean htmlSupported) {
                // Null becomes an empty string here rather than null, so the affixes are never
                // shown around a missing value.
                if (obj == null) {
                    return "";
                }
                String str = obj.toString();
                // Each affix is optional; with pre "$" and post null, the value 5 becomes "$5".
                if (pre != null) {
                    str = pre + str;
                }
                if (post != null) {
                    str = str + post;
                }

                return str;
            }

            @Override
            public final Object getNativeFormat() {
                return null;
            }

            @Override
            public final Object parse(String text) {
                return null;
            }

        };
    }
}
