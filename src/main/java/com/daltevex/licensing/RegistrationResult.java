package com.daltevex.licensing;

/**
 * The outcome of registering a licence key.
 */
public enum RegistrationResult {
    /**
     * The same names in the same order as LicenseModel.State.
     */
    Valid, Invalid, Expired, EmptyKey, EmptyUsername, InvalidKey, InvalidLength
}
