package com.daltevex.GenericOScope.date;

import java.util.Date;

/**
 * A date that a data file stores as text; toString gives that text back.
 */
public interface DateModel {

    /**
     * The Date form of the value whose stored text toString returns.
     */
    Date getDate();
}
