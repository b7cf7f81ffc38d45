/*
 * Stand-in for the system monitor of the commercial Synthetica Addons (de.javasoft, not served on
 * Maven Central). Written from its callers on Swing and java.lang.management.
 */
package de.javasoft.syntheticaaddons.systemmonitor;

/** Takes one sample of a measured quantity. */
public interface Collector {
    /** The current value, in the collector's unit. */
    double getValue();

    /** The largest value the quantity can take now. */
    double getMaxValue();
}
