package com.daltevex.soom.time;

import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;

import java.util.Calendar;

/**
 * A grid model computes the tick positions of days, weeks, months and years for a timeline.
 */
public class GridModel {

    /**
     * Computes four independent tick sets; each is rebuilt on every setWindow and only valid when
     * its draw flag is true.
     */
    private CoordinateAxisModel coordinateAxis;
    /**
     * Static and shared by every instance, so tick computations of different grids reuse one
     * calendar object.
     */
    private static Calendar calendar;
    private long startDate;
    private long endDate;

    private int screenWindowSize;


    private double numberOfPixelsPerDay;
    private long firstDay;
    private boolean drawDays;
    private int[] dayTicks;
    private long[] dayDates;

    private double numberOfPixelsPerWeek;
    private long firstWeek;
    private boolean drawWeeks;
    private int[] weekTicks;
    private long[] weekDates;

    private double numberOfPixelsPerMonth;
    private long firstMonth;
    private boolean drawMonths;
    private int[] monthTicks;
    private long[] monthDates;

    private double numberOfPixelsPerYear;
    private long firstYear;
    private boolean drawYears;
    private int[] yearTicks;
    private long[] yearDates;

    public GridModel(CoordinateAxisModel coordinateAxis) {
        this.coordinateAxis = coordinateAxis;
        calendar = Calendar.getInstance();
        setWindow((long) coordinateAxis.getWorldMin(), (long) coordinateAxis.getWorldMax());
    }



    /**
     * Changes the model and computes the parameters.
     *
     * @param startDate the start date of the date range
     * @param endDate   the end date of the date range
     */
    public synchronized void setWindow(long startDate, long endDate) {
        this.startDate = startDate;
        this.endDate = endDate;

        // Screen span of the window in pixels; each endpoint is truncated separately before
        // subtracting.
        screenWindowSize = coordinateAxis.worldToScreen(endDate) - coordinateAxis.worldToScreen(startDate);

        computeParameters();
    }

    public boolean isDrawDays() {
        return drawDays;
    }

    public int[] getDayTicks() {
        return dayTicks;
    }

    public long[] getDayDates() {
        return dayDates;
    }

    public double getNumberOfPixelsPerDay() {
        return numberOfPixelsPerDay;
    }

    public boolean isDrawWeeks() {
        return drawWeeks;
    }

    public int[] getWeekTicks() {
        return weekTicks;
    }

    public long[] getWeekDates() {
        return weekDates;
    }

    public double getNumberOfPixelsPerWeek() {
        return numberOfPixelsPerWeek;
    }

    public boolean isDrawMonths() {
        return drawMonths;
    }

    public int[] getMonthTicks() {
        return monthTicks;
    }

    public long[] getMonthDates() {
        return monthDates;
    }

    public double getNumberOfPixelsPerMonth() {
        return numberOfPixelsPerMonth;
    }

    public boolean isDrawYears() {
        return drawYears;
    }

    public int[] getYearTicks() {
        return yearTicks;
    }

    public long[] getYearDates() {
        return yearDates;
    }

    public double getNumberOfPixelsPerYear() {
        return numberOfPixelsPerYear;
    }

    /**
     * Computes the parameters at the current date range.
     */
    private synchronized void computeParameters() {
        computeDayParameters();
        computeWeekParameters();
        computeMonthParameters();
        computeYearParameters();
    }

    /**
     * Computes the screen positions and dates of the ticks marking the beginning of each day.
     */
    private synchronized void computeDayParameters() {
        // Example: 600 px over 30 days gives 20 px per day, above the 5 px minimum, so day ticks
        // are drawn. A zero-length window divides by zero and yields infinity or NaN.
        numberOfPixelsPerDay = screenWindowSize / ((endDate - startDate) / (double) N_MILLISECS_PER_DAY);

        if (numberOfPixelsPerDay > MINIMUM_NUMBER_OF_PIXELS_BETWEEN_DAYS) {
            // draw a tick line at the beginning of every day
            drawDays = true;

            // compute the first beginning of day milliseconds
            calendar.setTimeInMillis(startDate);
            // Always moves forward at least one day, so a start exactly at midnight gets no tick
            // of its own.
            advanceCalendarToNextBeginningOfDay(calendar);
            firstDay = calendar.getTimeInMillis();

            // compute the number of ticks
            int nTicks = (int)((endDate-firstDay)/(24*60*60*1000))+1;
            // Count is an upper bound that may exceed the loop's output; unused array slots stay
            // 0.
            nTicks = Math.max(0, nTicks);

            // compute the ticks
            dayTicks = new int[nTicks];
            dayDates = new long[nTicks];
            int index = 0;
            for (long currentDate = calendar.getTimeInMillis();
                 currentDate < endDate && index < nTicks;
                 currentDate = calendar.getTimeInMillis()) {
                dayTicks[index] = coordinateAxis.worldToScreen(currentDate);
                dayDates[index] = currentDate;
                // Calendar arithmetic rather than adding fixed milliseconds keeps ticks at local
                // midnight across daylight saving changes.
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                index++;
            }
        } else {
            drawDays = false;
            firstDay = 0;
        }
    }

