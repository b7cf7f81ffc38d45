package com.daltevex.license;

import java.util.Date;

/**
 * The licence of a user for an application.
 */
public interface LicenseModel {
    /**
     * The outcome of {@link #verify()}.
     */
    enum State {
        /**
         * The same names in the same order as RegistrationResult. SimpleLicenseModel only ever
         * answers EmptyUsername, EmptyKey or InvalidKey.
         */
        Valid, Invalid, Expired, EmptyKey, EmptyUsername, InvalidKey, InvalidLength
    }

    /**
     * What a licence key is valid for: any version of the product, or one major version.
     */
    enum Validity {
        Product, ProductMajorVersionNumber
    }

    /**
     * The date that the expiration of a licence is compared with.
     */
    enum Expiration {
        CurrentDate, ReleaseDate
    }

    /**
     * The answer may change with the user name and key, so it is worked out on each call.
     */
    State verify();

    String getUsername();

    /**
     * @return the date the licence expires, or null if none is known
     */
    Date getExpirationDate();
}
