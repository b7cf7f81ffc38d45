/*
 * Represents a version as major, minor, patch and build integers, parsed from dotted text or given
 * directly, with a release-candidate suffix stored as a negative patch. Parsing turns "rc" into
 * ".-" before splitting at dots, and getMajorMinorPatchString turns a negative patch back into the
 * suffix, so the two round-trip. compareTo orders part by part from major to build, and
 * isEqualOrHigher builds on it. equals and hashCode use the same four parts but ignore the number
 * formats.
 */
package com.daltevex.application;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.StringTokenizer;

public class SimpleVersionModel implements VersionModel, Serializable {

    private static final long serialVersionUID = 5085539886313412182L;

    private final Integer major;
    private final Integer minor;
    private final Integer patch;
    private final Integer build;

    /**
     * Each part has its own format, so its look can change without changing the numbers; by
     * default plain digits, so that the text reads back (2019, not 2,019).
     */
    private NumberFormat majorNumberFormat = new DecimalFormat("0");
    private NumberFormat minorNumberFormat = new DecimalFormat("0");
    private NumberFormat patchNumberFormat = new DecimalFormat("0");
    private NumberFormat buildNumberFormat = new DecimalFormat("0");

    /**
     * Example "1.0rc5": the replacements give "1.0.-5", which splits into 1, 0 and -5. With no
     * fourth token, the build comes from the package, else 0. Only the first "RC" and the first
     * "rc" are replaced.
     */
    public SimpleVersionModel(String version, Package _package) {
        //Convert version like 1.0rc5 to 1.0.-5
        version = version.replaceFirst("RC", ".-");
        version = version.replaceFirst("rc", ".-");
        StringTokenizer st = new StringTokenizer(version, ".");

        // A blank string has no token, so nextToken throws NoSuchElementException; a non-numeric
        // part throws NumberFormatException.
        major = new Integer(st.nextToken());
        if (st.hasMoreTokens())
            minor = Integer.valueOf(st.nextToken());
        else
            minor = 0;
        if (st.hasMoreTokens())
            patch = Integer.valueOf(st.nextToken());
        else
            patch = 0;

        // build
        if (st.hasMoreTokens())
            build = Integer.valueOf(st.nextToken());
        else if (_package != null && _package.getImplementationVersion() != null) {
            int b;
            try {
                // An implementation version that is not a plain integer, such as "1.2", falls back
                // to build 0 instead of failing construction.
                b = Integer.valueOf(_package.getImplementationVersion());
            } catch (NumberFormatException e) {
                b = 0;
            }
            build = b;

        } else
            build = 0;
    }

    /**
     * Parses the same way as the other string constructor, except that the build is 0 whenever the
     * string has fewer than four parts.
     */
    public SimpleVersionModel(String version) {
        //Convert version like 1.0rc5 to 1.0.-5
        version = version.replaceFirst("RC", ".-");
        version = version.replaceFirst("rc", ".-");
        StringTokenizer st = new StringTokenizer(version, ".");

        major = new Integer(st.nextToken());
        if (st.hasMoreTokens())
            minor = Integer.valueOf(st.nextToken());
        else
            minor = 0;
        if (st.hasMoreTokens())
            patch = Integer.valueOf(st.nextToken());
        else
            patch = 0;

        // build
        if (st.hasMoreTokens())
            build = Integer.valueOf(st.nextToken());
        else
            build = 0;
    }

