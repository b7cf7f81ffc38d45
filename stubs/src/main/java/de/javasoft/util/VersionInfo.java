/*
 * Stand-in for the version interface of the commercial Synthetica products (de.javasoft, not served
 * on Maven Central), with the members its implementer declares.
 */
package de.javasoft.util;

public interface VersionInfo {
    int getMajor();

    int getMinor();

    int getRevision();
}
