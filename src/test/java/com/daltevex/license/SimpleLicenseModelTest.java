package com.daltevex.license;

import com.daltevex.application.ApplicationModelFactory;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SimpleLicenseModelTest {

    /**
     * No key scheme ships with the code, so the verifier refuses every key.
     */
    @Test
    void refusesAKey() {
        final LicenseModel licenseModel = new SimpleLicenseModel(ApplicationModelFactory.TREEMAP, "user", "ABCD-EFGH-IJKL-MNOP");
        assertEquals(LicenseModel.State.Invalid, licenseModel.verify());
    }
}
