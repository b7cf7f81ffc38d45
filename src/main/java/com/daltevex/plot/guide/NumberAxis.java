package com.daltevex.plot.guide;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Chooses the ticks of a numeric axis: the smallest standard unit (1, 2 or 5 times a power of ten) whose
 * labels do not overlap, and the space the labels need. An axis of dates (epoch milliseconds) takes the
 * smallest calendar unit instead, its ticks at the unit's starts in the default time zone.
 */
class NumberAxis {

    private static final double TICK_MARK_LENGTH = 2;
    private static final double LABEL_GAP = 4;
    // calendar field and amount of each date unit, from a second to ten years
    private static final int[][] DATE_UNITS = {{Calendar.SECOND, 1}, {Calendar.SECOND, 15}, {Calendar.MINUTE, 1}, {Calendar.MINUTE, 15},
            {Calendar.HOUR_OF_DAY, 1}, {Calendar.HOUR_OF_DAY, 6}, {Calendar.DAY_OF_MONTH, 1}, {Calendar.DAY_OF_MONTH, 7},
            {Calendar.MONTH, 1}, {Calendar.MONTH, 3}, {Calendar.YEAR, 1}, {Calendar.YEAR, 10}};

    private Font tickLabelFont = new Font("SansSerif", Font.PLAIN, 10);
    private NumberFormat numberFormatOverride;
    private double lower = 0;
    private double upper = 1;
    /**
     * When true, values are epoch milliseconds and the number format override is not used.
     */
    private boolean dates;

    void setTickLabelFont(Font font) {
        this.tickLabelFont = font;
    }

    void setNumberFormatOverride(NumberFormat format) {
        this.numberFormatOverride = format;
    }

    void setDates(boolean dates) {
        this.dates = dates;
    }

    void setRange(double lower, double upper) {
        this.lower = lower;
        this.upper = upper;
    }

    /**
     * @return the ticks (NumberTick) from the lower to the upper bound
     */
    List refreshTicks(Graphics2D g2, Rectangle2D dataArea, RectangleEdge edge) {
        if (dates) {
            return refreshDateTicks(g2, dataArea, edge);
        }
        NumberTickUnit unit = selectTickUnit(g2, dataArea, edge);
        List<NumberTick> ticks = new ArrayList<>();
        double size = unit.getSize();
        // Infinite bounds would cast to the long limits, and the loop below would never end.
        if (!(size > 0) || Double.isInfinite(lower) || Double.isInfinite(upper)) {
            return ticks;
        }
        Tick.TextAnchor anchor = edge.isTopOrBottom() ? Tick.TextAnchor.TopCenter : Tick.TextAnchor.CenterRight;
        // Ticks are the unit's multiples within the range: unit 2 over [3, 9.5] gives 4, 6, 8;
        // lower above upper gives none.
        long first = (long) Math.ceil(lower / size);
        long last = (long) Math.floor(upper / size);
        for (long i = first; i <= last; i++) {
            double value = i * size;
            ticks.add(new NumberTick(value, unit.valueToString(value), anchor, anchor, 0.0));
        }
        return ticks;
    }

