/*
 * Main application window that sizes and places itself from stored properties, sends window
 * closing through an exit action, can overlay a splash panel, and keeps its title in step with the
 * application name, current file name and modified flag. The full constructor reads size, position
 * and the restore flag from the resources' PropertiesModel under keys supplied by Resource, clamps
 * a restored position to the union of all screens, then shows the frame. setApplicationModel,
 * setFilename, setFile and setModified each rebuild the title through updateTitle. setWaiting
 * installs a progress wait pane on first use, and paintComponents applies the current rendering
 * hints before children paint.
 */
package com.daltevex.util.swing;

import com.apple.eawt.Application;
import com.daltevex.application.ApplicationModel;
import com.daltevex.helper.SwingHelper;
import com.daltevex.resources.Resource;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.java2d.RenderingHintsListener;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.java2d.RepaintRenderingHintsListener;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;
import com.daltevex.util.swing.action.ExitAction;
import com.daltevex.util.swing.waitwithstyle.PerformanceInfiniteProgressPanel;
import com.daltevex.util.swing.window.SplashPanel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JLayeredPane;

import org.jdesktop.swingx.JXFrame;

/**
 * Application frame class extends JFrame and creates a JXRootPane.
 *
 */
public class MXFrame extends JXFrame {

    /**
     * Rendering hints model.
     */
    private RenderingHintsModel renderingHintsModel;

    /**
     * Application model.
     */
    private ApplicationModel applicationModel;

    /**
     * Exit action.
     */
    private Action exitAction;

    /**
     * Rendering hints listener.
     */
    private RenderingHintsListener renderingHintsListener;

    /**
     * Progress panel.
     */
    private PerformanceInfiniteProgressPanel progressPanel;

    /**
     * Current file; set by setFile and cleared whenever setFilename runs.
     */
    private File file;

    /**
     * Name shown in the title, taken either from setFilename or from the file's name.
     */
    private String filename;

    /**
     * Adds a trailing asterisk to the title, but only while a filename is set.
     */
    private boolean modified = false;

    /**
     * Stays null unless the full constructor ran with the splash enabled.
     */
    private Translucent splashPanel;

    /**
     * Register a window listener.
     */
    private WindowAdapter windowListener = new WindowAdapter() {
        // The frame uses DO_NOTHING_ON_CLOSE, so this is the only close handling: the exit action
        // may save settings and end the JVM; with no exit action the window is just disposed. The
        // event's source is this adapter, not the frame.
        public void windowClosing(WindowEvent e) {
            if (exitAction != null) {
                exitAction.actionPerformed(new ActionEvent(this, 0, null));
            } else {
                e.getWindow().dispose();
            }
        }
    };

    /**
     * Creates a frame.
     *
     * @param renderingHintsModel rendering hints model
     * @throws HeadlessException head-less
     */
    public MXFrame(RenderingHintsModel renderingHintsModel) throws HeadlessException {
        // Sets only the hints model; no title, size, close handling or window listener is set up
        // here.
        this.renderingHintsModel = renderingHintsModel;
    }

