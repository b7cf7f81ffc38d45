package com.daltevex.license;

import com.daltevex.application.ApplicationModel;

import java.util.Date;

/**
 * The licence given by a user name and a key for an application. No key scheme ships with this
 * code, so no key can be verified: a missing user name or key is answered as empty, every other
 * key as invalid, and the programs run unregistered.
 */
public class SimpleLicenseModel implements LicenseModel {
    private final ApplicationModel applicationModel;

    private final String username;

    private final String key;

    public SimpleLicenseModel(ApplicationModel applicationModel, String username, String key) {
        this.applicationModel = applicationModel;
        this.username = username;
        this.key = key;
    }

    @Override
    public State verify() {
        // The user name is checked first, so a licence with neither a name nor a key answers
        // EmptyUsername.
        if (username == null || username.isEmpty()) {
            return State.EmptyUsername;
        }
        if (key == null || key.isEmpty()) {
            return State.EmptyKey;
        }
        // Any non-empty key lands here, so verify never answers Valid, Expired or InvalidLength.
        return State.InvalidKey;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public Date getExpirationDate() {
        return null;
    }

    @Override
    public String toString() {
        // Calls verify on each call; with no application model the name shows as null.
        return "Licence of " + username + " for " + (applicationModel != null ? applicationModel.getName() : null) + ": " + verify();
    }
}
