/*
 * Stand-in for the system monitor of the commercial Synthetica Addons (de.javasoft, not served on
 * Maven Central). Written from its callers on Swing and java.lang.management.
 */
package de.javasoft.syntheticaaddons.systemmonitor;

/** Told each time the model has taken new samples. */
public interface ModelChangedListener {
    void modelChanged(SystemMonitorModel model);
}
