/*
 * Stand-in for the system monitor of the commercial Synthetica Addons (de.javasoft, not served on
 * Maven Central). Written from its callers on Swing and java.lang.management.
 */
package de.javasoft.syntheticaaddons.systemmonitor;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Timer;

/**
 * Samples its collectors, each at its own delay, and keeps the last samples of each (as many as
 * its buffer size) for the monitors that draw them.
 */
public class SystemMonitorModel {
    private final Map<String, Series> series = new LinkedHashMap<>();
    private final List<ModelChangedListener> listeners = new ArrayList<>();

    /** The samples of one collector, oldest first. */
    public static final class Series {
        final Collector collector;
        final int bufferSize;
        final List<Double> values = new ArrayList<>();
        double maxValue;
        Color color = Color.GRAY;
        Timer timer;

        Series(Collector collector, int bufferSize) {
            this.collector = collector;
            this.bufferSize = bufferSize;
        }

        public List<Double> getValues() {
            return values;
        }

        public double getMaxValue() {
            return maxValue;
        }

        public Color getColor() {
            return color;
        }

        public double getLastValue() {
            return values.isEmpty() ? 0 : values.get(values.size() - 1);
        }
    }

    public void addCollector(String id, int bufferSize, int delay, Collector collector) {
        final Series s = new Series(collector, Math.max(2, bufferSize));
        Series old = series.put(id, s);
        if (old != null && old.timer != null) {
            old.timer.stop();
        }
        s.timer = new Timer(delay, e -> sample(s));
        s.timer.start();
        sample(s);
    }

    private void sample(Series s) {
        s.values.add(s.collector.getValue());
        s.maxValue = s.collector.getMaxValue();
        while (s.values.size() > s.bufferSize) {
            s.values.remove(0);
        }
        for (ModelChangedListener l : new ArrayList<>(listeners)) {
            l.modelChanged(this);
        }
    }

    public void setColor(String id, Color color) {
        Series s = series.get(id);
        if (s != null) {
            s.color = color;
        }
    }

    public Map<String, Series> getSeries() {
        return series;
    }

    public void addModelChangedListener(ModelChangedListener listener) {
        listeners.add(listener);
    }

    public void removeModelChangedListener(ModelChangedListener listener) {
        listeners.remove(listener);
    }
}
