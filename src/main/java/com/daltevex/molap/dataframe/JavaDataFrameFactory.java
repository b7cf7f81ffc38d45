package com.daltevex.molap.dataframe;

/**
 * The Java data frame factory under the name the older callers import.
 */
public class JavaDataFrameFactory extends com.daltevex.molap.dataframe.java.JavaDataFrameFactory {

    /**
     * Only subclasses and this package create instances.
     */
    protected JavaDataFrameFactory() {
    }
}
