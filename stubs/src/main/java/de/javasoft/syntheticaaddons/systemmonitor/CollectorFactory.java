/*
 * Stand-in for the system monitor of the commercial Synthetica Addons (de.javasoft, not served on
 * Maven Central). Written from its callers on Swing and java.lang.management.
 */
package de.javasoft.syntheticaaddons.systemmonitor;

import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;

/** Makes the collectors of the monitor: heap use in MB, and the process CPU load in percent. */
public class CollectorFactory {
    public enum CollectorID {
        HEAP_MEMORY_USAGE("heapMemoryUsage"),
        CPU_USAGE("cpuUsage");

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
        if (CollectorID.HEAP_MEMORY_USAGE.id.equals(id)) {
            return new Collector() {
                @Override
                public double getValue() {
                    Runtime r = Runtime.getRuntime();
                    return (r.totalMemory() - r.freeMemory()) / (1024.0 * 1024.0);
                }

                @Override
                public double getMaxValue() {
                    return Runtime.getRuntime().maxMemory() / (1024.0 * 1024.0);
                }
            };
        }
        if (CollectorID.CPU_USAGE.id.equals(id)) {
            final OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
            return new Collector() {
                @Override
                public double getValue() {
                    double load = os instanceof com.sun.management.OperatingSystemMXBean ? ((com.sun.management.OperatingSystemMXBean) os).getProcessCpuLoad()
                            : os.getSystemLoadAverage() / os.getAvailableProcessors();
                    return Math.max(0, Math.min(1, load)) * 100;
                }

                @Override
                public double getMaxValue() {
                    return 100;
                }
            };
        }
        throw new IllegalArgumentException("Unknown collector " + id);
    }
}
