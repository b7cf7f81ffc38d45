package com.daltevex.molap.dataframe.swing;

import com.daltevex.molap.dataframe.java.JavaDataFrameFactory;

/**
 * The data frame factory of the Swing programs; it reads the same files as the Java factory.
 */
public class SwingDataFrameFactory extends JavaDataFrameFactory {

    /**
     * There is one shared instance. The constructor is protected, so subclasses can still extend
     * the factory.
     */
    private static final SwingDataFrameFactory INSTANCE = new SwingDataFrameFactory();

    protected SwingDataFrameFactory() {
    }

    public static SwingDataFrameFactory getInstance() {
        return INSTANCE;
    }
}
