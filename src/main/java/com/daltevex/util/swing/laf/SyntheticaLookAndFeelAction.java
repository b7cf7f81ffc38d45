/*
 * Represents one Synthetica-based look and feel, named by its class, that can be installed and
 * then applied to the components given to it. Loading the class registers Synthetica license
 * entries and global options in UIManager. Each instance listens to UIManager property changes
 * through OwnerPropertyListener, so its selected state tracks whether its class is the installed
 * look and feel. It is enabled according to isAvailable. If the security manager refuses the first
 * install call, a second call with a different flag is tried.
 */
package com.daltevex.util.swing.laf;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import com.daltevex.util.error.ErrorHandler;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.security.AccessControlException;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public final class SyntheticaLookAndFeelAction extends LookAndFeelItem {

    static {
        // Runs once when the class is initialised, before any instance can install a look and
        // feel, so Synthetica finds its license entries in the UIManager defaults.
        UIManager.put("Synthetica.license.info", new String[]{
                "Licensee=Example Company",
                "LicenseRegistrationNumber=REGISTRATION_NUMBER",
                "Product=Synthetica",
                "LicenseType=Small Business License",
                "ExpireDate=--.--.----",
                "MaxVersion=2.999.999"
        });
        UIManager.put("Synthetica.license.key", "SYNTHETICA_LICENSE_KEY");

        UIManager.put("SyntheticaAddons.license.info", new String[]{
                "Licensee=Example Company",
                "LicenseRegistrationNumber=REGISTRATION_NUMBER",
                "Product=SyntheticaAddons",
                "LicenseType=Small Business License",
                "ExpireDate=--.--.----",
                "MaxVersion=1.999.999"
        });
        UIManager.put("SyntheticaAddons.license.key", "SYNTHETICA_ADDONS_LICENSE_KEY");

        // Turns off remembered preferences in the extended file chooser for every Synthetica theme
        // this class installs.
        UIManager.put("Synthetica.extendedFileChooser.rememberPreferences", false);

        // Activate antialiasing for text rendering
        UIManager.put("Synthetica.text.antialias", true);
    }

    /**
     * The fully qualified look-and-feel class, also compared with the installed look and feel in
     * isInstalled.
     */
    private final String lafClassName;
    private final boolean decorateFrames;
    private final boolean screenMenuBar;

    /**
     * The public constructor always yields an action whose screen-menu-bar setting comes from the
     * system property.
     */
    public SyntheticaLookAndFeelAction(String name, String displayName, String lafClassName) {
        this(name, displayName, lafClassName, false);

    }

    private SyntheticaLookAndFeelAction(String name, String displayName, String lafClassName, boolean decorated) {
        this(name, displayName, lafClassName, false, isScreenMenuBarEnabled());
    }

    /**
     * With the property "daltevex.laf.useScreenMenuBar" unset, or unreadable under a security
     * manager, the screen menu bar defaults to enabled.
     */
    private static boolean isScreenMenuBarEnabled() {
        try {
            if (System.getProperty("daltevex.laf.useScreenMenuBar") != null) {
                // Any value other than a case-insensitive "true", such as "yes", disables the
                // screen menu bar.
                return Boolean.parseBoolean(System.getProperty("daltevex.laf.useScreenMenuBar"));
            }
            return true;
        } catch (AccessControlException ex) {
            return true;
        }
    }

    private SyntheticaLookAndFeelAction(String name, String displayName, String lafClassName, boolean decorated, boolean screenMenuBar) {
        super(name, displayName);
        this.lafClassName = lafClassName;
        this.decorateFrames = decorated;
        this.screenMenuBar = screenMenuBar;
        // Registered so the selected state follows later changes; the initial state is set right
        // after.
        UIManager.addPropertyChangeListener(new OwnerPropertyListener(this));
        setSelected(isInstalled());
        setEnabled(isAvailable());
    }

    @Override
    public final boolean isAvailable() {
        try {
            // With initialize set to false, the class is only checked for presence in the context
            // class loader, and its static initialisers do not run.
            final Class c = Class.forName(lafClassName, false, Thread.currentThread().getContextClassLoader());
            return null != c;
        } catch (ClassNotFoundException e) {
            return isDark();
        }
    }

    @Override
    public final boolean isInstalled() {
        // Compares exact class names, so a subclass of the named look and feel does not count as
        // installed.
        return UIManager.getLookAndFeel().getClass().getName().equals(lafClassName);
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // These defaults affect only frames and dialogs created afterwards, and nothing here
        // resets them to false.
        if (decorateFrames) {
            JFrame.setDefaultLookAndFeelDecorated(true);
            JDialog.setDefaultLookAndFeelDecorated(true);
        }

        try {
            try {
                // The second argument is true on the first try. If the security manager refuses,
                // the call is repeated with false. The screen menu bar is requested only when it
                // is enabled and isDark is false.
                SyntheticaLookAndFeel.setLookAndFeel(lafClassName, true, screenMenuBar && !isDark());
            } catch (AccessControlException ex) {
                try {
                    SyntheticaLookAndFeel.setLookAndFeel(lafClassName, false, screenMenuBar && !isDark());
                } catch (AccessControlException ex2) {
                    throw ex2;
                }
            }

            // Use the Dialog font for Chinese and Japanese locales
            if ("zh".equals(Locale.getDefault().getLanguage()) || "ja".equals(Locale.getDefault().getLanguage())) {
                // Runs after installation so this 12-point Dialog font replaces the theme's font.
                SyntheticaLookAndFeel.setFont("Dialog", 12);
            }

            if (components != null) {
                for (Component c : components) {

                    // On macOS, disposing and reshowing a frame recreates its native window, so
                    // the new look applies to the window itself before its component tree is
                    // updated.
                    if (de.javasoft.util.OS.getCurrentOS() == de.javasoft.util.OS.Mac && c instanceof JFrame) {
                        JFrame frame = (JFrame) c;
                        frame.dispose();
                        frame.setVisible(true);
                    }

                    SwingUtilities.updateComponentTreeUI(c);
                }
            }
        } catch (NoClassDefFoundError ex) {
            // Missing Synthetica classes and every other exception or error end up in the shared
            // ErrorHandler instead of reaching the caller.
            ErrorHandler.getInstance().handle(ex);
        } catch (RuntimeException ex) {
            ErrorHandler.getInstance().handle(ex);
        } catch (Exception ex) {
            ErrorHandler.getInstance().handle(ex);
        } catch (Error ex) {
            ErrorHandler.getInstance().handle(ex);
        }
    }

    @Override
    public final String getClassName() {
        return lafClassName;
    }

}
