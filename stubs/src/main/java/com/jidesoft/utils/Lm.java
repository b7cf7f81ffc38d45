/*
 * Stand-in for the licence check of the commercial JIDE components (com.jidesoft.utils.Lm, not
 * served on Maven Central). No key scheme is known, so no key is ever accepted: the check reports
 * every key as not verified.
 */
package com.jidesoft.utils;

public final class Lm {
    private Lm() {
    }

    public static void verifyLicense(String companyName, String projectName, String licenseKey) {
        // The company name and licence key are ignored here, while the JIDE check tests the key
        // against the company and project names.
        System.err.println("JIDE licence for " + projectName + " could not be verified; the key is not accepted.");
    }
}
