package com.daltevex.util.swing.window;

import com.daltevex.application.ApplicationModel;
import com.daltevex.license.LicenseModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.swing.MPanel;
import com.daltevex.util.swing.border.KunststoffButtonBorder;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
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

public class AboutPanel extends MPanel {
	private final JLabel backgroundLabel;
	private final JButton okButton;

	/**
	 * These defaults are kept when the matching about.*.color property is absent; the two OK
	 * button colours are never read from properties.
	 */
	private Color copyrightColor = Color.white;
	private Color licenseColor = Color.white;
	private Color thirdPartyColor = Color.white;
	private Color versionColor = new Color(65, 75, 83);
	private Color okBackgroundColor = new Color(118, 146, 183);
	private Color okForegroundColor = Color.white;

	public AboutPanel(ResourcesModel resourceModel, String filename, final ApplicationModel applicationModel) {
		PropertiesModel propertiesModel = resourceModel.getPropertiesModel();

		// Each value is cast to Color, so the properties model must hold these entries as Color
		// objects, not as strings.
		if (propertiesModel.isAvailable("about.copyright.color"))
			copyrightColor = (Color) propertiesModel.getValue("about.copyright.color");
		if (propertiesModel.isAvailable("about.license.color"))
			licenseColor = (Color) propertiesModel.getValue("about.license.color");
		if (propertiesModel.isAvailable("about.thirdparty.color"))
			thirdPartyColor = (Color) propertiesModel.getValue("about.thirdparty.color");
		if (propertiesModel.isAvailable("about.version.color"))
			versionColor = (Color) propertiesModel.getValue("about.version.color");

		URL url = resourceModel.getUrl(filename);

		backgroundLabel = new JLabel(new ImageIcon(url)) {
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);

				Graphics2D g2 = ((Graphics2D) g);
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				g2.setColor(versionColor);
				String version = applicationModel.getVersionModel().getMajorMinorPatchString();
				final int versionWidth = g.getFontMetrics().stringWidth(version) + 6;
				// Right-aligns the version near x=364 with 6 pixels of padding: for a 400-wide
				// label and a 50-pixel string, versionWidth is 56 and x = min(364, 400 - 56) =
				// 344, at a fixed baseline of y=80.
				int x = Math.min(364, getWidth() - versionWidth);
				int y = 80;
				g.drawString(version, x, y);

				String build = applicationModel.getVersionModel().getBuildString();
				if (build != null) {
					// The smaller font stays set on this Graphics for the rest of the paint, so
					// only the build line uses it.
					g.setFont(g.getFont().deriveFont(9.0f));
					final int buildWidth = g.getFontMetrics().stringWidth("build " + build) + 6;
					// Moves the build line so its right edge lines up with the version's: with
					// versionWidth 56 and buildWidth 70, x moves 14 pixels left, and y drops by
					// one line height of the smaller font.
					x = x + versionWidth - buildWidth;
					y += g.getFontMetrics().getHeight();
					g.drawString("build " + build, x, y);
				}
			}
		};

		// Children are placed with absolute bounds
		backgroundLabel.setLayout(null);

		{
			// The licensee block appears only when the application has a license model; the
			// expiration line is added only when a date is set, formatted in US long form.
			LicenseModel licenseModel = applicationModel.getLicenseModel();
			if (licenseModel != null) {
				Rectangle licenseBounds = new Rectangle(20, 130, 365, 40);
				Date expirationDate = licenseModel.getExpirationDate();
				String username = licenseModel.getUsername();
				JTextPane license = new JTextPane();
				String text = "Licensed to " + username + "\n";
				if (expirationDate != null) {
					DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, Locale.US);
					text = text + "Expiration date: " + df.format(expirationDate);
				}
				license.setText(text);
				StyleConstants.setAlignment(license.getLogicalStyle(), StyleConstants.ALIGN_CENTER);
				license.setOpaque(false);
				// Asks the Synthetica look and feel not to paint a background either, matching
				// setOpaque(false), so the image shows through.
				license.putClientProperty("Synthetica.opaque", Boolean.FALSE);
				license.setEditable(false);
				license.setForeground(licenseColor);
				license.setFont(MetalLookAndFeel.getControlTextFont());
				backgroundLabel.add(license);
				// Bounds must be set by hand because the label has no layout manager; without them
				// the pane keeps a zero size and does not show.
				license.setBounds(licenseBounds);
			}
		}

		// Slightly lower and larger
		{
			// Text from the about.license property, placed under the licensee block at y=170
			// whether or not that block exists.
			Rectangle licenseBounds = new Rectangle(20, 170, 365, 50);
			JTextPane license = new JTextPane();
			StyleConstants.setAlignment(license.getLogicalStyle(), StyleConstants.ALIGN_CENTER);
			license.setText((String) propertiesModel.getValue("about.license"));
			license.setOpaque(false);
			license.putClientProperty("Synthetica.opaque", Boolean.FALSE);
			license.setEditable(false);
			license.setForeground(licenseColor);
			license.setFont(MetalLookAndFeel.getControlTextFont());
			backgroundLabel.add(license);
			license.setBounds(licenseBounds);
		}

		{

			JTextPane thirdParty = new JTextPane();
			StyleConstants.setAlignment(thirdParty.getLogicalStyle(), StyleConstants.ALIGN_CENTER);
			// Third-party notice from the about.thirdparty property, in the smaller sub-text font
			// and its own colour.
			thirdParty.setText((String) propertiesModel.getValue("about.thirdparty"));
			thirdParty.setOpaque(false);
			thirdParty.putClientProperty("Synthetica.opaque", Boolean.FALSE);
			thirdParty.setEditable(false);
			thirdParty.setForeground(thirdPartyColor);
			thirdParty.setFont(MetalLookAndFeel.getSubTextFont());
			backgroundLabel.add(thirdParty);
			thirdParty.setBounds(20, 210, 365, 110);
		}


		okButton = new JButton("Ok");
		okButton.setOpaque(false);
		okButton.setForeground(okForegroundColor);
		okButton.setBackground(okBackgroundColor);
		okButton.setBorder(new KunststoffButtonBorder(new Color(108, 136, 163), new Color(128, 156, 203), new Color(36, 76, 148)));
		backgroundLabel.add(okButton);
		// Centres the button on x=187 using its preferred width: a 60-pixel button gets x = 187 -
		// 30 = 157, at y=320.
		okButton.setLocation(187 - okButton.getPreferredSize().width / 2, 320);
		// Size also has to be set explicitly, for the same reason as the bounds of the text panes.
		okButton.setSize(okButton.getPreferredSize());


		{
			JTextPane copyright = new JTextPane();
			copyright.setText((String) propertiesModel.getValue("about.copyright"));
			StyleConstants.setAlignment(copyright.getLogicalStyle(), StyleConstants.ALIGN_CENTER);
			copyright.setOpaque(false);
			copyright.putClientProperty("Synthetica.opaque", Boolean.FALSE);
			copyright.setEditable(false);
			copyright.setForeground(copyrightColor);
			copyright.setFont(MetalLookAndFeel.getSubTextFont());
			backgroundLabel.add(copyright);
			copyright.setBounds(0, 360, 400, 40);
		}

		backgroundLabel.putClientProperty("Synthetica.opaque", Boolean.FALSE);


		setLayout(new OverlayLayout(this));
		add(backgroundLabel);
		validate();
	}

	/**
	 * Adds a listener to the OK button; each call registers one more listener, and closing the
	 * dialog is left to the listener.
	 */
	public void setActionListener(ActionListener listener) {
		okButton.addActionListener(listener);
	}
}