    private synchronized void computeWeekParameters() {
        numberOfPixelsPerWeek = screenWindowSize / ((endDate - startDate) / (double) N_MILLISECS_PER_WEEK);

        if (numberOfPixelsPerWeek > MINIMUM_NUMBER_OF_PIXELS_BETWEEN_WEEKS) {
            // draw a tick line at the beginning of every week
            drawWeeks = true;

            // compute the first beginning of day milliseconds, then move forward to the next Monday
            calendar.setTimeInMillis(startDate);
            advanceCalendarToNextBeginningOfDay(calendar);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // Calendar.SUNDAY is 1 and MONDAY is 2, so Sunday moves one day forward and Tuesday
            // through Saturday move 7 + 2 - dayOfWeek days, e.g. Friday (6) moves 3.
            if (dayOfWeek<Calendar.MONDAY) {
               calendar.add(Calendar.DAY_OF_YEAR, Calendar.MONDAY-dayOfWeek);
            } else if (dayOfWeek>Calendar.MONDAY) {
               calendar.add(Calendar.DAY_OF_YEAR, 7+Calendar.MONDAY-dayOfWeek);
            }
            firstWeek = calendar.getTimeInMillis();

            // compute the number of ticks
            int nTicks = (int)((endDate-firstWeek)/(long)(7*24*60*60*1000))+1;
            if (nTicks < 0) {
               nTicks = 0;
            }

            // compute the ticks
            weekTicks = new int[nTicks];
            weekDates = new long[nTicks];
            int index = 0;
            for (long currentDate = calendar.getTimeInMillis();
                 currentDate < endDate && index < nTicks;
                 currentDate = calendar.getTimeInMillis()) {
                weekTicks[index] = coordinateAxis.worldToScreen(currentDate);
                weekDates[index] = currentDate;
                calendar.add(Calendar.DAY_OF_YEAR, 7);
                index++;
            }
        } else {
            drawWeeks = false;
            firstWeek = 0;
        }
    }

    private synchronized void computeMonthParameters() {
        numberOfPixelsPerMonth = screenWindowSize / ((endDate - startDate) / (double) N_MILLISECS_PER_MONTH);

        if (numberOfPixelsPerMonth > MINIMUM_NUMBER_OF_PIXELS_BETWEEN_MONTHS) {
            // draw a tick line at the beginning of every month
            drawMonths = true;

            // compute the first beginning of day milliseconds
            calendar.setTimeInMillis(startDate);
            advanceCalendarToNextBeginningOfDay(calendar);
            // Skips the month containing the next midnight, so the first tick is the first day of
            // the following month.
            calendar.add(Calendar.MONTH,1);            
            int startMonth = calendar.get(Calendar.MONTH);
            int startYear = calendar.get(Calendar.YEAR);

            calendar.setTimeInMillis(endDate);
            int endMonth = calendar.get(Calendar.MONTH);
            int endYear = calendar.get(Calendar.YEAR);

            // The calendar was last set to endDate, so the milliseconds field keeps that value in
            // these dates.
            calendar.set(startYear, startMonth, 1, 0, 0, 0);
            firstMonth = calendar.getTimeInMillis();
            calendar.set(endYear, endMonth, 1, 0, 0, 0);
            long lastMonth = calendar.getTimeInMillis();

            // compute the number of ticks
            int nTicks = (int) Math.round((double)(lastMonth - firstMonth)/ (double)N_MILLISECS_PER_MONTH)+1;
            if (nTicks < 0) {
               nTicks = 0;
            }

            monthTicks = new int[nTicks];
            monthDates = new long[nTicks];
            int index = 0;
            for (int year = startYear; year <= endYear; year++) {
                for (int month = 0; month <= 11; month++) {
                    if ((year == startYear && month < startMonth) || (year == endYear && month > endMonth)) {
                        continue;
                    }
                    calendar.set(year, month, 1, 0, 0, 0);
                    // Guards against the loop producing more months than the estimate; extra
                    // months are dropped.
                    if (index<nTicks) {
                        monthTicks[index] = coordinateAxis.worldToScreen(calendar.getTimeInMillis());
                        monthDates[index] = calendar.getTimeInMillis();
                    }
                    index++;
                }
            }
        } else {
            drawMonths = false;
            firstMonth = 0;
        }
    }

