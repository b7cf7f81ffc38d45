package com.daltevex.util.swing.about;

import com.daltevex.application.Application;
import com.daltevex.licensing.ApplicationAttachment;
import com.daltevex.resources.ResourceManager;
import com.daltevex.util.swing.AlphaPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.OverlayLayout;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.text.StyleConstants;

public final class SplashPanel extends AlphaPanel  {

    /**
     * Kept so getPreferredSize can report the image's dimensions.
     */
    private final ImageIcon icon;
    private Color textColor;

    public SplashPanel(final ResourceManager resourceManager, final String resourceName, final Application application, final boolean evaluationLicense) {
        textColor = new Color(65, 75, 83);

        final URL url = resourceManager.getResource(resourceName);
        icon = new ImageIcon(url);

        final JLabel backgroundLabel = new SplashImageLabel(this, icon, application);
        backgroundLabel.setLayout(null);

        final ApplicationAttachment applicationAttachment = application.getAttachment();
        // Without an attachment no licensee pane is added, and only the image shows at y 130..170.
        if (applicationAttachment != null) {
            // A full-width band at y 130..170, centred across 400 pixels.
            final Rectangle licenseBounds = new Rectangle(0, 130, 400, 40);
            final Date expirationDate = applicationAttachment.getExpirationDate();
            final String license = applicationAttachment.getLicensee();
            final JTextPane textPaneLicense = new JTextPane();
            String licensedToText =  "Licensed to " + license + "\n";
            if (expirationDate != null) {
                // Uses the long US date format, fixed whatever the default locale is.
                final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.US);
                licensedToText += "Expiration date: " + dateFormat.format(expirationDate);
            }
            textPaneLicense.setText(licensedToText);
            StyleConstants.setAlignment(textPaneLicense.getLogicalStyle(), StyleConstants.ALIGN_CENTER);
            textPaneLicense.setOpaque(false);
            textPaneLicense.putClientProperty("Synthetica.opaque", Boolean.FALSE);
            textPaneLicense.setEditable(false);
            textPaneLicense.setForeground(new Color(65, 75, 83));
            textPaneLicense.setFont(MetalLookAndFeel.getControlTextFont());
            backgroundLabel.add(textPaneLicense);
            textPaneLicense.setBounds(licenseBounds);
        }

        final Rectangle copyrightBounds = new Rectangle(0, 187, 400, 40);
        final JTextPane textPaneCopyright = new JTextPane();
        textPaneCopyright.setText((String) resourceManager.getStore().getValue("about.copyright"));
        StyleConstants.setAlignment(textPaneCopyright.getLogicalStyle(), StyleConstants.ALIGN_CENTER);
        textPaneCopyright.setOpaque(false);
        textPaneCopyright.putClientProperty("Synthetica.opaque", Boolean.FALSE);
        textPaneCopyright.setEditable(false);
        textPaneCopyright.setForeground(textColor);
        textPaneCopyright.setFont(MetalLookAndFeel.getSubTextFont());
        backgroundLabel.add(textPaneCopyright);
        textPaneCopyright.setBounds(copyrightBounds);

        backgroundLabel.putClientProperty("Synthetica.opaque", Boolean.FALSE);

        // The background label is the panel's only child, laid out by OverlayLayout.
        setLayout(new OverlayLayout(this));
        add(backgroundLabel);

        validate();
    }

    /**
     * Ignores the layout, so the panel always asks for exactly the image's size; for example, a
     * 400x300 image gives 400x300.
     */
    @Override
    public final Dimension getPreferredSize() {
        // Return the size of the background image
        return new Dimension(icon.getIconWidth(), icon.getIconHeight());
    }
}
