/*
 * Holds a date that is read from and written as day.month.year text (pattern dd.MM.yyyy),
 * defaulting to the current time.
 */
package com.daltevex.GenericOScope.date;

import com.daltevex.util.logging.Logging;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DotDateModel implements DateModel {

    private final Date date;

    public DotDateModel() {
        this.date = new Date();
    }

    public DotDateModel(String dateString) {
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        Date date;
        try {
            // DateFormat.parse reads from the start of the string, so text after a valid date is
            // ignored. On failure the error is logged and the date becomes null.
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            Logging.getInstance().process(e);
            date = null;
        }
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public String toString() {
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        return dateFormat.format(date);
    }
}
