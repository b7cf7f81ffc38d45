package com.daltevex.util.registration;

import com.daltevex.application.ApplicationModel;
import com.daltevex.license.LicenseModel;

import java.awt.Component;
import java.util.prefs.Preferences;

/**
 * Checks the license data stored in the user preferences of an application at start-up.
 */
public final class LicenseHelper {

    /**
     * Holds only static methods, so it is never instantiated.
     */
    private LicenseHelper() {
    }

    /**
     * Reads the stored user name and license key and verifies them through the register action, which
     * installs a valid license on the application model. An expired license is reported to the user.
     *
     * @return the verified license model
     */
    public static LicenseModel checkLicenseData(ApplicationModel applicationModel, RegisterAction registerAction, Component parent) {
        // An application whose main class is not on the class path has no stored data to read.
        Class mainClass = applicationModel.getMainClass();
        Preferences preferences = mainClass != null ? Preferences.userNodeForPackage(mainClass) : null;
        String username = preferences != null ? preferences.get("username", null) : null;
        String key = preferences != null ? preferences.get("licensekey", null) : null;
        // Both may be null when the preferences hold nothing or there is no main class.
        LicenseModel licenseModel = registerAction.loadLicenseData(username, key);
        // Only an expired license is reported here; any other state returns without a message.
        if (licenseModel.verify() == LicenseModel.State.Expired) {
            registerAction.showLicenseExpiredMessage(parent);
        }
        return licenseModel;
    }
}
