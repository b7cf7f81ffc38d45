/*
 * Supplies new top-level frames and containers for callers needing either.
 */
package com.daltevex.util.awt;

import java.awt.Container;
import java.awt.Frame;

public interface ComponentFactory {
    public Frame createFrame();
    public Container createContainer();
}
