/*
 * Base for per-variable filter widgets; applyFilters returning true filters out a value.
 */
package com.daltevex.application.treemap.configuration;

import javax.swing.JPanel;

public abstract class FilterPanel extends JPanel {

    public abstract Boolean applyFilters(Object object);

    public abstract void reset();

}
