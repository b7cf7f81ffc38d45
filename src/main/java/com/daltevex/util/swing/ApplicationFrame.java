package com.daltevex.util.swing;

import com.daltevex.application.ApplicationInfo;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.util.resource.MainFrameDefaults;
import com.daltevex.util.resources.LocaleResources;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;
import com.daltevex.util.swing.locale.SwingLocaleResources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.SwingConstants;

/**
 * The main window of an application: it takes its title from the application and the current
 * file, its size from the stored window bounds or the defaults, and shows a splash panel over its
 * content that a timer fades away (the reminder).
 */
public class ApplicationFrame extends JFrame {
    /**
     * Kept so setCurrentFile can rebuild the title from the application's name.
     */
    private final ApplicationInfo application;
    /**
     * Each frame creates its own model, and getSettings hands out that same instance every time.
     */
    private final RenderingHintsModel settings = new SimpleRenderingHintsModel();
    private AlphaPanel reminder;

    /**
     * The window bounds stored under "mainFrame.*" are used when "mainFrame.restoreOnStartup" is
     * set and the default size is not asked for; otherwise the defaults give the size.
     */
    public ApplicationFrame(ApplicationInfo application, LocaleResources resources, MainFrameDefaults defaults,
                            SwingLocaleResources swingResources, boolean splashEnabled, boolean defaultFrameSize) {
        this.application = application;
        setTitle(application.getName());

        PropertyStore properties = resources.getProperties();
        int width = defaults.getMainFrameWidth().intValue();
        int height = defaults.getMainFrameHeight().intValue();
        // The stored bounds are read only when restore is set to Boolean.TRUE and the default size
        // was not requested. A missing or false flag falls back to the defaults.
        if (!defaultFrameSize && Boolean.TRUE.equals(properties.getProperty("mainFrame.restoreOnStartup", Boolean.FALSE))) {
            width = properties.getProperty("mainFrame.width", Integer.valueOf(width)).intValue();
            height = properties.getProperty("mainFrame.height", Integer.valueOf(height)).intValue();
            // -1 marks a missing position. Any negative coordinate, saved or defaulted, leads to
            // platform placement, not setBounds.
            int x = properties.getProperty("mainFrame.x", Integer.valueOf(-1)).intValue();
            int y = properties.getProperty("mainFrame.y", Integer.valueOf(-1)).intValue();
            if (x >= 0 && y >= 0) {
                setBounds(x, y, width, height);
            } else {
                setSize(width, height);
                setLocationByPlatform(true);
            }
        } else {
            setSize(width, height);
            setLocationByPlatform(true);
        }
        // Closing this window ends the whole JVM.
        setDefaultCloseOperation(EXIT_ON_CLOSE);

        URL iconUrl = resources.getResource("icon32x32.gif");
        if (iconUrl != null) {
            setIconImage(new ImageIcon(iconUrl).getImage());
        }

        // The frame is shown before the splash is added, so the layered pane has been laid out and
        // has a real size to centre against.
        setVisible(true);

        if (splashEnabled) {
            reminder = createSplash(application, resources.getResource("splash.jpg"));
            JLayeredPane layeredPane = getLayeredPane();
            Dimension size = reminder.getPreferredSize();
            // Centred in the layered pane. For example, a 800x600 pane and a 400x300 splash give
            // (200, 150). A splash larger than the pane gets negative offsets and is clipped
            // evenly on both sides.
            reminder.setBounds((layeredPane.getWidth() - size.width) / 2, (layeredPane.getHeight() - size.height) / 2, size.width, size.height);
            // POPUP_LAYER keeps the splash above the content, and index 0 puts it in front within
            // that layer.
            layeredPane.add(reminder, JLayeredPane.POPUP_LAYER, 0);
        }
    }

    /** The splash panel of an application: its image over its name and version. */
    public static AlphaPanel createSplash(ApplicationInfo application, URL imageUrl) {
        AlphaPanel splash = new AlphaPanel();
        splash.setLayout(new BorderLayout());
        splash.setBackground(Color.white);
        splash.setBorder(BorderFactory.createLineBorder(Color.gray));
        if (imageUrl != null) {
            splash.add(new JLabel(new ImageIcon(imageUrl)), BorderLayout.CENTER);
        }
        JLabel label = new JLabel(application.getName() + " " + application.getVersionString(), SwingConstants.CENTER);
        label.setFont(label.getFont().deriveFont(Font.BOLD, 18f));
        splash.add(label, BorderLayout.SOUTH);
        // The panel is given its preferred size here, so it has a size before any layout. The
        // frame constructor still sets its bounds again.
        splash.setSize(splash.getPreferredSize());
        return splash;
    }

    /** The rendering settings shared by the views of this window. */
    public RenderingHintsModel getSettings() {
        return settings;
    }

    /** The splash panel to fade away, or null when the splash is off. */
    public AlphaComponent getReminder() {
        return reminder;
    }

    /** Shows the file's name in the title after the application's name. */
    public void setCurrentFile(File file) {
        // A null file gives the bare application name. Otherwise the title is, for example, "Name
        // - notes.txt".
        setTitle(file == null ? application.getName() : application.getName() + " - " + file.getName());
    }
}
