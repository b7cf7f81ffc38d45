/*
 * Describes an application by name, vendor, version text and parsed version, years and main class,
 * and holds one settable attachment.
 */
package com.daltevex.application;

import com.daltevex.licensing.ApplicationAttachment;

/**
 * Information about an application
 *
 */

public interface Application {

    String getName();

    String getVendor();

    String getVersionString();

    Version getVersion();

    String getYears();

    Class getMainClass();

    void setAttachment(ApplicationAttachment attachment);

    ApplicationAttachment getAttachment();
}
