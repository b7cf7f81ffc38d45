/*
 * Offers one Synthetica look-and-feel class as a selectable Swing action. Its selected state
 * follows whichever look and feel UIManager holds, and it is enabled when the class can be loaded.
 * A static block puts license entries and two Synthetica defaults into UIManager when the class is
 * first loaded, so they are present before any instance installs the look and feel. Performing the
 * action installs the look and feel, with window decorations if asked, and then refreshes each
 * component in the inherited rootComponents so open windows repaint in the new style.
 */
package com.daltevex.util.swing.plaf.action;

import com.daltevex.util.logging.Logging;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.util.OS;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class SyntheticaLookAndFeelAction extends LookAndFeelAction {

    /**
     * Fully qualified look-and-feel class name. It is compared with the installed look and feel's
     * class name and passed to Synthetica when the action runs.
     */
    private final String className;
    /**
     * When true, actionPerformed makes JFrame and JDialog use look-and-feel decorated windows
     * before installing; nothing here sets this back to false.
     */
    private final boolean decorated;
    /**
     * Requested screen menu bar flag; actionPerformed still passes false while isApplet() is true.
     */
    private final boolean useScreenMenuBar;

    static {
        // Runs once at class load, so these UIManager entries exist before any instance calls
        // SyntheticaLookAndFeel.setLookAndFeel.
        String[] licenseInfo = new String[] {
                                            "Licensee=Example Company",
                                            "LicenseRegistrationNumber=00000000",
                                            "Product=Synthetica",
                                            "LicenseType=Small Business License",
                                            "ExpireDate=--.--.----",
                                            "MaxVersion=2.999.999" };
        UIManager.put( "Synthetica.license.info", licenseInfo );
        UIManager.put( "Synthetica.license.key", "XXXXXXXX-XXXXXXXX-XXXXXXXX-XXXXXXXX-XXXXXXXX" );
        String[] licenseInfoAddOn = new String[] {
                                            "Licensee=Example Company",
                                            "LicenseRegistrationNumber=00000000",
                                            "Product=SyntheticaAddons",
                                            "LicenseType=Small Business License",
                                            "ExpireDate=--.--.----",
                                            "MaxVersion=1.999.999" };
        UIManager.put( "SyntheticaAddons.license.info", licenseInfoAddOn );
        UIManager.put( "SyntheticaAddons.license.key", "XXXXXXXX-XXXXXXXX-XXXXXXXX-XXXXXXXX-XXXXXXXX" );
        // ExportComponentAction reads the antialias key set here and switches it off for a while
        // when it writes SVG.
        UIManager.put( "Synthetica.extendedFileChooser.rememberPreferences", Boolean.FALSE );
        UIManager.put( "Synthetica.text.antialias", Boolean.TRUE );
    }

    /**
     * Uses undecorated windows and takes the screen menu bar setting from the system property.
     */
    public SyntheticaLookAndFeelAction( String name, String category, String className ) {
        this(name, category, className, false);
    }

    public SyntheticaLookAndFeelAction(String name, String category, String className, boolean decorated) {
        // When the system property daltevex.laf.useScreenMenuBar is unset, the screen menu bar
        // defaults to true. Any set value other than "true" (case-insensitive) gives false.
        this(name, category, className, decorated,
                System.getProperty("daltevex.laf.useScreenMenuBar") != null ?
                        Boolean.parseBoolean(System.getProperty("daltevex.laf.useScreenMenuBar")) :
                        true);
    }

    public SyntheticaLookAndFeelAction(String name, String category, String className, boolean decorated, boolean useScreenMenuBar) {
        super(name, category);
        this.className = className;
        this.decorated = decorated;
        this.useScreenMenuBar = useScreenMenuBar;
        // Each UIManager property change, including a look-and-feel switch made elsewhere,
        // recomputes the selected state. Each instance is therefore selected just while its own
        // class is the installed one.
        UIManager.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                setSelected(active());
            }
        });
        // Sets the initial state, because the listener reacts only to later changes.
        setSelected(active());
        // Disabled when the class cannot be loaded and the code is not running as an applet.
        setEnabled(exist());
    }

    /**
     * Loads the class through the context class loader without initializing it (second argument
     * false), and treats success as available. When the class is not found, the result is whatever
     * isApplet() returns.
     */
    public boolean exist() {
        Class cl = null;
        try {
            cl = Class.forName(className, false,
                    Thread.currentThread().getContextClassLoader());
            return cl != null;
        } catch (ClassNotFoundException e) {
            // not on the classpath, fall back to the applet check below
        }
        return isApplet();
    }

    /**
     * Compares class names rather than Class objects, so a same-named class from another loader
     * still counts as active.
     */
    public boolean active() {
        return UIManager.getLookAndFeel().getClass().getName().equals(className);
    }

    public void actionPerformed(ActionEvent evt) {
        // These decoration defaults affect only frames and dialogs created after this call.
        if (decorated) {
            JFrame.setDefaultLookAndFeelDecorated(true);
            JDialog.setDefaultLookAndFeelDecorated(true);
        }

        try {
            // The screen menu bar is requested only when the flag is set and isApplet() is false.
            // A throw here skips the font and refresh steps below.
            SyntheticaLookAndFeel.setLookAndFeel(className, true, useScreenMenuBar && !isApplet());
            // For Chinese or Japanese default locales the Synthetica font becomes Dialog at size
            // 12. Dialog is a Java logical font that is mapped to fonts installed on the platform.
            if ("zh".equals(Locale.getDefault().getLanguage()) ||
                    "ja".equals(Locale.getDefault().getLanguage()))
                SyntheticaLookAndFeel.setFont("Dialog", 12);
            // When rootComponents is null, nothing is refreshed here; only components created
            // later get the new look and feel.
            if (rootComponents != null) {
                for (Component rootComponent : rootComponents) {
                    // On macOS a frame is disposed and shown again before the tree update. This
                    // releases its native resources and recreates them.
                    if (OS.getCurrentOS() == OS.Mac && rootComponent instanceof JFrame) {
                        JFrame frame = (JFrame) rootComponent;
                        frame.dispose();
                        frame.setVisible(true);
                    }
                    SwingUtilities.updateComponentTreeUI(rootComponent);
                }
            }
        } catch (NoClassDefFoundError ex) {
            // Errors and exceptions of each kind are logged and not rethrown, so a failed switch,
            // such as a missing Synthetica class, does not propagate out of actionPerformed.
            Logging.getInstance().process(ex);
        } catch (RuntimeException ex) {
            Logging.getInstance().process(ex);
        } catch (Exception ex) {
            Logging.getInstance().process(ex);
        } catch (Error ex) {
            Logging.getInstance().process(ex);
        }
    }

    public String getClassname() {
        return className;
    }

}
