/*
 * Sets up a file-based application from an ApplicationModel: version, vendor, icons, look and
 * feel, window defaults and file drop. A lifecycle listener restores the printer's default page
 * format from the "print" preferences node when the application opens. It writes the current page
 * format back to that node when the application closes, so the page setup persists between runs.
 * Preferences live under the user node for the package of the model's main class. Each window gets
 * a default size, and each JFrame also gets a FileDropHandler that routes dropped files to
 * openData.
 */
package com.daltevex.jdaf;

import com.jidesoft.app.framework.ApplicationLifecycleEvent;
import com.jidesoft.app.framework.ApplicationVetoException;
import com.jidesoft.app.framework.gui.ApplicationWindowsUI;
import com.jidesoft.app.framework.gui.GUIApplicationLifecycleAdapter;
import com.jidesoft.app.framework.gui.GUIApplicationLifecycleEvent;
import com.jidesoft.app.framework.gui.WindowCustomizer;
import com.jidesoft.app.framework.gui.filebased.FileBasedApplication;
import com.daltevex.application.ApplicationModel;
import com.daltevex.jide.JideHelper;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.net.URL;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class MFileBasedApplication extends FileBasedApplication {
    private ApplicationModel applicationModel;

    public MFileBasedApplication(final ApplicationModel applicationModel, Action lf) {
        this.applicationModel = applicationModel;

        addLifecycleListener(new GUIApplicationLifecycleAdapter() {

            public void guiOpening(GUIApplicationLifecycleEvent evt) {

            }

            public void applicationOpening(ApplicationLifecycleEvent event) {
                Preferences preferences = getPreferences();

                PageFormat pageFormat = getPrinter().getPageFormat();
                Paper paper = pageFormat.getPaper();

                try {
                    // Restores only if a node was saved before; on a first run the printer keeps
                    // its own defaults. Each missing key falls back to the current value, so a
                    // partly saved node is merged with the defaults.
                    if (preferences.nodeExists("print")) {
                        Preferences print = preferences.node("print");

                        int orientation = print.getInt("orientation", pageFormat.getOrientation());
                        double width = print.getDouble("width", paper.getWidth());
                        double height = print.getDouble("height", paper.getHeight());
                        double imageableX = print.getDouble("imageableX", paper.getImageableX());
                        double imageableY = print.getDouble("imageableY", paper.getImageableY());
                        double imageableWidth = print.getDouble("imageableWidth", paper.getImageableWidth());
                        double imageableHeight = print.getDouble("imageableHeight", paper.getImageableHeight());

                        // A new PageFormat and Paper are built from the stored values and
                        // installed as the default, rather than editing the printer's current
                        // objects.
                        PageFormat newPageFormat = new PageFormat();
                        newPageFormat.setOrientation(orientation);
                        Paper newPaper = new Paper();
                        newPaper.setSize(width, height);
                        newPaper.setImageableArea(imageableX, imageableY, imageableWidth, imageableHeight);
                        newPageFormat.setPaper(newPaper);

                        getPrinter().setDefaultPageFormat(newPageFormat);
                    }
                } catch (BackingStoreException e) {
                    // If the preferences store fails, the error is printed and opening continues
                    // with the printer's defaults.
                    e.printStackTrace();
                }
            }

            // Saves every time the application closes, creates the node if it is missing, and
            // never vetoes closing.
            public void applicationClosing(ApplicationLifecycleEvent event) throws ApplicationVetoException {
                Preferences preferences = getPreferences();

                PageFormat pageFormat = getPrinter().getPageFormat();
                Paper paper = pageFormat.getPaper();

                try {
                    Preferences print = preferences.node("print");

                    print.putInt("orientation", pageFormat.getOrientation());
                    print.putDouble("width", paper.getWidth());
                    print.putDouble("height", paper.getHeight());
                    print.putDouble("imageableX", paper.getImageableX());
                    print.putDouble("imageableY", paper.getImageableY());
                    print.putDouble("imageableWidth", paper.getImageableWidth());
                    print.putDouble("imageableHeight", paper.getImageableHeight());

                    // sync writes the values to the backing store before the application exits.
                    print.sync();
                } catch (BackingStoreException e) {
                    e.printStackTrace();

                }
            }
        });

        setVersion(applicationModel.getVersion());
        setVendor(applicationModel.getCopyright());

        // The icon resource is looked up relative to the main class's package.
        final URL iconUrl = applicationModel.getMainClass().getResource("icon32x32.gif");
        ImageIcon imageIcon = iconUrl != null ? new ImageIcon(iconUrl) : null;
        Image image = imageIcon != null ? imageIcon.getImage() : null;
        if (iconUrl != null) {
            try {
                // Uses Apple-only classes; on other platforms or JVMs the linkage and runtime
                // errors below are swallowed and setup continues.
                MacOSXHelper.setDockIconImage(image);
            } catch (UnsatisfiedLinkError ex) {
            } catch (NoClassDefFoundError ex) {
            } catch (RuntimeException ex) {
            } catch (UnsupportedClassVersionError ex) {
            }
        }

        if (iconUrl != null) {
            getApplicationUIManager().setSmallIcon(imageIcon);
            getApplicationUIManager().setLargeIcon(imageIcon);
        }
        
        // The framework is told not to install a look and feel; the given action does that
        // instead, with Jide's setup after it, and only when an action is supplied.
        getApplicationUIManager().setSetsLookAndFeel(false);
        try {
            if (lf != null) {
                // The action gets a synthetic event with this application as its source, id 0 and
                // no command.
                lf.actionPerformed(new ActionEvent(this, 0, null));
                JideHelper.setupLookAndFeel();
            }
        }
        catch (NoClassDefFoundError ignored) {

        }

        // The application keeps running after its last data view closes and opens no new document
        // at start.
        setExitApplicationOnLastDataView(false);
        setNewDataOnRun(false);
        setUseThreadedOrigination(true);

        addWindowCustomizer(new WindowCustomizer() {
            public void customizeWindow(ApplicationWindowsUI windowsUI, Container window) {
                // assign a default window size
                window.setPreferredSize(new Dimension(1000, 720));
                window.setSize(new Dimension(1000, 720));

                if (window instanceof JFrame) {
                    JFrame frame = (JFrame)window;
                    // The handler sits on the root pane, so a drop anywhere in the frame opens the
                    // files; windows that are not JFrames get no drop support.
                    frame.getRootPane().setTransferHandler(new FileDropHandler(MFileBasedApplication.this));
                }
            }

            public void disposingWindow(ApplicationWindowsUI windowsUI, Container window) {
            }
        });
    }

    public Frame getRootWindow() {
        // The dialog parent is preferred, and the root window is used only when there is none.
        Frame c = getApplicationUIManager().getWindowsUI().getDialogParent();
        if (c != null) {
            return c;
        }
        return getApplicationUIManager().getWindowsUI().getRootWindow();
    }

    public Preferences getPreferences() {
        // Keyed by the main class's package, so all code under that package shares these
        // preferences.
        Preferences userPreferencesRoot = Preferences.userNodeForPackage(applicationModel.getMainClass());

        return userPreferencesRoot;
    }

    public ApplicationModel getApplicationModel() {
        return applicationModel;
    }
}
