package com.daltevex.application;

/**
 * Versions are ordered, with release candidates below the matching final release.
 */
public interface VersionModel extends Comparable<VersionModel>{

    Integer getMajor();
    Integer getMinor();
    Integer getPatch();
    Integer getBuild();

    /**
     * Whether this version is the same as or newer than the other one.
     * @param other
     * @return
     */
    boolean isEqualOrHigher(VersionModel other);

    /**
     * The version without build number, such as "1.9.22" or "1.0rc5"
     * @return
     */
    String getMajorMinorPatchString();

    /**
     * The build number, or null if there is none
     * @return
     */
    String getBuildString();

}
