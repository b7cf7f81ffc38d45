package com.daltevex.licensing;

import com.daltevex.application.Application;

import java.util.Date;

/**
 * The licence a user registers with a name and a key. No key scheme ships with this code, so no
 * key can be verified: every registration is answered as invalid.
 */
public class LicenseAttachment implements ApplicationAttachment {
    private final Application application;

    private final String licensee;

    private final String licenseKey;

    public LicenseAttachment(Application application, String licensee, String licenseKey) {
        this.application = application;
        this.licensee = licensee;
        this.licenseKey = licenseKey;
    }

    @Override
    public RegistrationResult getResult() {
        // Invalid whatever the licensee and key hold, even when they are empty; unlike
        // SimpleLicenseModel, there is no EmptyKey or EmptyUsername answer.
        return RegistrationResult.Invalid;
    }

    @Override
    public LicenseStatus getStatus() {
        return LicenseStatus.Invalid;
    }

    @Override
    public String getLicensee() {
        return licensee;
    }

    @Override
    public Date getExpirationDate() {
        // No key is read, so there is never a date to report.
        return null;
    }
}
