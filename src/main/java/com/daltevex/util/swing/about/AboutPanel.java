package com.daltevex.util.swing.about;

import com.daltevex.application.Application;
import com.daltevex.licensing.ApplicationAttachment;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.resources.ResourceManager;
import com.daltevex.util.swing.AlphaPanel;
import com.daltevex.util.swing.border.KunststoffButtonBorder;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.OverlayLayout;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.text.StyleConstants;

public final class AboutPanel extends AlphaPanel {

    private final JLabel backgroundLabel;
    private final JButton okButton;
    private Color copyrightColor;
    private Color licenseColor;
    private Color thirdPartyColor;
    /**
     * Package-visible so AboutImageLabel can read it while painting; it is only assigned in the
     * constructor.
     */
    Color versionColor;
    private Color buttonBackground;
    private Color buttonForeground;

    public AboutPanel(final ResourceManager resourceManager, final String resourceName, final Application application) {
        copyrightColor = Color.white;
        licenseColor = Color.white;
        thirdPartyColor = Color.white;
        versionColor = new Color(65, 75, 83);
        buttonBackground = new Color(118, 146, 183);
        buttonForeground = Color.white;

        final PreferenceStore store = resourceManager.getStore();

        // Each key that is present overrides its default. The stored value must be a Color, or the
        // cast throws ClassCastException.
        if (store.containsKey("about.copyright.color")) {
            copyrightColor = (Color) store.getValue("about.copyright.color");
        }
        if (store.containsKey("about.license.color")) {
            licenseColor = (Color) store.getValue("about.license.color");
        }
        if (store.containsKey("about.thirdparty.color")) {
            thirdPartyColor = (Color) store.getValue("about.thirdparty.color");
        }
        if (store.containsKey("about.version.color")) {
            versionColor = (Color) store.getValue("about.version.color");
        }

        final URL url = resourceManager.getResource(resourceName);

        // The label gets this panel so it can read versionColor, which is already final at this
        // point.
        backgroundLabel = new AboutImageLabel(this, new ImageIcon(url), application);
        // With a null layout, every child added below keeps only the bounds or location set on it
        // explicitly, in image pixel coordinates.
        backgroundLabel.setLayout(null);

        final ApplicationAttachment applicationAttachment = application.getAttachment();
        // The licensee block appears only when the application has an attachment. The expiry line
        // is appended only when an expiration date exists.
        if (applicationAttachment != null) {
            final Rectangle licenseBounds = new Rectangle(20, 130, 365, 40);
            final Date expirationDate = applicationAttachment.getExpirationDate();
            final String license = applicationAttachment.getLicensee();
            final JTextPane textPaneLicense = new JTextPane();
            String licensedToText =  "Licensed to " + license + "\n";
            if (expirationDate != null) {
                // Locale.US fixes the long US date form with the month spelled out, whatever the
                // default locale is.
                final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.US);
                licensedToText += "Expiration date: " + dateFormat.format(expirationDate);
            }
            textPaneLicense.setText(licensedToText);
            StyleConstants.setAlignment(textPaneLicense.getLogicalStyle(), StyleConstants.ALIGN_CENTER);
            textPaneLicense.setOpaque(false);
            // Together with setOpaque(false), this client property asks Synthetica to leave the
            // pane transparent, so the background image shows through.
            textPaneLicense.putClientProperty("Synthetica.opaque", Boolean.FALSE);
            textPaneLicense.setEditable(false);
            textPaneLicense.setForeground(licenseColor);
            textPaneLicense.setFont(MetalLookAndFeel.getControlTextFont());
            backgroundLabel.add(textPaneLicense);
            textPaneLicense.setBounds(licenseBounds);
        }

        // This pane is added whether or not an attachment exists. Its band at y 170..220 starts
        // right below the licensee band at y 130..170.
        final Rectangle licenseBounds = new Rectangle(20, 170, 365, 50);
        final JTextPane textPaneLicense = new JTextPane();
        StyleConstants.setAlignment(textPaneLicense.getLogicalStyle(), StyleConstants.ALIGN_CENTER);
        // The about.license store value must be a String for this cast.
        textPaneLicense.setText((String) store.getValue("about.license"));
        textPaneLicense.setOpaque(false);
        textPaneLicense.putClientProperty("Synthetica.opaque", Boolean.FALSE);
        textPaneLicense.setEditable(false);
        textPaneLicense.setForeground(licenseColor);
        textPaneLicense.setFont(MetalLookAndFeel.getControlTextFont());
        backgroundLabel.add(textPaneLicense);
        textPaneLicense.setBounds(licenseBounds);

        final JTextPane textPaneThirdParty = new JTextPane();
        StyleConstants.setAlignment(textPaneThirdParty.getLogicalStyle(), StyleConstants.ALIGN_CENTER);
        textPaneThirdParty.setText((String) store.getValue("about.thirdparty"));
        textPaneThirdParty.setOpaque(false);
        textPaneThirdParty.putClientProperty("Synthetica.opaque", Boolean.FALSE);
        textPaneThirdParty.setEditable(false);
        textPaneThirdParty.setForeground(thirdPartyColor);
        textPaneThirdParty.setFont(MetalLookAndFeel.getSubTextFont());
        backgroundLabel.add(textPaneThirdParty);
        // The third-party text spans y 210..320 and ends where the Ok button starts.
        textPaneThirdParty.setBounds(20, 210, 365, 110);

        okButton = new JButton("Ok");
        okButton.setOpaque(false);
        okButton.setForeground(buttonForeground);
        okButton.setBackground(buttonBackground);
        okButton.setBorder(new KunststoffButtonBorder(new Color(108, 136, 163), new Color(128, 156, 203), new Color(36, 76, 148)));
        backgroundLabel.add(okButton);
        // Centres the button on x = 187. For example, a preferred width of 60 places it at x
        // 157..217, at y = 320.
        okButton.setLocation(187 - okButton.getPreferredSize().width/2, 320);
        // Under a null layout the button would stay zero-sized without this explicit size.
        okButton.setSize(okButton.getPreferredSize());

        final JTextPane textPane = new JTextPane();
        textPane.setText((String) store.getValue("about.copyright"));
        StyleConstants.setAlignment(textPane.getLogicalStyle(), StyleConstants.ALIGN_CENTER);
        textPane.setOpaque(false);
        textPane.putClientProperty("Synthetica.opaque", Boolean.FALSE);
        textPane.setEditable(false);
        textPane.setForeground(copyrightColor);
        textPane.setFont(MetalLookAndFeel.getSubTextFont());
        backgroundLabel.add(textPane);
        // Spans the full 400-pixel width at y 360..400, unlike the 20..385 band used by the panes
        // above.
        textPane.setBounds(0, 360, 400, 40);

        backgroundLabel.putClientProperty("Synthetica.opaque", Boolean.FALSE);
        // The background label is the panel's only child, laid out by OverlayLayout.
        setLayout(new OverlayLayout(this));
        add(backgroundLabel);

        validate();
    }

    /**
     * The panel adds no listener of its own to the button, so anything that happens on Ok comes
     * from listeners registered here.
     */
    public final void addOkListener(ActionListener actionListener) {
        okButton.addActionListener(actionListener);
    }
}
