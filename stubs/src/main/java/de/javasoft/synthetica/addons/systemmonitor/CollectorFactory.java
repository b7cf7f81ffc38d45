/*
 * Stand-in for the system monitor of the commercial Synthetica Addons (de.javasoft, not served on
 * Maven Central). Written from its callers on Swing and java.lang.management.
 */
package de.javasoft.synthetica.addons.systemmonitor;

import de.javasoft.syntheticaaddons.systemmonitor.Collector;

/** The collectors under the newer package name; the same collectors as the addons' factory. */
public class CollectorFactory {
    public enum CollectorID {
        HEAP_MEMORY_USAGE(de.javasoft.syntheticaaddons.systemmonitor.CollectorFactory.CollectorID.HEAP_MEMORY_USAGE.id),
        CPU_USAGE(de.javasoft.syntheticaaddons.systemmonitor.CollectorFactory.CollectorID.CPU_USAGE.id);

        public final String id;

        CollectorID(String id) {
            this.id = id;
        }
    }

    private static final CollectorFactory FACTORY = new CollectorFactory();

    public static CollectorFactory getFactory() {
        return FACTORY;
    }

    public Collector createCollector(String id) {
        return de.javasoft.syntheticaaddons.systemmonitor.CollectorFactory.getFactory().createCollector(id);
    }
}
