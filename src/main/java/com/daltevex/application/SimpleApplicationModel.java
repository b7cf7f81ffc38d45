package com.daltevex.application;

import com.daltevex.license.LicenseModel;

import java.io.Serializable;

public class SimpleApplicationModel implements ApplicationModel, Serializable {

    private static final long serialVersionUID = 5085539886313412182L;

    private final String name;
    private final String edition;
    /**
     * Set directly by two constructors or loaded later from mainClassName; it stays null if
     * loading fails.
     */
    private Class mainClass;
    private String mainClassName;
    private final String copyright;

    private final String version;
    private VersionModel versionModel;

    private LicenseModel licenseModel;

    private LicenseModel.Validity validity;
    private LicenseModel.Expiration expiration;


    public SimpleApplicationModel(String name, String edition, VersionModel version, Class mainClass, String copyright) {
        this.name = name;
        this.edition = edition;
        this.mainClass = mainClass;
        this.copyright = copyright;

        // The stored string comes from the model, e.g. major 1, minor 0, patch -5 gives "1.0rc5",
        // and any build number is dropped.
        this.version = version.getMajorMinorPatchString();
        this.versionModel = version;
    }

    public SimpleApplicationModel(String name, String edition, String version, Class mainClass, String copyright) {
        this.name = name;
        this.edition = edition;
        this.mainClass = mainClass;
        this.copyright = copyright;

        this.version = version;
    }

    public SimpleApplicationModel(String name, String edition, String version, String mainClassName, String copyright) {
        this.name = name;
        this.edition = edition;
        this.mainClassName = mainClassName;
        this.copyright = copyright;

        this.version = version;
    }

    /**
     * Also keeps what a licence key of this application is valid for and which date its expiry is
     * compared with.
     */
    public SimpleApplicationModel(String name, String edition, String version, String mainClassName, String copyright,
                                  LicenseModel.Validity validity, LicenseModel.Expiration expiration) {
        this(name, edition, version, mainClassName, copyright);
        this.validity = validity;
        this.expiration = expiration;
    }

    public String getName() {
        return name;
    }

    public String getEdition() {
        return edition;
    }

    public VersionModel getVersionModel() {
        if (versionModel == null) {
            // Built once and cached. The package lets SimpleVersionModel take a numeric
            // implementation version from the jar manifest as the build number when the version
            // string has none.
            versionModel = new SimpleVersionModel(version, getMainClass() != null ? getMainClass().getPackage() : null);
        }
        return versionModel;
    }

    public String getVersion() {
        return getVersionModel().toString();
    }

    public String getCopyright() {
        return copyright;
    }

    /**
     * This is the main class. If the class cannot be loaded, null is returned.
     *
     * @return
     */
    public Class getMainClass() {
        if (mainClass == null && mainClassName != null)
            try {
                // Passing false for initialize means the class's static initializers do not run
                // here. A missing class leaves mainClass null, so the lookup is repeated on every
                // later call.
                mainClass = Class.forName(mainClassName, false, Thread.currentThread().getContextClassLoader());
            } catch (NoClassDefFoundError e) {
            } catch (ClassNotFoundException e) {
            }
        return mainClass;
    }

    public String toString() {
        return name;
    }


    public LicenseModel getLicenseModel() {
        return licenseModel;
    }

    public void setLicenseModel(LicenseModel licenseModel) {
        this.licenseModel = licenseModel;
    }

}
