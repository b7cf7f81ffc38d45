/*
 * Stand-in for the system monitor of the commercial Synthetica Addons (de.javasoft, not served on
 * Maven Central). Written from its callers on Swing and java.lang.management.
 */
package de.javasoft.swing;

import java.awt.Color;

import de.javasoft.syntheticaaddons.systemmonitor.Collector;
import de.javasoft.syntheticaaddons.systemmonitor.SystemMonitorModel;

/** A system monitor that holds its own model: collectors are added to the monitor itself. */
public class SystemMonitor extends de.javasoft.syntheticaaddons.SystemMonitor {
    private static final int BUFFER_SIZE = 400;
    private static final int DELAY = 500;

    public SystemMonitor() {
        super(true);
        setModel(new SystemMonitorModel());
    }

    public void addCollector(String id, Collector collector) {
        getModel().addCollector(id, BUFFER_SIZE, DELAY, collector);
    }

    public void setColor(String id, Color color) {
        getModel().setColor(id, color);
    }
}
