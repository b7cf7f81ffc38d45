/*
 * Lists the resource keys shared by bundles and the application, together with the accessors a
 * resource class must provide for main-frame geometry. AbstractResource answers the key accessors
 * with the MAINFRAME constants below, and SimpleResource answers the default-size accessors.
 */
package com.daltevex.resources;

public interface Resource {

    /**
     * SimpleResource returns the same Integer it stores under MAINFRAME_WIDTH in its bundle
     * entries; the height accessor below works the same way for MAINFRAME_HEIGHT.
     */
    public Integer getMainFrameWidthDefaultValue();

    public Integer getMainFrameHeightDefaultValue();

    /**
     * The key accessors let a subclass report different key names. AbstractResource returns the
     * matching MAINFRAME constant from each one, and its methods are not final.
     */
    public String getMainFrameRestoreOnStartupKey();

    public String getMainFrameXKey();

    public String getMainFrameYKey();

    public String getMainFrameWidthKey();

    public String getMainFrameHeightKey();

    /**
     * Keys
     */
    public final static String ACTION_PREFERENCES_LABEL = "action.preferences.label";
    /**
     * Keys prefixed action.register name the labels and messages of a registration dialog,
     * including one message per validation outcome.
     */
    public final static String ACTION_REGISTER_LABEL = "action.register.label";
    public final static String ACTION_REGISTER_TITLE = "action.register.title";
    public final static String ACTION_REGISTER_PANEL_TITLE = "action.register.panel.title";
    public final static String ACTION_REGISTER_MESSAGE = "action.register.message";
    public final static String ACTION_REGISTER_NOTE_LABEL = "action.register.note.label";
    public final static String ACTION_REGISTER_OK_LABEL = "action.register.ok.label";
    public final static String ACTION_REGISTER_CANCEL_LABEL = "action.register.cancel.label";
    public final static String ACTION_REGISTER_TRY_LABEL = "action.register.try.label";
    public final static String ACTION_REGISTER_USERNAME_LABEL = "action.register.username.label";
    public final static String ACTION_REGISTER_KEY_LABEL = "action.register.key.label";
    public final static String ACTION_REGISTER_EMPTY_KEY = "action.register.empty.key";
    public final static String ACTION_REGISTER_EMPTY_USERNAME = "action.register.empty.username";
    public final static String ACTION_REGISTER_INVALID_KEY = "action.register.invalid.key";
    public final static String ACTION_REGISTER_INVALID_LENGTH = "action.register.invalid.length";
    public final static String ACTION_REGISTER_EXPIRED = "action.register.expired";
    public final static String ACTION_REGISTER_UNKNOWN_ERROR = "action.register.unknown.error";
    /**
     * Keys prefixed about name texts shown about the application and their colors.
     */
    public final static String ABOUT_LICENSE = "about.license";
    public final static String ABOUT_THIRDPARTY = "about.thirdparty";
    public final static String ABOUT_COPYRIGHT = "about.copyright";
    public final static String ABOUT_COPYRIGHT_COLOR = "about.copyright.color";
    public final static String ABOUT_LICENSE_COLOR = "about.license.color";
    public final static String ABOUT_THIRDPARTY_COLOR = "about.thirdparty.color";
    public final static String ABOUT_VERSION_COLOR = "about.version.color";
    /**
     * These five keys are the entries SimpleResource fills with a restore flag, a position and a
     * size.
     */
    public final static String MAINFRAME_RESTORE_ON_STARTUP = "mainFrame.restoreOnStartup";
    public final static String MAINFRAME_X = "mainFrame.x";
    public final static String MAINFRAME_Y = "mainFrame.y";
    public final static String MAINFRAME_WIDTH = "mainFrame.width";
    public final static String MAINFRAME_HEIGHT = "mainFrame.height";
    /**
     * Keys for the chosen look and feel, the user name, the license key, and an update action
     * label.
     */
    public final static String LOOK_AND_FEEL = "lookandfeel";
    public final static String USERNAME = "username";
    public final static String LICENSEKEY = "licensekey";
    public final static String ACTION_UPDATE_LABEL = "action.update.label";

}
