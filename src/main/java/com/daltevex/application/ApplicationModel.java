package com.daltevex.application;

import com.daltevex.license.LicenseModel;

public interface ApplicationModel {

    /**
     * Name of the application such as "VisualPivot"
     * @return
     */
    String getName();

    /**
     * Edition of the application such as "Enterprise"
     * @return
     */
    String getEdition();

    /**
     * Version of the application such as "1.0"
     * @return
     */
    String getVersion();

    /**
     * Version of the application such as "1.0"
     * @return
     */
    VersionModel getVersionModel();

    /**
     * Copyright notice of the application such as "2012"
     * @return
     */
    String getCopyright();

    /**
     * Main class of the application. This can be used for internal reflection.
     * @return
     */
    Class getMainClass();

    /**
     * The license is held by the model and can be replaced at any time.
     */
    void setLicenseModel(LicenseModel licenseModel);

    LicenseModel getLicenseModel();

}
