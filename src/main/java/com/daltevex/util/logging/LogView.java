package com.daltevex.util.logging;

import java.awt.Container;

/**
 * Container base for log displays; subclasses show each line passed to addLine.
 */
public abstract class LogView extends Container {

    public LogView() {
        super();
    }

    public abstract void addLine(String line);
}
