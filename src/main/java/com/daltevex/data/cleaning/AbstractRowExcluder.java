/*
 * Gives row excluders an empty init, so subclasses only supply the exclude methods.
 */
package com.daltevex.data.cleaning;

public abstract class AbstractRowExcluder implements RowExcluder {

    public void init() {
    }
}
