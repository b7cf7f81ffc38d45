package com.daltevex.licensing;

/**
 * The status of the licence attached to an application.
 */
public enum LicenseStatus {
    /**
     * Unlike RegistrationResult, this has no values for empty or malformed keys.
     */
    Valid, Invalid, Expired
}
