/*
 * Holds an application's descriptive strings, fixed at construction, and works out the main class
 * and parsed version lazily on first request. getVersion loads the main class through getMainClass
 * so the version parser can read that class's package implementation version as a fallback build
 * number. getVersionString formats the parsed result, so it may differ from the text given to the
 * constructor.
 */
package com.daltevex.application;

import com.daltevex.licensing.ApplicationAttachment;

import java.io.Serializable;

/**
 * Information about an application
 *
 */
public final class ApplicationInfo implements Application, Serializable {

    private final String name;
    private final String vendor;
    private final String version;
    private final String years;
    private String mainClassName;
    private Class mainClass;
    private Version versionNumber;
    private ApplicationAttachment attachment;

    public ApplicationInfo(String name, String vendor, String version, String mainClassName, String years) {
        this.name = name;
        this.vendor = vendor;
        this.mainClassName = mainClassName;
        this.years = years;
        this.version = version;
    }

    public final String getName() {
        return name;
    }

    public final String getVendor() {
        return vendor;
    }

    public final Version getVersion() {
        if (versionNumber == null) {
            // Parsed once and cached; the main class's package, when the class loads, lets a
            // version without a build part take its build from that package.
            versionNumber = new VersionNumber(version, getMainClass() != null ? getMainClass().getPackage() : null);
        }
        return versionNumber;
    }

    public final String getVersionString() {
        // Returns the normalized form, e.g. constructor version "2.1" yields "2.1.0", or "2.1.0.N"
        // when the package supplies a build N greater than 0.
        return getVersion().toString();
    }

    public final String getYears() {
        return years;
    }

    public final Class getMainClass() {
        if (mainClass == null && mainClassName != null) {
            try {
                // Loads through the context class loader without running static initializers; a
                // failed lookup leaves mainClass null, so the next call tries again.
                mainClass = Class.forName(mainClassName, false, Thread.currentThread().getContextClassLoader());
            } catch (NoClassDefFoundError | ClassNotFoundException e) {
                // ignore
            }
        }
        return mainClass;
    }

    public final String toString() {
        return name;
    }

    public final ApplicationAttachment getAttachment() {
        return attachment;
    }

    public final void setAttachment(ApplicationAttachment attachment) {
        this.attachment = attachment;
    }
}