    private synchronized void computeYearParameters() {
        numberOfPixelsPerYear = screenWindowSize / ((endDate - startDate) / (double) N_MILLISECS_PER_YEAR);

        if (numberOfPixelsPerYear > MINIMUM_NUMBER_OF_PIXELS_BETWEEN_YEARS) {
            // draw a tick line at the beginning of every year
            drawYears = true;

            // compute the first beginning of day milliseconds
            calendar.setTimeInMillis(startDate);
            advanceCalendarToNextBeginningOfDay(calendar);
            // The first tick is the January 1 after the start, so a window inside one year yields
            // no ticks.
            int startYear = calendar.get(Calendar.YEAR) + 1;

            calendar.setTimeInMillis(endDate);
            int endYear = calendar.get(Calendar.YEAR);

            calendar.set(startYear, Calendar.JANUARY, 1, 0, 0, 0);
            firstYear = calendar.getTimeInMillis();
            calendar.set(endYear, Calendar.JANUARY, 1, 0, 0, 0);
            long lastYear = calendar.getTimeInMillis();

            // compute the number of ticks
            int nTicks = (int) Math.round((double)(lastYear - firstYear) / (double)N_MILLISECS_PER_YEAR)+1;
            if (nTicks < 0) {
               nTicks = 0;
            }

            yearTicks = new int[nTicks];
            yearDates = new long[nTicks];
            int index = 0;
            for (int year = startYear; year <= endYear; year++) {
                calendar.set(year, Calendar.JANUARY, 1, 0, 0, 0);
                if (index < nTicks) {
                    yearTicks[index] = coordinateAxis.worldToScreen(calendar.getTimeInMillis());
                    yearDates[index] = calendar.getTimeInMillis();
                }
                index++;
            }
        } else {
            drawYears = false;
            firstYear = 0;
        }
    }

    /**
     * Advances the given calendar to the beginning of the next day.
     *
     * @param c the calendar
     */
    private static void advanceCalendarToNextBeginningOfDay(Calendar c) {
        // advances the calendar to the next day
        c.add(Calendar.DAY_OF_MONTH, 1);

        // set the calendar back to 00:00:00
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        c.set(year, month, day, 0, 0, 0);
    }

    private static long computeClosestDayCeiling(long timestamp) {
        calendar.setTimeInMillis(timestamp);
        // advance calendar to the next day
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(year, month, day, 0, 0, 0);
        return calendar.getTimeInMillis();
    }

    private static long computeClosestDayFloor(long timestamp) {
        // Floors in UTC by whole days, unlike the calendar-based methods, which use the local time
        // zone.
        long closestDay = (timestamp / N_MILLISECS_PER_DAY) * N_MILLISECS_PER_DAY;
        return closestDay;
    }

    /**
     * The minimum number of pixels between two days.
     */
    private static int MINIMUM_NUMBER_OF_PIXELS_BETWEEN_DAYS = 5;
    /**
     * Each unit needs more than 5 px per step before its ticks are computed.
     */
    private static int MINIMUM_NUMBER_OF_PIXELS_BETWEEN_WEEKS = 5;
    private static int MINIMUM_NUMBER_OF_PIXELS_BETWEEN_MONTHS = 5;
    private static int MINIMUM_NUMBER_OF_PIXELS_BETWEEN_YEARS = 5;

    /**
     * Holds number of milliseconds per day
     */
    private static final long N_MILLISECS_PER_DAY = 24 * 3600000L;

    private static final long N_MILLISECS_PER_WEEK = N_MILLISECS_PER_DAY*7L;

    /**
     * Holds average number of milliseconds per month
     */
    private static final long N_MILLISECS_PER_MONTH = N_MILLISECS_PER_DAY*30L;

    /**
     * Holds average number of milliseconds per year
     */
    private static final long N_MILLISECS_PER_YEAR = N_MILLISECS_PER_DAY*365L;
}
