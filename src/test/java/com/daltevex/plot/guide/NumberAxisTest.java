/*
 * Checks the tick labels that a date axis chooses for a 600 pixel wide bottom edge, at two zoom
 * levels.
 */
package com.daltevex.plot.guide;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class NumberAxisTest {

    private static List<String> labels(NumberAxis axis, String lower, String upper) {
        // Timestamp.valueOf reads the text in the JVM's default time zone, so the range is given
        // as epoch milliseconds of local times.
        axis.setRange(Timestamp.valueOf(lower).getTime(), Timestamp.valueOf(upper).getTime());
        // A throwaway 1x1 image supplies the Graphics2D that refreshTicks takes.
        Graphics2D g2 = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
        List<String> labels = new ArrayList<>();
        for (Object tick : axis.refreshTicks(g2, new Rectangle2D.Double(0, 0, 600, 20), RectangleEdge.Bottom)) {
            labels.add(((NumberTick) tick).getText());
        }
        return labels;
    }

    /** An axis of dates ticks whole days, or quarter hours when zoomed in, and labels them as dates. */
    @Test
    void datesAreTickedAtCalendarUnitsAndLabelledAsDates() {
        NumberAxis axis = new NumberAxis();
        axis.setDates(true);
        // Four days from midnight to midnight give five ticks, with both ends included.
        assertEquals(List.of("2026-11-01", "2026-11-02", "2026-11-03", "2026-11-04", "2026-11-05"),
                labels(axis, "2026-11-01 00:00:00", "2026-11-05 00:00:00"));
        // The 43 minutes hold the quarter hours 10:15, 10:30 and 10:45; the ends at 10:07 and
        // 10:50 get no tick.
        assertEquals(List.of("2026-11-01 10:15", "2026-11-01 10:30", "2026-11-01 10:45"),
                labels(axis, "2026-11-01 10:07:00", "2026-11-01 10:50:00"));
    }
}
