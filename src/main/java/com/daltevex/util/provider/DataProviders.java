package com.daltevex.util.provider;

import com.daltevex.application.ApplicationInfo;

import java.awt.Component;

/**
 * Installs the data providers of an application profile.
 */
public final class DataProviders {

    /**
     * Holds only static methods, so it is never instantiated.
     */
    private DataProviders() {
    }

    /**
     * Makes parent the component the providers of the manager show their messages and dialogs over.
     */
    public static void install(ApplicationInfo profile, DataProviderManager manager, Component parent) {
        manager.setParent(parent);
    }
}