    private List refreshDateTicks(Graphics2D g2, Rectangle2D dataArea, RectangleEdge edge) {
        List<NumberTick> ticks = new ArrayList<>();
        double length = edge.isTopOrBottom() ? dataArea.getWidth() : dataArea.getHeight();
        // A date unit's pixel width divides by upper - lower, so equal bounds are refused.
        if (!(upper > lower) || !(length > 0) || Double.isInfinite(lower) || Double.isInfinite(upper)) {
            return ticks;
        }
        FontMetrics metrics = g2.getFontMetrics(tickLabelFont);
        Tick.TextAnchor anchor = edge.isTopOrBottom() ? Tick.TextAnchor.TopCenter : Tick.TextAnchor.CenterRight;
        Calendar calendar = Calendar.getInstance();
        for (int[] unit : DATE_UNITS) {
            int field = unit[0];
            SimpleDateFormat format = new SimpleDateFormat(field == Calendar.YEAR ? "yyyy" : field == Calendar.MONTH ? "yyyy-MM"
                    : field == Calendar.DAY_OF_MONTH ? "yyyy-MM-dd" : field == Calendar.SECOND ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm");
            calendar.setTimeInMillis((long) lower);
            calendar.add(field, unit[1]);
            // Measured from the lower bound, so month and year widths vary with the start; one
            // hour of 24 over 600 pixels is 25.
            double pixels = (calendar.getTimeInMillis() - lower) / (upper - lower) * length;
            double labelExtent = edge.isTopOrBottom() ? metrics.stringWidth(format.format(calendar.getTime())) : metrics.getHeight();
            // The coarsest unit is taken when none fits, even if its labels overlap.
            if (pixels >= labelExtent + LABEL_GAP || unit == DATE_UNITS[DATE_UNITS.length - 1]) {
                // the first tick starts the unit at or before the lower bound: the finer fields at their
                // least, the unit's field at a multiple of its amount (weeks from the first of the month)
                calendar.setTimeInMillis((long) lower);
                // Relies on Calendar's field constants growing from YEAR to MILLISECOND, so finer
                // > field picks exactly the fields below the unit.
                for (int finer : new int[]{Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND}) {
                    if (finer > field) {
                        calendar.set(finer, calendar.getActualMinimum(finer));
                    }
                }
                // Days count from 1, other fields from 0: a 7-day unit starts on days 1, 8, 15 and
                // so on, and hour 14 with a 6-hour unit becomes 12.
                int least = field == Calendar.DAY_OF_MONTH ? 1 : 0;
                calendar.set(field, calendar.get(field) - (calendar.get(field) - least) % unit[1]);
                // calendar.add follows real month and day lengths, which adding fixed milliseconds
                // would not.
                for (; calendar.getTimeInMillis() <= upper; calendar.add(field, unit[1])) {
                    if (calendar.getTimeInMillis() >= lower) {
                        ticks.add(new NumberTick(calendar.getTimeInMillis(), format.format(calendar.getTime()), anchor, anchor, 0.0));
                    }
                }
                break;
            }
        }
        return ticks;
    }

    /**
     * Adds the label strip for edge to space.
     */
    void reserveSpace(Graphics2D g2, Rectangle2D dataArea, RectangleEdge edge, AxisSpace space) {
        FontMetrics metrics = g2.getFontMetrics(tickLabelFont);
        if (edge.isTopOrBottom()) {
            // One line of height suffices for horizontal labels; vertical ones need the widest
            // label, e.g. 30 + 2 + 4 = 36 pixels.
            space.add(metrics.getHeight() + TICK_MARK_LENGTH + LABEL_GAP, edge);
        } else {
            double width = 0;
            for (Object tick : refreshTicks(g2, dataArea, edge)) {
                width = Math.max(width, metrics.stringWidth(((NumberTick) tick).getText()));
            }
            space.add(width + TICK_MARK_LENGTH + LABEL_GAP, edge);
        }
    }

    private NumberTickUnit selectTickUnit(Graphics2D g2, Rectangle2D dataArea, RectangleEdge edge) {
        double range = upper - lower;
        double length = edge.isTopOrBottom() ? dataArea.getWidth() : dataArea.getHeight();
        if (!(range > 0) || !(length > 0)) {
            return createUnit(1);
        }
        FontMetrics metrics = g2.getFontMetrics(tickLabelFont);
        // start from a unit giving about one tick per 20 pixels, then grow until the labels fit
        double size = Math.pow(10, Math.floor(Math.log10(range * 20 / length)));
        int[] steps = {1, 2, 5};
        // The 60 candidates cover 20 decades from the start; past them the whole range is one
        // unit.
        for (int i = 0; i < 60; i++) {
            double candidate = size * steps[i % 3] * Math.pow(10, i / 3);
            NumberTickUnit unit = createUnit(candidate);
            double labelExtent;
            if (edge.isTopOrBottom()) {
                // a label between the ends may be longer (4.1 beside 4 and 8)
                labelExtent = Math.max(Math.max(metrics.stringWidth(unit.valueToString(lower)), metrics.stringWidth(unit.valueToString(upper))), metrics.stringWidth(unit.valueToString(lower + candidate)));
            } else {
                labelExtent = metrics.getHeight();
            }
            double pixels = candidate / range * length;
            if (pixels >= labelExtent + LABEL_GAP) {
                return unit;
            }
        }
        return createUnit(range);
    }

    private NumberTickUnit createUnit(double size) {
        if (numberFormatOverride != null) {
            return new NumberTickUnit(size, numberFormatOverride);
        }
        // Decimals follow the unit's magnitude: 0.05 has floor(log10) = -2, giving "#,##0.00";
        // units of 1 or more get none.
        int decimals = Math.max(0, (int) -Math.floor(Math.log10(size)));
        StringBuilder pattern = new StringBuilder("#,##0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) pattern.append('0');
        }
        return new NumberTickUnit(size, new DecimalFormat(pattern.toString()));
    }
}
