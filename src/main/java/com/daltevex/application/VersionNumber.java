/*
 * Parses and holds a four-part version number, compares versions part by part, and renders them as
 * text. The string constructors rewrite the first "RC" or "rc" marker to ".-" so the
 * release-candidate number lands in micro as a negative value. getBaseVersion and compareTo both
 * read a negative micro as that candidate number. Missing parts default to zero, and the
 * package-aware constructor can take the build from the package's implementation version instead.
 */
package com.daltevex.application;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.StringTokenizer;

/**
 * Version number of the form major.minor.micro.build.
 * <p/>
 * A release candidate is written as major.minorrcN (or RCN) and is stored as a negative micro part.
 */
public final class VersionNumber implements Version, Serializable {

    private final Integer major;
    private final Integer minor;
    private final Integer micro;
    private final Integer build;
    /**
     * One locale-default number format per part; such formats may group digits, so a build of 1234
     * can appear as "1,234" from getBuildString but not in toString, which appends build directly.
     */
    private NumberFormat majorFormat = DecimalFormat.getNumberInstance();
    private NumberFormat minorFormat = DecimalFormat.getNumberInstance();
    private NumberFormat microFormat = DecimalFormat.getNumberInstance();
    private NumberFormat buildFormat = DecimalFormat.getNumberInstance();

    public VersionNumber(String version, Package aPackage) {
        // Example: "2.1rc3" becomes "2.1.-3", giving major 2, minor 1, micro -3; only the first
        // "RC" and then the first "rc" are replaced.
        version = version.replaceFirst("RC", ".-");
        version = version.replaceFirst("rc", ".-");

        StringTokenizer tokenizer = new StringTokenizer(version, ".");
        // A string with no token, such as an empty one, makes nextToken throw
        // NoSuchElementException; a non-numeric part throws NumberFormatException.
        major = new Integer(tokenizer.nextToken());
        if (tokenizer.hasMoreTokens()) {
            minor = Integer.valueOf(tokenizer.nextToken());
        } else {
            minor = 0;
        }
        if (tokenizer.hasMoreTokens()) {
            micro = Integer.valueOf(tokenizer.nextToken());
        } else {
            micro = 0;
        }
        // Without a build part, fall back to the package's implementation version
        Integer buildNumber;
        if (tokenizer.hasMoreTokens()) {
            buildNumber = Integer.valueOf(tokenizer.nextToken());
        } else if (aPackage != null && aPackage.getImplementationVersion() != null) {
            try {
                buildNumber = Integer.valueOf(aPackage.getImplementationVersion());
            } catch (NumberFormatException ex) {
                buildNumber = 0;
            }
        } else {
            buildNumber = 0;
        }
        build = buildNumber;
    }

    /**
     * Parses the same way as the package-aware constructor, except that a missing build is always
     * 0.
     */
    public VersionNumber(String value) {
        value = value.replaceFirst("RC", ".-");
        value = value.replaceFirst("rc", ".-");

        StringTokenizer tokenizer = new StringTokenizer(value, ".");
        major = new Integer(tokenizer.nextToken());
        if (tokenizer.hasMoreTokens()) {
            minor = Integer.valueOf(tokenizer.nextToken());
        } else {
            minor = 0;
        }
        if (tokenizer.hasMoreTokens()) {
            micro = Integer.valueOf(tokenizer.nextToken());
        } else {
            micro = 0;
        }
        if (tokenizer.hasMoreTokens()) {
            build = Integer.valueOf(tokenizer.nextToken());
        } else {
            build = 0;
        }
    }

    public VersionNumber(Integer major, Integer minor, Integer micro, Integer build) {
        this.major = major;
        this.minor = minor;
        this.micro = micro;
        this.build = build;
    }

    public final Integer getBuild() {
        return build;
    }

    public final Integer getMajor() {
        return major;
    }

    public final Integer getMinor() {
        return minor;
    }

    public final Integer getMicro() {
        return micro;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        // Requires exactly the same class, then all four parts to match, with two nulls counting
        // as a match.
        if ((obj == null) || (getClass() != obj.getClass())) return false;
        Version version = (Version) obj;
        if (major != null ? !major.equals(version.getMajor()) : version.getMajor() != null) return false;
        if (minor != null ? !minor.equals(version.getMinor()) : version.getMinor() != null) return false;
        if (micro != null ? !micro.equals(version.getMicro()) : version.getMicro() != null) return false;
        if (build != null ? !build.equals(version.getBuild()) : version.getBuild() != null) return false;
        return true;
    }

    public final int hashCode() {
        int result;
        result = major != null ? major.hashCode() : 0;
        // Mixes the parts with multiplier 29, so versions that are equal on all four parts hash
        // alike.
        result = 29 * result + (minor != null ? minor.hashCode() : 0);
        result = 29 * result + (micro != null ? micro.hashCode() : 0);
        result = 29 * result + (build != null ? build.hashCode() : 0);
        return result;
    }

    public final String getBaseVersion() {
        // Negative micro marks a release candidate: 2.1 with micro -3 renders as "2.1rc3" rather
        // than "2.1.-3".
        if (micro >= 0) {
            return majorFormat.format(major) + "." + minorFormat.format(minor) + "." + microFormat.format(micro);
        } else {
            return majorFormat.format(major) + "." + minorFormat.format(minor) + "rc" + microFormat.format(Math.abs(micro));
        }

    }

    public final String getBuildString() {
        // A build of 0 or less counts as absent, giving null here and no fourth part in toString.
        if (build > 0) {
            return buildFormat.format(build);
        } else {
            return null;
        }
    }

    public final String toString() {
        if (build > 0) {
            return getBaseVersion() + "." + build;
        } else {
            return getBaseVersion();
        }
    }

    public final int compareTo(Object o) {
        final VersionNumber that = this;
        final Version another = (Version) o;

        if (that == another) {
            return 0;
        }

        // A null or a different Version class sorts this version first.
        if (another == null || that.getClass() != another.getClass()) {
            return -1;
        }

        int x = that.major.compareTo(another.getMajor());
        if (x != 0) {
            return x;
        } else {
            x = that.minor.compareTo(another.getMinor());
            if (x != 0) {
                return x;
            } else {
                // If either micro is non-negative the plain order applies, so a candidate sorts
                // below the final release of the same major.minor, e.g. 2.1rc3 (micro -3) before
                // 2.1.0.
                if (that.micro >= 0 || another.getMicro() >= 0) {
                    x = that.micro.compareTo(another.getMicro());
                } else { // both are RC strings
                    // Between two candidates the higher candidate number wins, so 2.1rc2 sorts
                    // before 2.1rc3, whereas comparing -2 with -3 directly would reverse them.
                    x = Integer.valueOf(Math.abs(that.micro)).compareTo(Integer.valueOf(Math.abs(another.getMicro())));
                }
                if (x != 0) {
                    return x;
                } else {
                    final Integer i1 = that.build;
                    final Integer i2 = another.getBuild();
                    return i1.compareTo(i2);
                }
            }
        }
    }
}