    /**
     * exitAction, resourcesModel and resource are all dereferenced without null checks, so each
     * must be non-null; applicationModel may be null, leaving the title unset.
     */
    public MXFrame(ApplicationModel applicationModel, ResourcesModel resourcesModel, Resource resource, ExitAction exitAction, boolean isSplashEnabled, boolean defaultFrameSize) {
        // Contract with the exit action
        this.exitAction = exitAction;

        // Application model
        this.applicationModel = applicationModel;

        // Frame properties
        final PropertiesModel propertiesModel = resourcesModel.getPropertiesModel();

        // Filename is still null here, so the title is just the application name.
        updateTitle();

        // Gives the exit action this frame so it can store its bounds and dispose it.
        exitAction.setMainFrame(this);

        // When defaults are forced or restoring is off or missing, the stored width and height are
        // overwritten with defaults, so the reads below find a size; stored x and y are left
        // alone.
        if (defaultFrameSize ||
                !((Boolean) propertiesModel.getValue(resource.getMainFrameRestoreOnStartupKey(), Boolean.FALSE))) {
            propertiesModel.setValue(resource.getMainFrameWidthKey(), resource.getMainFrameWidthDefaultValue());
            propertiesModel.setValue(resource.getMainFrameHeightKey(), resource.getMainFrameHeightDefaultValue());
        }

        int width = (Integer) propertiesModel.getValue(resource.getMainFrameWidthKey());
        int height = (Integer) propertiesModel.getValue(resource.getMainFrameHeightKey());

        // Only this branch uses a saved position.
        if (!defaultFrameSize && (Boolean) propertiesModel.getValue(resource.getMainFrameRestoreOnStartupKey(), Boolean.FALSE)) {
            // -1 marks a missing position.
            int x = (Integer) propertiesModel.getValue(resource.getMainFrameXKey(), -1);
            int y = (Integer) propertiesModel.getValue(resource.getMainFrameYKey(), -1);
            // Both coordinates must be non-negative; otherwise the saved size is kept but the
            // platform picks the place.
            if (x >= 0 && y >= 0) {
                // Starts as an empty rectangle at the origin and grows to cover every screen, so
                // the origin is always inside it.
                Rectangle bounds = new Rectangle();
                GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
                GraphicsDevice[] gs = ge.getScreenDevices();

                for (int j = 0; j < gs.length; j++) {
                    GraphicsDevice gd = gs[j];
                    GraphicsConfiguration gc = gd.getDefaultConfiguration();
                    bounds = bounds.union(gc.getBounds());
                }

                // Shrinks a saved size that is larger than the combined screen area.
                if (width > bounds.getWidth()) {
                    width = bounds.width;
                }
                if (height > bounds.getHeight()) {
                    height = bounds.height;
                }

                // Shifts the frame back by its overflow: combined width 1920, x 1500 and width 800
                // give a difference of -380, so x becomes 1120.
                int diffWidth = bounds.width - (x + width);
                if (diffWidth < 0) {
                    x += diffWidth;
                }
                int diffHeight = bounds.height - (y + height);
                if (diffHeight < 0) {
                    y += diffHeight;
                }

                // After shifting, the top-left corner is kept at non-negative coordinates.
                if (x < 0) {
                    x = 0;
                }
                if (y < 0) {
                    y = 0;
                }

                setBounds(x, y, width, height);
            } else {
                // No usable saved position: keep the stored size and let the platform place the
                // frame.
                setSize(width, height);
                try {
                    // On a runtime without setLocationByPlatform, the NoSuchMethodError falls back
                    // to centering on the screen.
                    setLocationByPlatform(true);
                } catch (NoSuchMethodError ex) {
                    setLocationRelativeTo(null);
                }
            }
        } else {
            setSize(width, height);
            try {
                setLocationByPlatform(true);
            } catch (NoSuchMethodError ex) {
                setLocationRelativeTo(null);
            }
        }

        // Leaves the close decision entirely to windowListener.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(windowListener);

        // Without this resource the frame keeps the default icon and no dock icon is set.
        URL iconUrl = resourcesModel.getUrl("icon32x32.gif");
        if (iconUrl != null) {
            Image image = new ImageIcon(iconUrl).getImage();
            // Link errors, missing classes and runtime failures are all swallowed, so setIconImage
            // below still runs.
            try {
                // dock icon is optional; ignore platforms without Apple Java Extensions
                Application.getApplication().setDockIconImage(image);
            } catch (UnsatisfiedLinkError ignore) {
            } catch (NoClassDefFoundError ignore) {
            } catch (RuntimeException e) {
            }
            setIconImage(image);
        }

        // The frame is made visible before the splash is added; the splash goes into POPUP_LAYER
        // above the content and is centered in the layered pane.
        setVisible(true);

        if (isSplashEnabled) {
            splashPanel = new SplashPanel(resourcesModel, "splash.jpg", applicationModel, true);
            getLayeredPane().add(splashPanel.getComponent(), JLayeredPane.POPUP_LAYER, 0);
            SwingHelper.center(getLayeredPane(), splashPanel.getComponent());
        }

        // Replaces any existing hints model with a new one; the listener is also stored in a
        // field, so this frame holds a strong reference to it for as long as the frame lives.
        this.renderingHintsModel = new SimpleRenderingHintsModel();
        this.renderingHintsListener = new RepaintRenderingHintsListener(this, 500);
        renderingHintsModel.addWeakRenderingHintsListener(renderingHintsListener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.Container#paintComponents(java.awt.Graphics)
     */
    public void paintComponents(Graphics g) {
        // The cast relies on Swing passing a Graphics2D.
        Graphics2D g2 = (Graphics2D) g;

        // Hints are set before the children paint; a null model, possible through the first
        // constructor, skips this.
        if (renderingHintsModel != null) {
            g2.setRenderingHints(renderingHintsModel.getRenderingHints());
        }

        super.paintComponents(g);
    }

    public RenderingHintsModel getRenderingHintsModel() {
        return renderingHintsModel;
    }

    /**
     * Rebuilds the title at once with the new name.
     */
    public void setApplicationModel(ApplicationModel applicationModel) {
        this.applicationModel = applicationModel;
        updateTitle();
    }

    public void setFilename(String filename) {
        // Compares by reference, so an equal string in a different instance still updates; any
        // change also drops the file, so getFile then returns null.
        if (this.filename != filename) {
            this.filename = filename;
            this.file = null;
            updateTitle();
        }
    }

    public void setFile(File file) {
        // A file sets the filename to its last path element, so a file named report.txt gives a
        // title like "Name - report.txt"; null clears both.
        if (this.file != file) {
            this.file = file;
            if (file != null) {
                this.filename = file.getName();
            } else {
                this.filename = null;
            }
            updateTitle();
        }
    }

    public File getFile() {
        return file;
    }

    public String getFilename() {
        return filename;
    }

    /**
     * Rebuilds the title only when the flag actually changes.
     */
    public void setModified(boolean modified) {
        if (this.modified != modified) {
            this.modified = modified;
            updateTitle();
        }
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * With application name "Editor", filename "a.txt" and modified set, the title is "Editor -
     * a.txt*"; without a filename the modified flag is ignored, and with no application model the
     * title is left as it is.
     */
    private void updateTitle() {
        if (applicationModel != null) {
            String title = applicationModel.getName();
            if (filename != null) {
                title += " - " + filename;
                if (modified) {
                    title += "*";
                }
            }
            setTitle(title);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#finalize()
     */
    protected void finalize() throws Throwable {
        System.gc();
        if (progressPanel != null) {
            progressPanel.stop();
        }
        super.finalize();
    }

    /**
     * The progress panel is created and set as the wait pane only on the first call with true;
     * later calls reuse it. A call with false before any true finds no panel and skips stopping
     * it.
     */
    public void setWaiting(boolean waiting) {
        if (waiting && progressPanel == null) {
            progressPanel = new PerformanceInfiniteProgressPanel(false);
            setWaitPane(progressPanel);
        }
        super.setWaiting(waiting);
        validate();

        // Wait cursor and content-pane enabled state follow the waiting flag.
        setWaitCursorVisible(waiting);

        getContentPane().setIgnoreRepaint(!waiting);
        getContentPane().setEnabled(!waiting);

        if (waiting) {
            progressPanel.start();
        } else if (progressPanel != null) {
            progressPanel.stop();
        }
        validate();
        repaint();
    }

    /**
     * Replaces the handler used on window closing; null makes closing just dispose the frame.
     */
    public void setExitAction(Action exitAction) {
        this.exitAction = exitAction;
    }

    /**
     * Null when the splash was not enabled.
     */
    public Translucent getSplashPanel() {
        return splashPanel;
    }

}
