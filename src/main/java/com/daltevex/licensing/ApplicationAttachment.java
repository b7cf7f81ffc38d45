package com.daltevex.licensing;

import java.util.Date;

/**
 * The licence data attached to a running application.
 */
public interface ApplicationAttachment {
    /**
     * LicenseAttachment answers Invalid both here and from getStatus.
     */
    RegistrationResult getResult();

    LicenseStatus getStatus();

    String getLicensee();

    /**
     * @return the date the licence expires, or null if none is known
     */
    Date getExpirationDate();
}
