/*
 * Stand-in for an operating-system helper of the commercial Synthetica look and feel
 * (de.javasoft, not served on Maven Central). Written from its callers.
 */
package de.javasoft.util;

import java.util.Locale;

/** The operating system this JVM runs on, from the os.name property. */
public enum OS {
    Windows, Mac, Linux, Other;

    public static OS getCurrentOS() {
        String name = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
        return name.startsWith("windows") ? Windows : name.startsWith("mac") ? Mac : name.contains("linux") ? Linux : Other;
    }
}
