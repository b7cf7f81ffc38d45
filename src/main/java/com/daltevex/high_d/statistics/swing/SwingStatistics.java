/*
 * Binds the generic statistics component to Swing. The constructor hands the base class the Swing
 * factories for cross-platform widgets and colour maps, and createTable supplies the Swing table
 * whose rows are Stat values and whose columns are of type C.
 */
package com.daltevex.high_d.statistics.swing;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.high_d.statistics.AbstractStatistics;
import com.daltevex.high_d.statistics.StatisticsDataFrame.Stat;
import com.daltevex.high_d.table.Table;
import com.daltevex.high_d.table.swing.SwingTable;

import java.awt.Color;
import java.text.Format;

import javax.swing.JComponent;

/**
 * The statistics of each axis (count, mean, deviation, ...) shown in a Swing table.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SwingStatistics<R, C, V> extends AbstractStatistics<JComponent, Color, Format, R, C, V> {

    public SwingStatistics() {
        // The raw casts drop the factories' generic types so they fit the base constructor, which
        // is why the class suppresses raw-type and unchecked warnings.
        super((CPFactory) SwingFactory.getInstance(), (ColorMapFactory) SwingColorMapFactory.getInstance());
    }

    @Override
    protected Table<JComponent, Color, Format, Stat, C, Object> createTable() {
        return new SwingTable<Stat, C, Object>();
    }
}