    public SimpleVersionModel(Integer major, Integer minor, Integer patch, Integer build) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.build = build;
    }

    public SimpleVersionModel(Integer major, Integer minor, Integer patch, Integer build, NumberFormat majorNumberFormat, NumberFormat minorNumberFormat, NumberFormat patchNumberFormat, NumberFormat buildNumberFormat) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.build = build;
        this.majorNumberFormat = majorNumberFormat;
        this.minorNumberFormat = minorNumberFormat;
        this.patchNumberFormat = patchNumberFormat;
        this.buildNumberFormat = buildNumberFormat;
    }


    public Integer getBuild() {
        return build;
    }

    public Integer getMajor() {
        return major;
    }

    public Integer getMinor() {
        return minor;
    }

    public Integer getPatch() {
        return patch;
    }

    public void setMajorNumberFormat(NumberFormat majorNumberFormat) {
        this.majorNumberFormat = majorNumberFormat;
    }

    public void setMinorNumberFormat(NumberFormat minorNumberFormat) {
        this.minorNumberFormat = minorNumberFormat;
    }

    public void setPatchNumberFormat(NumberFormat patchNumberFormat) {
        this.patchNumberFormat = patchNumberFormat;
    }

    public void setBuildNumberFormat(NumberFormat buildNumberFormat) {
        this.buildNumberFormat = buildNumberFormat;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another SimpleVersionModel can be equal, even if another VersionModel reports the
        // same four parts; a null part matches only a null part.
        if (o == null || getClass() != o.getClass()) return false;

        VersionModel that = (VersionModel) o;

        if (major != null ? !major.equals(that.getMajor()) : that.getMajor() != null) return false;
        if (minor != null ? !minor.equals(that.getMinor()) : that.getMinor() != null) return false;
        if (patch != null ? !patch.equals(that.getPatch()) : that.getPatch() != null) return false;
        return !(build != null ? !build.equals(that.getBuild()) : that.getBuild() != null);

    }

    public int hashCode() {
        int result = (major != null ? major.hashCode() : 0);
        // Combines the parts in order with the factor 29, so versions that are equal by equals
        // also hash alike.
        result = 29 * result + (minor != null ? minor.hashCode() : 0);
        result = 29 * result + (patch != null ? patch.hashCode() : 0);
        result = 29 * result + (build != null ? build.hashCode() : 0);
        return result;
    }

    // comparison
    public int compareTo(VersionModel o) {
        if (this == o) return 0;
        // An object of another class, or null, counts as greater than this one.
        if (o == null || getClass() != o.getClass()) return -1;

        VersionModel that = o;

        int result;

        result = this.major.compareTo(that.getMajor());
        if (result != 0) return result;

        result = this.minor.compareTo(that.getMinor());
        if (result != 0) return result;

        // Two release candidates compare by absolute value, so rc5 (-5) ranks above rc1 (-1).
        // Otherwise plain order puts any candidate below the final release, since -5 < 0.
        if (this.patch < 0 && that.getPatch() < 0) {
            result = Integer.valueOf(Math.abs(this.patch)).compareTo(Integer.valueOf(Math.abs(that.getPatch())));
        } else {
            result = this.patch.compareTo(that.getPatch());
        }
        if (result != 0) return result;

        result = this.build.compareTo(that.getBuild());
        if (result != 0) return result;

        return 0;
    }


    public boolean isEqualOrHigher(VersionModel o) {
        return this.compareTo(o) >= 0;
    }

    public String getMajorMinorPatchString() {
        // A negative patch is written as an rc suffix, e.g. 2, 1, -3 gives "2.1rc3"; the build is
        // never included.
        if (patch >= 0)
            return majorNumberFormat.format(major) + "." + minorNumberFormat.format(minor) + "." + patchNumberFormat.format(patch);
        else
            return majorNumberFormat.format(major) + "." + minorNumberFormat.format(minor) + "rc" + patchNumberFormat.format(Math.abs(patch));
    }

    public String getBuildString() {
        // A build of 0 or less means there is no build number, so null is returned.
        if (build > 0) return buildNumberFormat.format(build);
        else return null;
    }

    public String toString() {
        // The build is appended with plain string conversion, not buildNumberFormat, e.g. 1.0rc5
        // with build 12 gives "1.0rc5.12", which the string constructor parses back to the same
        // four parts.
        if (build > 0) return getMajorMinorPatchString() + "." + build;
        else return getMajorMinorPatchString();
    }
}
