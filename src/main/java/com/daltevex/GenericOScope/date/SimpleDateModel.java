/*
 * Holds a date whose text form is its millisecond count since the epoch, so toString and the
 * string constructor convert back and forth; for example, "1000" gives one second after the epoch.
 */
package com.daltevex.GenericOScope.date;

import java.util.Date;

public class SimpleDateModel implements DateModel {

    private final Date date;

    public SimpleDateModel() {
        this.date = new Date();
    }

    public SimpleDateModel(Date date) {
        this.date = date;
    }

    public SimpleDateModel(String dateString) {
        this.date = new Date(new Long(dateString).longValue());
    }

    public Date getDate() {
        return date;
    }

    public String toString() {
        return new Long(date.getTime()).toString();
    }
}
